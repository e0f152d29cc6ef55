/*
 * Manages system roles and their resource permissions on top of MyBatis-Plus. Creating a role
 * checks that its name and code are unused and its resources exist, then saves the role and one
 * permission row per resource. Updating may replace those rows as a whole, and deleting also
 * removes the user-role links of the role. Lookups, lists and pages turn role entities into DTOs,
 * and the list methods hide the roles coded sysmgr and default_role. The check methods either
 * return normally or throw a CodeException whose message goes through the i18n lookup.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.Constants;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysRoleDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserRoleDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysRole;
import com.privevik.adminbase.modules.sysmgr.entity.SysRolePermission;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserRole;
import com.privevik.adminbase.modules.sysmgr.mapper.SysRoleMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysResourceService;
import com.privevik.adminbase.modules.sysmgr.service.ISysRolePermissionService;
import com.privevik.adminbase.modules.sysmgr.service.ISysRoleService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserRoleService;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleListVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleUpdateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserRoleQueryVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SysRoleServiceImpl extends ServiceImpl<SysRoleMapper, SysRole> implements ISysRoleService {

    private static final Logger log = LoggerFactory.getLogger(SysRoleServiceImpl.class);
    /**
     * Builds an unsaved role from the create request. Its id stays unset until save assigns it,
     * the tenant is always the admin tenant, and the status always starts as Normal, whatever the
     * request holds.
     */
    public static SysRole convertSysRoleCreateVO2SysRole(Long createdBy, SysRoleCreateVO sysRoleCreateVO) {
        return new SysRole()
                .setRoleName(sysRoleCreateVO.getRoleName())
                .setRoleCode(sysRoleCreateVO.getRoleCode())
                .setDescription(sysRoleCreateVO.getDescription())
                .setCreatedBy(createdBy)
                .setTenantId(Constants.ADMIN_TENANT_ID)
                .setStatus(CommonConstant.SysRoleStatus.Normal.getValue());
    }

    /**
     * Null in gives null out. Otherwise Spring's BeanUtils copies each property whose name and
     * type match, so a field present in only one of the two classes is left at its default.
     */
    public static SysRoleDTO convertSysRole2SysRoleDto(SysRole sysRole) {
        if(sysRole==null) {
            return null;
        }
        final SysRoleDTO sysRoleDTO = new SysRoleDTO();
        BeanUtils.copyProperties(sysRole, sysRoleDTO);
        return sysRoleDTO;
    }

    private static QueryWrapper<SysRole> convertSysRoleQueryVO2QueryWrapper(SysRoleQueryVO sysRoleQueryVO) {
        QueryWrapper<SysRole> queryWrapper = new QueryWrapper<SysRole>();
        // When both name and code are given, they are joined with OR and the method returns early,
        // so a role matches if either fragment fits: name "adm" with code "ops" finds a role named
        // "admin" whatever its code. With only one given, just that LIKE applies. With neither,
        // the wrapper is empty and matches every role.
        if (!StringUtils.isEmpty(sysRoleQueryVO.getRoleName()) && !StringUtils.isEmpty(sysRoleQueryVO.getRoleCode())) {
            queryWrapper.like("role_name", sysRoleQueryVO.getRoleName()).or().like("role_code",sysRoleQueryVO.getRoleCode());
            return queryWrapper;
        }

        if (!StringUtils.isEmpty(sysRoleQueryVO.getRoleCode())) {
            queryWrapper.like("role_code",sysRoleQueryVO.getRoleCode());
        }
        if (!StringUtils.isEmpty(sysRoleQueryVO.getRoleName())) {
            queryWrapper.like("role_name", sysRoleQueryVO.getRoleName());
        }

        return queryWrapper;
    }

    /**
     * Looked up by bean name; it turns message keys into localized text for every exception this
     * class raises.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;
    @Resource
    private ISysResourceService sysResourceService;
    @Resource
    private ISysRolePermissionService sysRolePermissionService;
    @Resource
    private ISysUserRoleService sysUserRoleService;
    @Resource
    private ISysOpenService sysOpenService;

    @Override
    @Transactional
    public Long addSysRole(SysRoleCreateVO sysRoleCreateVO) {
        // The whole request, resource ids included, is logged as JSON before any check runs.
        log.info(String.format("addSysRole called, sysRoleCreateVO: %s", JSON.toJSONString(sysRoleCreateVO)));
        // 1. check role name unique
        checkRoleNameNotExists(sysRoleCreateVO.getRoleName());
        // 2. check role code unique
        checkRoleCodeNotExists(sysRoleCreateVO.getRoleCode());
        // The creator is the current user as reported by UserUtils.
        SysRole sysRole = convertSysRoleCreateVO2SysRole(UserUtils.getUserId(), sysRoleCreateVO);
        // Every resource is verified before anything is written, so one unknown id aborts the call
        // with no role saved.
        if (!CollectionUtils.isEmpty(sysRoleCreateVO.getResourceIds())) {
            for (Long resourceId : sysRoleCreateVO.getResourceIds()) {
                sysResourceService.checkSysResourceExists(resourceId);
            }
            //插入sysrole sysrolepermission
            saveSysRoleWithResourceIds(sysRole, sysRoleCreateVO.getResourceIds());
        } else {
            save(sysRole);
        }
        // Relies on save having filled the generated id into the entity.
        return sysRole.getRoleId();
    }

    @Override
    @Transactional
    public void saveSysRoleWithResourceIds(SysRole sysRole, List<Long> resourceIds){
        // The role must be saved first because each permission row takes its role id from the
        // saved entity. resourceIds must be non-null, and every id in it, duplicates included,
        // becomes one row.
        save(sysRole);
        Long userId = UserUtils.getUserId();
        List<SysRolePermission> sysRolePermissions = new ArrayList<>();
        for(Long resourceId:resourceIds){
            SysRolePermission sysRolePermission = new SysRolePermission();
            sysRolePermission.setRoleId(sysRole.getRoleId());
            sysRolePermission.setResourceId(resourceId);
            sysRolePermission.setCreatedBy(userId);
            sysRolePermissions.add(sysRolePermission);
        }
        sysRolePermissionService.saveBatch(sysRolePermissions);
    }

    @Override
    public SysRoleDTO getSysRole(Long id) {
        SysRole sysRole = checkSysRoleExists(id);
        SysRoleDTO sysRoleDTO = convertSysRole2SysRoleDto(sysRole);
        List<SysRolePermission> sysRolePermissions = sysRolePermissionService.list(new QueryWrapper<SysRolePermission>().eq("role_id", id));
        // A role without permissions is returned with resourceIds left unset rather than set to an
        // empty list.
        if (sysRolePermissions.isEmpty()) {
            return sysRoleDTO;
        }
        final List<Long> resourceIds = sysRolePermissions.stream().map(SysRolePermission::getResourceId).collect(Collectors.toList());
        sysRoleDTO.setResourceIds(resourceIds);
        return sysRoleDTO;
    }

    @Override
    public boolean deleteSysRole(Long id) {
        SysRole sysRole = checkSysRoleExists(id);
        List<String> filter = Arrays.asList("sysmgr", "default_role");
        // The two system role codes are refused with an error naming the code; the list methods
        // below hide the same pair.
        if (filter.contains(sysRole.getRoleCode())) {
            throwException(ErrorsConstant.SysMgrErrors.ROLE_CODE_CANNOT_DELETE,String.format("role code %s is for system, cannot delete", sysRole.getRoleCode()));
        }
        boolean ok = removeById(id);

        // User-role links are looked up and removed only when the role row was actually deleted,
        // by collecting the links' own ids and deleting those.
        if (ok) {
            // deleting a role also removes the user-role relations of that role
            SysUserRoleQueryVO sysUserRoleQueryVO = new SysUserRoleQueryVO();
            sysUserRoleQueryVO.setRoleId(id);
            List<SysUserRoleDTO> userRoleDTOS = sysUserRoleService.getSysUserRoleList(sysUserRoleQueryVO);
            if(!CollectionUtils.isEmpty(userRoleDTOS)){
                List<Long> userRoleIds = userRoleDTOS.stream()
                        .map(SysUserRoleDTO::getUserRoleId)
                        .collect(Collectors.toList());
                sysUserRoleService.removeByIds(userRoleIds);
            }
        }

        return ok;
    }

    @Override
    @Transactional
    public boolean updateSysRole(Long id, SysRoleUpdateVO sysRoleUpdateVO) {
        // the role has to exist before it is updated
        SysRole sysRole = checkSysRoleExists(id);
        UpdateWrapper<SysRole> wrapper = new UpdateWrapper<>();
        // The name changes only when it is non-empty and differs from the stored one, so resending
        // the current name does not trip the uniqueness check. The role code is never changed
        // here.
        if (!StringUtils.isEmpty(sysRoleUpdateVO.getRoleName())) {
            if (!sysRoleUpdateVO.getRoleName().equals(sysRole.getRoleName())) {
                checkRoleNameNotExists(sysRoleUpdateVO.getRoleName());
                wrapper.set("role_name", sysRoleUpdateVO.getRoleName());
            }
        }
        if (sysRoleUpdateVO.getStatus() != null) {
            wrapper.set("status", sysRoleUpdateVO.getStatus());
        }
        // Unlike name and status, description is always written. An empty or missing value is
        // stored as null, so an update that omits it clears the existing description.
        final String description = StringUtils.isEmpty(sysRoleUpdateVO.getDescription()) ? null : sysRoleUpdateVO.getDescription();
        // replace the existing permissions of the role with the given resources
        if (!CollectionUtils.isEmpty(sysRoleUpdateVO.getResourceIds())) {
            // An empty or missing list leaves permissions untouched. Otherwise the rows are built
            // first, then all old rows for the role are deleted and the new set inserted inside
            // this method's transaction; old resources 1,2 with new 2,3 leave exactly 2 and 3.
            List<SysRolePermission> sysRolePermissions = new ArrayList<>();
            for (Long resourceId : sysRoleUpdateVO.getResourceIds()) {
                final SysRolePermission sysRolePermission = new SysRolePermission();
                sysRolePermission.setRoleId(sysRole.getRoleId());
                sysRolePermission.setResourceId(resourceId);
                sysRolePermission.setCreatedBy(UserUtils.getUserId());
                sysRolePermissions.add(sysRolePermission);
            }
            sysRolePermissionService.remove(new QueryWrapper<SysRolePermission>().eq("role_id", id));
            sysRolePermissionService.saveBatch(sysRolePermissions);
        }
        // modified_by and modified_time are set on every call, so the UPDATE always has columns to
        // write even when nothing else changed. The result is whatever update reports for role_id
        // = id.
        return update(wrapper.set("description", description).set("modified_by", UserUtils.getUserId()).set("modified_time", new Date()).eq("role_id", id));

    }

    /**
     * The roles with role code sysmgr and default_role are not sent to the front end, so they are filtered out.
     */
    @Override
    public List<SysRoleDTO> getAll() {
        List<String> filter = Arrays.asList("sysmgr", "default_role");
        // Every role is loaded and the protected codes are dropped in memory.
        List<SysRole> listEntity = list();
        return listEntity.stream().filter(item -> !filter.contains(item.getRoleCode())).map(SysRoleServiceImpl::convertSysRole2SysRoleDto).collect(Collectors.toList());
    }

    @Override
    public List<SysRoleDTO> getRoles(SysRoleListVO sysRoleListVO) {
        // With neither a user nor a tenant given, this falls back to all roles.
        if (sysRoleListVO.getUserId() == null && sysRoleListVO.getTenantId() == null) {
            return getAll();
        }
        QueryWrapper<SysUserRole> wrapper = new QueryWrapper<SysUserRole>();
        if (sysRoleListVO.getUserId() != null) {
            wrapper.eq("user_id", sysRoleListVO.getUserId());
        }
        if (sysRoleListVO.getTenantId() != null) {
            // The tenant test sits inside and(...) so its OR stays grouped: user 5 with tenant 7
            // gives user_id = 5 AND (tenant_id = 7 OR tenant_id = admin tenant). Given only a
            // tenant, the roles of every user in it are collected.
            wrapper.and(w -> w.eq("tenant_id", sysRoleListVO.getTenantId()).or().eq("tenant_id", Constants.ADMIN_TENANT_ID));
        }
        List<SysUserRole> sysUserRoles = sysUserRoleService.list(wrapper);
        List<Long> roleIds = sysUserRoles.stream().map(SysUserRole::getRoleId).collect(Collectors.toList());

        // No links means an empty list is returned before the role query is built.
        if (roleIds.isEmpty()) {
            log.warn("user has no any roles");
            return new ArrayList<>();
        }
        // Repeated role ids from several links do no harm inside IN, and each matching role comes
        // back once.
        List<SysRole> listEntity = list(new QueryWrapper<SysRole>().in("role_id", roleIds));
        List<String> filter = Arrays.asList("sysmgr", "default_role");
        return listEntity.stream().filter(item -> !filter.contains(item.getRoleCode())).map(SysRoleServiceImpl::convertSysRole2SysRoleDto).collect(Collectors.toList());
    }

    @Override
    public List<SysRoleDTO> getSysRoleList(SysRoleQueryVO sysRoleQueryVO) {
        QueryWrapper<SysRole> wrapper = convertSysRoleQueryVO2QueryWrapper(sysRoleQueryVO);
        List<SysRole> sysRoles =  list(wrapper);
        List<String> filter = Arrays.asList("sysmgr", "default_role");
        return sysRoles.stream().filter(item -> !filter.contains(item.getRoleCode())).map(SysRoleServiceImpl::convertSysRole2SysRoleDto).collect(Collectors.toList());
    }

    @Override
    public Page<SysRoleDTO> getSysRolePage(Integer pageNow, Integer pageSize, SysRoleQueryVO sysRoleQueryVO) {
        // A null page number or size falls back to the defaults in CommonConstant.Page.
        pageNow = pageNow == null?CommonConstant.Page.DEFAULT_NOW.getValue():pageNow;
        pageSize = pageSize == null?CommonConstant.Page.DEFAULT_SIZE.getValue():pageSize;
        Page<SysRole> page = new Page<SysRole>(pageNow,pageSize);
        QueryWrapper<SysRole> wrapper = convertSysRoleQueryVO2QueryWrapper(sysRoleQueryVO);
        page = page(page,wrapper);
        List<SysRole> listEntity = page.getRecords();
        Page<SysRoleDTO> pageDTO = new Page<SysRoleDTO>(pageNow,pageSize);
        // Copies the paging figures, such as total and current page; the records are replaced just
        // below.
        BeanUtils.copyProperties(page,pageDTO);
        List<String> filter = Arrays.asList("sysmgr", "default_role");
        // Protected roles are removed after the database has paged the result, so total still
        // counts them and a page can hold fewer than pageSize records.
        pageDTO.setRecords(listEntity.stream().filter(item -> !filter.contains(item.getRoleCode())).map(SysRoleServiceImpl::convertSysRole2SysRoleDto).collect(Collectors.toList()));
        return pageDTO;
    }

    /**
     * The message is treated as an i18n key and translated before the exception is thrown.
     */
    private void throwException(int code, String message) {
        throw new CodeException(code, i18nUtils.getMessage(message));
    }

    /**
     * Both branches throw. With arguments, the translated error text is used as a String.format
     * pattern, and the callers' preformatted sentences become its arguments.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        } else {
            throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
        }
    }


    @Override
    public void checkRoleNameNotExists(String roleName) throws CodeException {
        // Null or empty names are rejected before any query, since throwException never returns
        // normally.
        if (StringUtils.isEmpty(roleName)) {
            throwException(ErrorsConstant.SysMgrErrors.ROLE_NAME_EMPTY,  "roleName is empty");
        }
        // An exact name match; any row found means the name is already taken.
        SysRole sysRole = getOne(new QueryWrapper<SysRole>().eq("role_name", roleName));
        if (!Objects.isNull(sysRole)) {
            throwException(ErrorsConstant.SysMgrErrors.ROLE_NAME_EXISTS,String.format("roleName %s exists", roleName));
        }
    }

    @Override
    public void checkRoleCodeNotExists(String roleCode) throws CodeException {
        if (StringUtils.isEmpty(roleCode)) {
            throwException(ErrorsConstant.SysMgrErrors.ROLE_CODE_EMPTY,  "roleCode is empty");
        }
        // The same exact-match test as for names, applied to role_code.
        SysRole sysRole = getOne(new QueryWrapper<SysRole>().eq("role_code", roleCode));
        if (!Objects.isNull(sysRole)) {
            throwException(ErrorsConstant.SysMgrErrors.ROLE_CODE_EXISTS, String.format("roleCode %s exists", roleCode));
        }
    }

    @Override
    public SysRole checkSysRoleExists(Long id) throws CodeException {
        // Returns the entity so callers can reuse it without a second read. The not-found message
        // is passed through the i18n lookup as a key.
        SysRole entity = getOne(new QueryWrapper<SysRole>().eq("role_id", id));
        if (null == entity) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(),ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return entity;
    }

}
