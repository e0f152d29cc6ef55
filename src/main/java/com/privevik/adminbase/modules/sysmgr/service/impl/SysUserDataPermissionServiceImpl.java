/*
 * Provides create, read, update, delete, list and page operations for user data-permission rows
 * keyed by rela_id, built on MyBatis-Plus ServiceImpl. Creation first asks ISysUserService and
 * ISysTenantService to check the user and the tenant code. It then copies the create VO into an
 * entity, with the current user as creator. Update, delete and get go through
 * checkSysUserDataPermissionExists, which raises a CodeException with a localised message for an
 * unknown id. List and page queries share one filter builder and one entity-to-DTO copy.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDataPermissionDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserDataPermission;
import com.privevik.adminbase.modules.sysmgr.mapper.SysUserDataPermissionMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserDataPermissionService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserService;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserDataPermissionCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserDataPermissionQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserDataPermissionUpdateVO;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户数据权限表(SysUserDataPermission) Service 层接口实现类 
 * </p>
 *
 */
@Service
public class SysUserDataPermissionServiceImpl extends ServiceImpl<SysUserDataPermissionMapper, SysUserDataPermission> implements ISysUserDataPermissionService {
    private static final Logger log = LoggerFactory.getLogger(SysUserDataPermissionServiceImpl.class);
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;
    @Resource
    private ISysTenantService sysTenantService;
    @Resource
    private ISysUserService sysUserService;

    /**
     * Both checks run before anything is built, so if either throws, nothing is saved. The
     * returned relaId is read back from the entity after save.
     */
    @Override
    public Long addSysUserDataPermission(SysUserDataPermissionCreateVO sysUserDataPermissionCreateVO) {
        log.info(String.format("addSysUserDataPermission called, sysUserDataPermissionCreateVO: %s", JSON.toJSONString(sysUserDataPermissionCreateVO)));
        // 检测用户是否存在
        sysUserService.checkSysUserExists(sysUserDataPermissionCreateVO.getUserId());
        // 检测租户是否存在
        sysTenantService.checkTenantCodeExists(sysUserDataPermissionCreateVO.getTenantCode());
        // created_by comes from UserUtils.getUserId() for the current request, not from the VO.
        SysUserDataPermission sysUserDataPermission = convertSysUserDataPermissionCreateVO2SysUserDataPermission(UserUtils.getUserId(), sysUserDataPermissionCreateVO);
        save(sysUserDataPermission);
        return sysUserDataPermission.getRelaId();
    }

    @Override
    public boolean deleteSysUserDataPermission(Long id) {
        // The existence check runs first, so an unknown id raises RECORD_NOT_EXISTS instead of
        // removeById returning false.
        checkSysUserDataPermissionExists(id);
        return removeById(id);
    }

    @Override
    public boolean updateSysUserDataPermission(Long id, SysUserDataPermissionUpdateVO sysUserDataPermissionUpdateVO) {
        log.info(String.format("updateSysUserDataPermission called, id: %s, sysUserDataPermissionUpdateVO: %s", id, JSON.toJSONString(sysUserDataPermissionUpdateVO)));
        // The existence check comes before the wrapper is built, so an unknown id fails with
        // RECORD_NOT_EXISTS rather than an update that matches zero rows.
        checkSysUserDataPermissionExists(id);
        // 仅更新obj_id字段
        UpdateWrapper<SysUserDataPermission> wrapper = new UpdateWrapper<>();
        // StringUtils.isEmpty is true for both null and "", so either leaves obj_id untouched and
        // only modified_time changes.
        if(!StringUtils.isEmpty(sysUserDataPermissionUpdateVO.getObjId())){
            wrapper.set("obj_id", sysUserDataPermissionUpdateVO.getObjId());
        }
        // modified_time is always set, so the update statement has a column even without objId
        return update(wrapper.set("modified_time", new Date()).eq("rela_id", id));
    }

    @Override
    public SysUserDataPermissionDTO getSysUserDataPermission(Long id) {
        SysUserDataPermission sysUserDataPermission = checkSysUserDataPermissionExists(id);
        return convertEntityToDTO(sysUserDataPermission);
    }

    @Override
    public List<SysUserDataPermissionDTO> getAll() {
        List<SysUserDataPermission> listEntity = list();
        return listEntity.stream()
                .map(this::convertEntityToDTO)
                .collect(Collectors.toList());
    }

    @Override
    public List<SysUserDataPermissionDTO> getSysUserDataPermissionList(SysUserDataPermissionQueryVO sysUserDataPermissionQueryVO) {
        QueryWrapper<SysUserDataPermission> wrapper = convertVOToWrapper(sysUserDataPermissionQueryVO);
        List<SysUserDataPermission> listEntity = list(wrapper);
        return listEntity.stream()
                .map(this::convertEntityToDTO)
                .collect(Collectors.toList());
    }

    @Override
    public Page<SysUserDataPermissionDTO> getSysUserDataPermissionPage(Integer pageNow, Integer pageSize, SysUserDataPermissionQueryVO sysUserDataPermissionQueryVO) {
        //1.构建mybatis-plus page（查询数据库）
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;

        // A null pageNow or pageSize was replaced by the CommonConstant default above; any other
        // value, zero included, reaches Page unchanged.
        Page<SysUserDataPermission> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysUserDataPermission> wrapper = convertVOToWrapper(sysUserDataPermissionQueryVO);
        page(page, wrapper);
        //2.取出查询结果
        List<SysUserDataPermission> listEntity = page.getRecords();
        //3.构建mybatis-plus page（实体 -> DTO）
        Page<SysUserDataPermissionDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Copies paging fields such as total and current from the filled entity page; the copied
        // records are then replaced with converted DTOs.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(listEntity.stream()
                .map(this::convertEntityToDTO)
                .collect(Collectors.toList()));
        //4.返回（pageDTO -> 前端）
        return pageDTO;
    }

    /**
     * createdBy is set after the property copy, so it always holds the passed user id, whatever
     * the VO carried.
     */
    private static SysUserDataPermission convertSysUserDataPermissionCreateVO2SysUserDataPermission(Long userId, SysUserDataPermissionCreateVO sysUserDataPermissionCreateVO) {
        SysUserDataPermission entity = new SysUserDataPermission();
        BeanUtils.copyProperties(sysUserDataPermissionCreateVO, entity);
        // 设置创建人id
        entity.setCreatedBy(userId);
        return entity;
    }

    /**
     * Returns the row with this rela_id, or null when none exists;
     * checkSysUserDataPermissionExists turns that null into an exception.
     */
    private SysUserDataPermission getOneById(long id) {
        QueryWrapper<SysUserDataPermission> wrapper = new QueryWrapper<>();
        wrapper.eq("rela_id", id);
        return getOne(wrapper);
    }

    /**
     * A non-null userId and a non-empty tenantCode or objType each add an equality condition,
     * joined by AND. The VO must not be null. Example: userId 3, tenantCode "" and objType null
     * give only user_id = 3; with all three empty, every row matches.
     */
    private QueryWrapper<SysUserDataPermission> convertVOToWrapper(SysUserDataPermissionQueryVO sysUserDataPermissionQueryVO) {
        QueryWrapper<SysUserDataPermission> wrapper = new QueryWrapper<>();
        if (sysUserDataPermissionQueryVO.getUserId() != null) {
            wrapper.eq("user_id", sysUserDataPermissionQueryVO.getUserId());
        }
        if (!StringUtils.isEmpty(sysUserDataPermissionQueryVO.getTenantCode())) {
            wrapper.eq("tenant_code", sysUserDataPermissionQueryVO.getTenantCode());
        }
        if (!StringUtils.isEmpty(sysUserDataPermissionQueryVO.getObjType())) {
            wrapper.eq("obj_type", sysUserDataPermissionQueryVO.getObjType());
        }
        return wrapper;
    }

    /**
     * Spring BeanUtils copies only properties whose names and types match; other DTO fields keep
     * their defaults.
     */
    private SysUserDataPermissionDTO convertEntityToDTO(SysUserDataPermission sysUserDataPermission) {
        SysUserDataPermissionDTO sysUserDataPermissionDTO = new SysUserDataPermissionDTO();
        BeanUtils.copyProperties(sysUserDataPermission, sysUserDataPermissionDTO);
        return sysUserDataPermissionDTO;
    }

    // 抛出异常辅助函数
    private void throwException(int code, String message) {
        // Localises the message key and throws with the given code; this never returns normally.
        throw new CodeException(code, i18nUtils.getMessage(message));
    }

    /**
     * Without args, the localised text is used directly. With args, it is a String.format template
     * filled by them.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        } else {
            throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
        }
    }

    // 辅助检测函数
    @Override
    public SysUserDataPermission checkSysUserDataPermissionExists(Long id) throws CodeException {
        // Shared by delete, update and get: returns the row, or throws RECORD_NOT_EXISTS through
        // the int-code helper, so callers never receive null.
        SysUserDataPermission sysUserDataPermission = getOneById(id);
        if (null == sysUserDataPermission) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysUserDataPermission;
    }

}
