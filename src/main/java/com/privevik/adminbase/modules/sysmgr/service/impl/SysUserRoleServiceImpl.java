/*
 * Manages the rows that link a user to a role within a tenant. Writes first check that the tenant,
 * user and roles exist, and new links are also checked for duplicates. Updates replace a user's
 * links in one transaction. Reads turn entities into DTOs and fill in the tenant code, user name
 * and role code. A single read looks these up one record at a time. List and page reads load every
 * tenant, user and role once and join them in memory.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.Constants;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysRoleDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserRoleDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserRole;
import com.privevik.adminbase.modules.sysmgr.mapper.SysUserRoleMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysRoleService;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserRoleService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserService;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserRoleCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserRoleQueryVO;

import io.jsonwebtoken.lang.Collections;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 后台管理-用户角色关系表(SysUserRole)表服务实现类
 *
 */
@Service
public class SysUserRoleServiceImpl extends ServiceImpl<SysUserRoleMapper, SysUserRole> implements ISysUserRoleService {

    /**
     * Injected by bean name, so a bean called adminBaseI18nUtils must exist; it turns message keys
     * into localized text for the CodeExceptions thrown below.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;
    @Resource
    private ISysTenantService sysTenantService;
    @Resource
    private ISysUserService sysUserService;
    @Resource
    private ISysRoleService sysRoleService;
    @Resource
    private ISysOpenService sysOpenService;

    /**
     * Builds one row per distinct role id, all with the same tenant, user and creator; for
     * example, roleIds [3, 5, 3] gives two rows, for roles 3 and 5. roleIds must be non-null,
     * since it is streamed directly.
     */
    public static List<SysUserRole> convertSysUserRoleCreateVO2SysUserRole(Long createdBy, SysUserRoleCreateVO sysUserRoleCreateVO) {
        List<Long> roleIds = sysUserRoleCreateVO.getRoleIds();
        return roleIds.stream().distinct().map(item -> new SysUserRole()
                .setTenantId(sysUserRoleCreateVO.getTenantId())
                .setUserId(sysUserRoleCreateVO.getUserId())
                .setRoleId(item)
                .setCreatedBy(createdBy)).collect(Collectors.toList());
    }

    /**
     * Copies matching properties by name; the tenant code, user name and role code stay empty
     * until a caller fills them.
     */
    public static SysUserRoleDTO convertSysUserRole2SysUserRoleDto(SysUserRole sysUserRole) {
        if (sysUserRole == null) {
            return null;
        }
        SysUserRoleDTO sysUserRoleDTO = new SysUserRoleDTO();
        BeanUtils.copyProperties(sysUserRole, sysUserRoleDTO);
        return sysUserRoleDTO;
    }

    @Override
    public List<Long> addSysUserRole(SysUserRoleCreateVO sysUserRoleCreateVO) {
        // A null tenant falls back to the admin tenant, and this is written back into the VO, so
        // the later duplicate check and conversion both use the default.
        if (sysUserRoleCreateVO.getTenantId() != null) {
            sysTenantService.checkSysTenantExists(sysUserRoleCreateVO.getTenantId());
        } else {
            sysUserRoleCreateVO.setTenantId(Constants.ADMIN_TENANT_ID);
        }
        sysUserService.checkSysUserExists(sysUserRoleCreateVO.getUserId());
        List<Long> roleIds = sysUserRoleCreateVO.getRoleIds();
        for (Long roleId : roleIds) {
            sysRoleService.checkSysRoleExists(roleId);
            // Rows are saved only after this loop, so a role id repeated within roleIds passes
            // this check once for each copy; the converter keeps one row for it.
            checkSysUserRoleNotExists(sysUserRoleCreateVO.getTenantId(),sysUserRoleCreateVO.getUserId(),roleId);
        }
        // The creator is the current user from UserUtils; the returned ids come from the saved
        // rows, so repeated role ids appear only once.
        List<SysUserRole> sysUserRoles = convertSysUserRoleCreateVO2SysUserRole(UserUtils.getUserId(), sysUserRoleCreateVO);
        saveBatch(sysUserRoles);
        return sysUserRoles.stream().map(SysUserRole::getRoleId).collect(Collectors.toList());
    }

    @Override
    public boolean deleteSysUserRole(Long id) {
        // 校验用户角色是否存在
        checkSysUserRoleExists(id);
        // Existence is checked first so that an unknown id raises RECORD_NOT_EXISTS rather than
        // just returning false.
        return removeById(id);
    }

    @Override
    @Transactional
    public boolean updateSysUserRole(SysUserRoleCreateVO sysUserRoleCreateVO) {
        // Same tenant defaulting as in addSysUserRole, and it must happen before the delete below,
        // which filters on the tenant.
        if (sysUserRoleCreateVO.getTenantId() != null) {
            sysTenantService.checkSysTenantExists(sysUserRoleCreateVO.getTenantId());
        } else {
            sysUserRoleCreateVO.setTenantId(Constants.ADMIN_TENANT_ID);
        }
        sysUserService.checkSysUserExists(sysUserRoleCreateVO.getUserId());
        // Every role is checked before anything is deleted, so an unknown role leaves the existing
        // links unchanged.
        for (Long roleId : sysUserRoleCreateVO.getRoleIds()) {
            sysRoleService.checkSysRoleExists(roleId);
        }
        List<SysUserRole> sysUserRoles = convertSysUserRoleCreateVO2SysUserRole(UserUtils.getUserId(), sysUserRoleCreateVO);
        if (sysUserRoleCreateVO.getTenantId() != null) {
            // Deletes the user's links in the requested tenant and in the admin tenant, while
            // links in other tenants are kept. The and(...) wraps the OR in parentheses; without
            // it the OR would match admin-tenant rows of every user. For user 7 in tenant 2, this
            // gives user_id = 7 AND (tenant_id = 2 OR tenant_id = admin).
            remove(new QueryWrapper<SysUserRole>()
                    .eq("user_id", sysUserRoleCreateVO.getUserId())
                    .and(w -> w.eq("tenant_id", sysUserRoleCreateVO.getTenantId())
                            .or()
                            .eq("tenant_id", Constants.ADMIN_TENANT_ID)));
        } else {
            remove(new QueryWrapper<SysUserRole>()
                    .eq("user_id", sysUserRoleCreateVO.getUserId()));
        }
        // The delete and this insert run in the transaction opened by @Transactional, so a failing
        // insert can roll back the delete.
        return saveBatch(sysUserRoles);
    }

    @Override
    public SysUserRoleDTO getSysUserRole(Long id) {
        // This call throws when the id is unknown, so the entity below is non-null.
        SysUserRole sysUserRole = checkSysUserRoleExists(id);
        SysUserRoleDTO sysUserRoleDTO = convertSysUserRole2SysUserRoleDto(sysUserRole);
        // Each label costs its own lookup, and a lookup that returns null leaves its field null
        // instead of failing.
        SysTenantDTO sysTenantDTO = sysOpenService.getSysTenantDtoByTenantId(sysUserRole.getTenantId());
        SysUserDTO sysUserDTO = sysOpenService.getSysUserDtoByUserId(sysUserRole.getUserId());
        SysRoleDTO sysRoleDTO = sysOpenService.getSysRoleDtoByRoleId(sysUserRole.getRoleId());
        return sysUserRoleDTO.setTenantCode(sysTenantDTO == null ? null : sysTenantDTO.getTenantCode())
                .setUserName(sysUserDTO == null ? null : sysUserDTO.getUserName())
                .setRoleCode(sysRoleDTO == null ? null : sysRoleDTO.getRoleCode());
    }

    @Override
    public List<SysUserRoleDTO> getAll() {
        List<SysUserRole> listEntity = list();
        List<SysUserRoleDTO> sysUserRoleDTOS = listEntity.stream().map(SysUserRoleServiceImpl::convertSysUserRole2SysUserRoleDto).collect(Collectors.toList());
        // The DTOs are filled in place, so the list returned is the one that was enriched.
        this.appendMessage2SysUserRoleDtos(sysUserRoleDTOS);
        return sysUserRoleDTOS;
    }

    @Override
    public List<SysUserRoleDTO> getSysUserRoleList(SysUserRoleQueryVO sysUserRoleQueryVO) {
        // A query VO with neither filter set returns every link.
        QueryWrapper<SysUserRole> wrapper = this.convertVOToWrapper(sysUserRoleQueryVO);
        List<SysUserRole> sysUserRoles = list(wrapper);
        List<SysUserRoleDTO> sysUserRoleDTOS = sysUserRoles.stream().map(SysUserRoleServiceImpl::convertSysUserRole2SysUserRoleDto).collect(Collectors.toList());
        this.appendMessage2SysUserRoleDtos(sysUserRoleDTOS);
        return sysUserRoleDTOS;
    }

    @Override
    public Page<SysUserRoleDTO> getSysUserRolePage(Integer pageNow, Integer pageSize, SysUserRoleQueryVO sysUserRoleQueryVO) {
        // Null paging arguments fall back to the CommonConstant defaults.
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysUserRole> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysUserRole> wrapper = this.convertVOToWrapper(sysUserRoleQueryVO);
        page(page, wrapper);
        List<SysUserRole> listEntity = page.getRecords();
        // 转DTO
        Page<SysUserRoleDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Copies the paging totals and counters from the entity page. It runs before setRecords,
        // so the DTO records set below replace whatever list was copied.
        BeanUtils.copyProperties(page, pageDTO);
        List<SysUserRoleDTO> sysUserRoleDTOS = listEntity.stream().map(SysUserRoleServiceImpl::convertSysUserRole2SysUserRoleDto).collect(Collectors.toList());
        this.appendMessage2SysUserRoleDtos(sysUserRoleDTOS);
        pageDTO.setRecords(sysUserRoleDTOS);
        return pageDTO;
    }

    private void appendMessage2SysUserRoleDtos(List<SysUserRoleDTO> sysUserRoleDTOS) {
        // Returns early on an empty list, which skips the three full-table lookups.
        if (Collections.isEmpty(sysUserRoleDTOS)) {
            return;
        }
        List<SysTenantDTO> sysTenantDTOS = sysOpenService.getSysTenantDtos();
        List<SysUserDTO> sysUserDTOS = sysOpenService.getSysUserDtos();
        List<SysRoleDTO> sysRoleDTOS = sysOpenService.getSysRoleDtos();
        // Collectors.toMap throws on a repeated id, so each tenant, user and role id must be
        // unique in its list. An id not found in its map leaves that DTO field null.
        Map<Long, String> sysTenantDTOMap = sysTenantDTOS.stream().collect(Collectors.toMap(SysTenantDTO::getTenantId, SysTenantDTO::getTenantCode));
        Map<Long, String> sysUserDTOMap = sysUserDTOS.stream().collect(Collectors.toMap(SysUserDTO::getUserId, SysUserDTO::getUserName));
        Map<Long, String> sysRoleDTOMap = sysRoleDTOS.stream().collect(Collectors.toMap(SysRoleDTO::getRoleId, SysRoleDTO::getRoleCode));
        sysUserRoleDTOS.forEach(item->{
            item.setRoleCode(sysRoleDTOMap.get(item.getRoleId()));
            item.setTenantCode(sysTenantDTOMap.get(item.getTenantId()));
            item.setUserName(sysUserDTOMap.get(item.getUserId()));
        });
    }

    /**
     * Adds only the filters that are set, each as an equality joined by AND; the VO itself must be
     * non-null.
     */
    private QueryWrapper<SysUserRole> convertVOToWrapper(SysUserRoleQueryVO sysUserRoleQueryVO) {
        QueryWrapper<SysUserRole> wrapper = new QueryWrapper<>();
        if (sysUserRoleQueryVO.getUserId() != null) {
            wrapper.eq("user_id", sysUserRoleQueryVO.getUserId());
        }
        if (sysUserRoleQueryVO.getRoleId() != null) {
            wrapper.eq("role_id", sysUserRoleQueryVO.getRoleId());
        }
        return wrapper;
    }

    /**
     * The message argument is a key that i18nUtils translates, not final text.
     */
    private void throwException(int code, String message) {
        throw new CodeException(code, i18nUtils.getMessage(message));
    }

    /**
     * With arguments, the translated message is used as a String.format pattern; without them it
     * is used as is.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        } else {
            throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
        }
    }

    @Override
    public void checkSysUserRoleNotExists(Long tenantId, Long userId, Long roleId) throws CodeException {
        // Matches on all three ids. MyBatis-Plus getOne with a plain wrapper throws if more than
        // one row matches, so this relies on the triple being unique.
        SysUserRole sysUserRole = getOne(new QueryWrapper<SysUserRole>()
                .eq("tenant_id", tenantId)
                .eq("user_id", userId)
                .eq("role_id", roleId));
        if (!Objects.isNull(sysUserRole)) {
            throwException(ErrorsConstant.CommonErrors.RECORD_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_EXISTS.getMsg());
        }
    }

    @Override
    public SysUserRole checkSysUserRoleExists(Long id) throws CodeException {
        // Looks up by the user_role_id column. The method only returns a non-null entity, because
        // a miss throws RECORD_NOT_EXISTS.
        SysUserRole sysUserRole = getOne(new QueryWrapper<SysUserRole>().eq("user_role_id", id));
        if (null == sysUserRole) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysUserRole;
    }

}
