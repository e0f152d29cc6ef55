/*
 * Manages the links between roles and resources held through MyBatis-Plus, offering add, update,
 * delete, fetch by id, list all and page. Before writing, add and update check that the resource
 * and role exist and that the pair is not already linked; the check methods at the end throw
 * CodeException with a translated message. Reads copy each entity into a DTO and then fill in the
 * role and resource codes from the open service. The current user id from UserUtils becomes the
 * creator on add and the modifier on update.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysResourceDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysRoleDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysRolePermissionDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysRolePermission;
import com.privevik.adminbase.modules.sysmgr.mapper.SysRolePermissionMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysResourceService;
import com.privevik.adminbase.modules.sysmgr.service.ISysRolePermissionService;
import com.privevik.adminbase.modules.sysmgr.service.ISysRoleService;
import com.privevik.adminbase.modules.sysmgr.vo.SysRolePermissionCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRolePermissionQueryVO;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class SysRolePermissionServiceImpl extends ServiceImpl<SysRolePermissionMapper, SysRolePermission> implements ISysRolePermissionService {
    private static final Logger log = LoggerFactory.getLogger(SysRolePermissionServiceImpl.class);

    /**
     * Named bean used only by the throwException helpers to turn message keys into text.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    @Resource
    private ISysResourceService sysResourceService;

    @Resource
    private ISysRoleService sysRoleService;

    /**
     * Source of the role and resource DTOs whose codes are attached to the permission DTOs on
     * read.
     */
    @Resource
    private ISysOpenService sysOpenService;

    @Override
    public Long addSysRolePermission(SysRolePermissionCreateVO sysRolePermissionCreateVO) {
        // Logged before any check, so requests that are then refused still appear in the log.
        log.info(String.format("addSysRolePermission called, sysRolePermissionCreateVO: %s", JSON.toJSONString(sysRolePermissionCreateVO)));
        // The checks run as resource, then role, then duplicate pair; the first one to fail
        // throws, and nothing is saved.
        sysResourceService.checkSysResourceExists(sysRolePermissionCreateVO.getResourceId());
        sysRoleService.checkSysRoleExists(sysRolePermissionCreateVO.getRoleId());
        checkSysRolePermissionNotExists(sysRolePermissionCreateVO.getRoleId(), sysRolePermissionCreateVO.getResourceId());

        // Bean copy moves the VO properties whose names match the entity's, then the creator id is
        // stamped on.
        SysRolePermission sysRolePermission = convertSysRolePermissionCreateVO2SysRolePermission(UserUtils.getUserId(), sysRolePermissionCreateVO);
        save(sysRolePermission);
        // The key is read back from the entity after save has inserted it.
        return sysRolePermission.getRoleResourceId();
    }

    @Override
    public boolean deleteSysRolePermission(Long id) {
        // An unknown id throws RECORD_NOT_EXISTS instead of letting removeById report false.
        checkSysRolePermissionExists(id);
        return removeById(id);
    }

    @Override
    public boolean updateSysRolePermission(Long id, SysRolePermissionCreateVO sysRolePermissionCreateVO) {
        log.info(String.format("updateSysRolePermission called, id: %s, sysRolePermissionCreateVO: %s", id, JSON.toJSONString(sysRolePermissionCreateVO)));
        // The record is checked first, so an unknown id is reported before any role or resource
        // error.
        checkSysRolePermissionExists(id);
        sysResourceService.checkSysResourceExists(sysRolePermissionCreateVO.getResourceId());
        sysRoleService.checkSysRoleExists(sysRolePermissionCreateVO.getRoleId());
        // The new pair is refused when it is held already, as add refuses it.
        checkSysRolePermissionNotExists(sysRolePermissionCreateVO.getRoleId(), sysRolePermissionCreateVO.getResourceId());
        // A fresh entity is built carrying only the id, role, resource and modifier.
        updateById(new SysRolePermission().setRoleResourceId(id).setRoleId(sysRolePermissionCreateVO.getRoleId())
                .setResourceId(sysRolePermissionCreateVO.getResourceId()).setModifiedBy(UserUtils.getUserId()));
        // The result of updateById is not read; true is returned whenever none of the checks
        // threw.
        return true;
    }

    @Override
    public SysRolePermissionDTO getSysRolePermission(Long id) {
        // The existence check returns the loaded row, so it also serves as the fetch.
        SysRolePermission sysRolePermission = checkSysRolePermissionExists(id);
        SysRolePermissionDTO sysRolePermissionDTO = convertSysRolePermission2SysRolePermissionDTO(sysRolePermission);

        SysResourceDTO sysResourceDTO = sysOpenService.getSysResourceDTOByResourceId(sysRolePermissionDTO.getResourceId());
        SysRoleDTO sysRoleDTO = sysOpenService.getSysRoleDtoByRoleId(sysRolePermissionDTO.getRoleId());
        // When the open service returns no DTO for an id, that code is left null and nothing is
        // thrown.
        return sysRolePermissionDTO.setResourceCode(sysResourceDTO == null ? null : sysResourceDTO.getResourceCode())
                .setRoleCode(sysRoleDTO == null ? null : sysRoleDTO.getRoleCode());
    }

    @Override
    public List<SysRolePermissionDTO> getAll() {
        // list() has no condition, so every link row is loaded and converted.
        List<SysRolePermission> listEntity = list();
        List<SysRolePermissionDTO> sysRolePermissionDTOS = listEntity.stream().map(SysRolePermissionServiceImpl::convertSysRolePermission2SysRolePermissionDTO).collect(Collectors.toList());
        appendMessage2SysRolePermissionDtos(sysRolePermissionDTOS);
        return sysRolePermissionDTOS;
    }

    @Override
    public List<SysRolePermissionDTO> getSysRolePermissionList(SysRolePermissionQueryVO sysRolePermissionQueryVO) {
        // The query VO is not read; the result is the same as getAll.
        return getAll();
    }

    @Override
    public Page<SysRolePermissionDTO> getSysRolePermissionPage(Integer pageNow, Integer pageSize, SysRolePermissionQueryVO sysRolePermissionQueryVO) {
        // A null page number or size falls back to the defaults in CommonConstant.Page.
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;

        Page<SysRolePermission> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysRolePermission> wrapper = new QueryWrapper<>();
        // The empty wrapper applies no filter; page() writes the records and total back into the
        // page object.
        page(page, wrapper);
        List<SysRolePermission> listEntity = page.getRecords();
        // The entity page is converted into a new DTO page carrying the same page number, size and total,
        // with role and resource codes added to each record.
        Page<SysRolePermissionDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Any records list carried over by this copy is replaced by setRecords below.
        BeanUtils.copyProperties(page, pageDTO);
        List<SysRolePermissionDTO> sysRolePermissionDTOS = listEntity.stream().map(SysRolePermissionServiceImpl::convertSysRolePermission2SysRolePermissionDTO).collect(Collectors.toList());
        appendMessage2SysRolePermissionDtos(sysRolePermissionDTOS);
        pageDTO.setRecords(sysRolePermissionDTOS);
        return pageDTO;
    }

    /**
     * All roles and resources are fetched once and turned into maps keyed by id, so the list costs
     * two lookups in total. Collectors.toMap throws IllegalStateException if two DTOs share an id.
     * An id missing from a map leaves that code null.
     */
    private void appendMessage2SysRolePermissionDtos(List<SysRolePermissionDTO> sysRolePermissionDTOs) {
        List<SysRoleDTO>     sysRoleDTOS     = sysOpenService.getSysRoleDtos();
        List<SysResourceDTO> sysResourceDTOS = sysOpenService.getSysResourceDtos();
        Map<Long, String> sysRoleDTOMap = sysRoleDTOS.stream().collect(Collectors.toMap(SysRoleDTO::getRoleId, SysRoleDTO::getRoleCode));
        Map<Long, String> sysResourceDTOMap = sysResourceDTOS.stream().collect(Collectors.toMap(SysResourceDTO::getResourceId, SysResourceDTO::getResourceCode));
        sysRolePermissionDTOs.forEach(item -> {
            item.setRoleCode(sysRoleDTOMap.get(item.getRoleId()));
            item.setResourceCode(sysResourceDTOMap.get(item.getResourceId()));
        });
    }

    /**
     * Static and given the creator explicitly; it relies on the entity setters returning the
     * entity so the result can be returned in one step.
     */
    public static SysRolePermission convertSysRolePermissionCreateVO2SysRolePermission(Long createdBy, SysRolePermissionCreateVO sysRolePermissionCreateVO) {
        SysRolePermission sysRolePermission = new SysRolePermission();
        BeanUtils.copyProperties(sysRolePermissionCreateVO, sysRolePermission);
        return sysRolePermission.setCreatedBy(createdBy);
    }

    /**
     * Static so it can be passed as a method reference in the stream maps above.
     */
    public static SysRolePermissionDTO convertSysRolePermission2SysRolePermissionDTO(SysRolePermission sysRolePermission) {
        SysRolePermissionDTO sysRolePermissionDTO = new SysRolePermissionDTO();
        BeanUtils.copyProperties(sysRolePermission, sysRolePermissionDTO);
        return sysRolePermissionDTO;
    }

    /**
     * Looks up the message key through i18nUtils and throws it with the given code.
     */
    private void throwException(int code, String message) {
        throw new CodeException(code, i18nUtils.getMessage(message));
    }
    /**
     * With no args the translated message is used as it is; otherwise it serves as a String.format
     * pattern for the args.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        }
        throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
    }

    @Override
    public SysRolePermission checkSysRolePermissionExists(Long id) throws CodeException {
        // Matches on the role_resource_id column; getOne gives null when no row matches.
        SysRolePermission sysRolePermission = this.getOne(new QueryWrapper<SysRolePermission>().eq("role_resource_id", id));
        if (null == sysRolePermission) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysRolePermission;
    }

    @Override
    public void checkSysRolePermissionNotExists(Long roleId, Long resourceId) throws CodeException {
        // Both role_id and resource_id must match for the pair to count as existing.
        SysRolePermission sysRolePermission = this.getOne(new QueryWrapper<SysRolePermission>().eq("resource_id", resourceId).eq("role_id", roleId));
        // Any match throws, including the row being updated: if id 5 already links role 2 to
        // resource 3, updating id 5 to role 2 and resource 3 is refused with RECORD_EXISTS.
        if (!Objects.isNull(sysRolePermission)) {
            throwException(ErrorsConstant.CommonErrors.RECORD_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_EXISTS.getMsg());
        }
    }
}
