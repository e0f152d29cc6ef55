/*
 * Gives other modules read access to system-management data (tenants, users, roles, tenant
 * memberships, resources, backend services, open APIs, external apps and their permissions), plus
 * two writes: updating a user's login bookkeeping and recording a login log. Each method builds a
 * MyBatis-Plus query wrapper on a database column name and calls the injected per-table service.
 * Methods that return DTOs then map the entities through static converters on the sibling service
 * implementations. Apart from the injected services and the logger, the class keeps no state, so
 * its methods can be called in any order. Many methods return an empty list or null for null or
 * empty input without running a query.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.Constants;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysBackendServiceDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysExternalAppDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysExternalAppPermissionDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysOpenApiDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysResourceDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysRoleDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantMemberDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysBackendService;
import com.privevik.adminbase.modules.sysmgr.entity.SysExternalApp;
import com.privevik.adminbase.modules.sysmgr.entity.SysExternalAppPermission;
import com.privevik.adminbase.modules.sysmgr.entity.SysOpenApi;
import com.privevik.adminbase.modules.sysmgr.entity.SysResource;
import com.privevik.adminbase.modules.sysmgr.entity.SysRole;
import com.privevik.adminbase.modules.sysmgr.entity.SysRolePermission;
import com.privevik.adminbase.modules.sysmgr.entity.SysTenant;
import com.privevik.adminbase.modules.sysmgr.entity.SysTenantMember;
import com.privevik.adminbase.modules.sysmgr.entity.SysUser;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserCurrentTenant;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserRole;
import com.privevik.adminbase.modules.sysmgr.service.ISysBackendServiceService;
import com.privevik.adminbase.modules.sysmgr.service.ISysExternalAppPermissionService;
import com.privevik.adminbase.modules.sysmgr.service.ISysExternalAppService;
import com.privevik.adminbase.modules.sysmgr.service.ISysLoginLogService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenApiService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysResourceService;
import com.privevik.adminbase.modules.sysmgr.service.ISysRolePermissionService;
import com.privevik.adminbase.modules.sysmgr.service.ISysRoleService;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantMemberService;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserCurrentTenantService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserRoleService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserService;
import com.privevik.adminbase.modules.sysmgr.utils.LoginUtils;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginLogCreateVO;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 内部开放实现
 */
@Service
public class SysOpenServiceImpl implements ISysOpenService {
    /**
     * Written to only by addSysLoginLog, which records failures here instead of throwing them.
     */
    private static final Logger log = LoggerFactory.getLogger(SysOpenServiceImpl.class);

    /**
     * The injected per-table services below are the only collaborators; every method delegates its
     * database access to one of them.
     */
    @Resource
    private ISysTenantService sysTenantService;
    @Resource
    private ISysUserService sysUserService;
    @Resource
    private ISysRoleService sysRoleService;
    @Resource
    private ISysUserRoleService sysUserRoleService;
    @Resource
    private ISysTenantMemberService sysTenantMemberService;
    @Resource
    private ISysResourceService sysResourceService;
    @Resource
    private ISysRolePermissionService sysRolePermissionService;
    @Resource
    private ISysBackendServiceService sysBackendServiceService;
    @Resource
    private ISysLoginLogService sysLoginLogService;
    @Resource
    private ISysUserCurrentTenantService sysUserCurrentTenantService;
    @Resource
    private ISysOpenApiService sysOpenApiService;
    @Resource
    private ISysExternalAppService sysExternalAppService;
    @Resource
    private ISysExternalAppPermissionService sysExternalAppPermissionService;

    /**
     * 根据租户id查询租户名称
     *
     * @param tenantId
     * @return
     */
    @Override
    public String getTenantNameByTenantId(Long tenantId) {
        // Yields null when no tenant row has this id, so callers must handle a missing name.
        SysTenant sysTenant = sysTenantService.getOne(new QueryWrapper<SysTenant>().eq("tenant_id", tenantId));
        return Objects.isNull(sysTenant) ? null : sysTenant.getTenantName();
    }

    /**
     * 根据用户id查询用户姓名
     *
     * @param userId
     * @return
     */
    @Override
    public String getUserNameByUserId(Long userId) {
        // Same pattern as the tenant lookup: null when no user row matches the id.
        SysUser sysUser = sysUserService.getOne(new QueryWrapper<SysUser>().eq("user_id", userId));
        return Objects.isNull(sysUser) ? null : sysUser.getUserName();
    }

    @Override
    public SysUser getSysUserByUserName(String userName) {
        return sysUserService.getOne(new QueryWrapper<SysUser>().eq("user_name", userName));
    }

    @Override
    public SysUser getSysUserByEmail(String email) {
        return sysUserService.getOne(new QueryWrapper<SysUser>().eq("email", email));
    }

    @Override
    public SysUser getSysUserByPhone(String phone) {
        // The phone number is matched against the mobilephone column, not a column named phone.
        return sysUserService.getOne(new QueryWrapper<SysUser>().eq("mobilephone", phone));
    }

    @Override
    public SysUser getSysUserByUserId(Long userId) {
        return sysUserService.getOne(new QueryWrapper<SysUser>().eq("user_id", userId));
    }

    @Override
    public boolean updateSysUserLoginMessage(Long userId, Integer loginFailTimes, Date lockTime, Date lastLoginTime,Integer status) {
        UpdateWrapper<SysUser> wrapper = new UpdateWrapper<>();
        // Without a user id or a last-login time nothing is written and false is returned, so
        // callers can't clear last_login_time through this method.
        if (userId == null || null==lastLoginTime) {
            return false;
        }
        // A null fail count leaves login_fail_no as it is in the row.
        if (null != loginFailTimes) {
            wrapper.set("login_fail_no", loginFailTimes);
        }
        // lock_date is treated differently from the other optional fields: a null lockTime writes
        // NULL and so clears any existing lock instead of leaving it untouched.
        if (null != lockTime) {
            wrapper.set("lock_date", lockTime);
        }else {
            wrapper.set("lock_date", null);
        }
        if(null!=status){
            wrapper.set("user_status", status);
        }
        // The WHERE clause restricts the update to the one user_id. The returned boolean is the
        // service's report on whether the update succeeded.
        wrapper.set("last_login_time", lastLoginTime).eq("user_id", userId);
        return sysUserService.update(wrapper);
    }

    @Override
    public SysUserDTO getSysUserDtoByUserName(String userName) {
        // Reuses the lookup by name and returns null for an unknown name instead of handing null
        // to the converter.
        SysUser sysUser = getSysUserByUserName(userName);
        if (sysUser == null) {
            return null;
        }
        return SysUserServiceImpl.convertSysUser2SysUserDto(sysUser);
    }

    @Override
    public List<SysUserRole> getSysUserRolesByUserId(Long userId) {
        // Returns the user's role assignments in every tenant, with no tenant filter.
        return sysUserRoleService.list(
                new QueryWrapper<SysUserRole>().eq("user_id", userId)
        );
    }

    @Override
    public List<SysUserRole> getSysUserRolesByUserId(Long userId, Long tenantId) {
        // and() puts the OR inside parentheses, giving user_id = ? AND (tenant_id = ? OR tenant_id
        // = ADMIN_TENANT_ID). Roles held in the admin tenant therefore also count in every other
        // tenant. Without the grouping, the OR would match admin-tenant rows of any user.
        return sysUserRoleService.list(
                new QueryWrapper<SysUserRole>().eq("user_id", userId).and(sysUserRoleQueryWrapper ->
                        sysUserRoleQueryWrapper.eq("tenant_id",tenantId).or()
                                .eq("tenant_id", Constants.ADMIN_TENANT_ID))
        );
    }

    @Override
    public List<SysResource> getSysResourceTreesByResourceIds(List<Long> resourceIds) {
        // Null or empty input yields an empty list before any resource is loaded.
        if (Collections.isEmpty(resourceIds)) {
            return new ArrayList<>();
        }
        // Every resource row is loaded and filtered in memory, not in SQL.
        List<SysResource> sysResources = sysResourceService.list();
        // Keeps each requested node and every descendant whose ancestry lists a requested id. For
        // example, with resourceIds [5], a row whose parentIds is "1,5,9" is kept. Ancestors of
        // the requested nodes are not added unless they were requested themselves. The result is a
        // flat list.
        return sysResources.stream()
                .filter(item -> {
                    // 匹配节点ID
                    if (resourceIds.contains(item.getResourceId())) {
                        return true;
                    }

                    // 匹配父级节点ID
                    if (StringUtils.isEmpty(item.getParentIds())) {
                        return false;
                    }

                    // parentIds is a comma-separated list of ancestor ids. A segment that is not a
                    // plain number, such as one with a space, makes Long.parseLong throw and
                    // aborts the whole call.
                    String[] parentIdStr = item.getParentIds().split(",");
                    List<Long> parentIds = Stream.of(parentIdStr)
                            .map(Long::parseLong)
                            .collect(Collectors.toList());

                    for (Long parentId : parentIds) {
                        if (resourceIds.contains(parentId)) {
                            return true;
                        }
                    }
                    return false;
                }).collect(Collectors.toList());
    }

    @Override
    public List<SysBackendServiceDTO> getSysBackendServiceDtosByResourceCodes(List<String> resourceCodes) {
        if (Collections.isEmpty(resourceCodes)) {
            return new ArrayList<>();
        }

        // One IN query fetches the backend services for all the resource codes at once.
        List<SysBackendService> sysBackendServices = sysBackendServiceService
                .list(new QueryWrapper<SysBackendService>()
                        .in("resource_code", resourceCodes));

        return sysBackendServices.stream()
                .map(SysBackendServiceServiceImpl::convertSysBackendService2SysBackendServiceDto)
                .collect(Collectors.toList());
    }

    @Override
    public List<SysBackendServiceDTO> getSysBackendServiceDtosByServiceType(CommonConstant.SysBackendServiceType serviceType) {
        // Using IN with a single value behaves like an equality test. A null serviceType would
        // fail on getValue before the query runs.
        List<SysBackendService> sysBackendServices = sysBackendServiceService
                .list(
                        new QueryWrapper<SysBackendService>()
                                .in("service_type", serviceType.getValue()));

        return sysBackendServices.stream()
                .map(SysBackendServiceServiceImpl::convertSysBackendService2SysBackendServiceDto)
                .collect(Collectors.toList());
    }

    @Override
    public List<SysRolePermission> getSysRolePermissionsByRoleIds(List<Long> roleIds) {
        // A null or empty list returns an empty result without querying.
        if (roleIds == null || roleIds.isEmpty()) {
            return new ArrayList<>();
        }
        return sysRolePermissionService.list(
                new QueryWrapper<SysRolePermission>().in("role_id", roleIds)
        );
    }

    /**
     * 通过租户ID获取租户信息
     *
     * @param tenantId
     * @return
     */
    @Override
    public SysTenantDTO getSysTenantDtoByTenantId(Long tenantId) {
        //  1、查询租户
        SysTenant sysTenant = sysTenantService.getOne(new QueryWrapper<SysTenant>().eq("tenant_id", tenantId));
        // The result of the lookup, possibly null, goes straight to the converter. A missing
        // tenant is handled only as far as the converter handles null.
        return SysTenantServiceImpl.convertSysTenant2SysTenantDto(sysTenant);
    }

    /**
     * 通过租户名称查询租户信息
     *
     * @param tenantName
     * @return
     */
    @Override
    public SysTenantDTO getSysTenantDtoByTenantName(String tenantName) {
        SysTenant sysTenant = sysTenantService.getOne(new QueryWrapper<SysTenant>().eq("tenant_name", tenantName));
        return SysTenantServiceImpl.convertSysTenant2SysTenantDto(sysTenant);
    }

    /**
     * 通过用户ID查询用户信息
     *
     * @param userId
     * @return
     */
    @Override
    public SysUserDTO getSysUserDtoByUserId(Long userId) {
        SysUser sysUser = sysUserService.getOne(new QueryWrapper<SysUser>().eq("user_id", userId));
        // Unlike getSysUserDtoByUserName, there is no null check here; a missing user reaches the
        // converter as null.
        return SysUserServiceImpl.convertSysUser2SysUserDto(sysUser);
    }

    @Override
    public SysRoleDTO getSysRoleDtoByRoleId(Long roleId) {
        SysRole sysRole = sysRoleService.getOne(new QueryWrapper<SysRole>().eq("role_id", roleId));
        // As with the user lookup, a missing role is passed to the converter unchecked.
        return SysRoleServiceImpl.convertSysRole2SysRoleDto(sysRole);
    }

    @Override
    public List<SysRoleDTO> getSysRoleDtosByRoleIds(List<Long> roleIds) {
        if (Collections.isEmpty(roleIds)) {
            return new ArrayList<>();
        }

        // One IN query returns the roles; role ids with no matching row are skipped, so the result
        // can be shorter than the input.
        List<SysRole> sysRoles = sysRoleService.list(new QueryWrapper<SysRole>().in("role_id", roleIds));
        return sysRoles.stream()
                .map(SysRoleServiceImpl::convertSysRole2SysRoleDto)
                .collect(Collectors.toList());
    }

    @Override
    public SysTenantMemberDTO getSysTenantMemberDtoByTenantIdAndUserId(Long tenantId, Long userId) {
        // Both tenant and user must match, so this finds one person's membership in one tenant.
        // The method returns null when there is no membership.
        SysTenantMember sysTenantMember = sysTenantMemberService.getOne(new QueryWrapper<SysTenantMember>()
                .eq("tenant_id", tenantId)
                .eq("user_id", userId));
        if (sysTenantMember == null) {
            return null;
        }

        return SysTenantMemberServiceImpl.convertSysTenantMember2SysTenantMemberDTO(sysTenantMember);
    }

    /**
     * 获取租户成员列表
     *
     * @return
     */
    @Override
    public List<SysTenantMemberDTO> getSysTenantMemberDtos() {
        // An empty wrapper has no conditions, so this lists the members of every tenant.
        List<SysTenantMember> sysTenantMembers = sysTenantMemberService.list(new QueryWrapper<SysTenantMember>());
        return sysTenantMembers.stream()
                .map(SysTenantMemberServiceImpl::convertSysTenantMember2SysTenantMemberDTO)
                .collect(Collectors.toList());
    }

    /**
     * 通过租户ID 获取租户成员列表
     *
     * @param tenantId 租户ID
     * @return
     */
    @Override
    public List<SysTenantMemberDTO> getSysTenantMemberDtosByTenantId(Long tenantId) {
        // Filters memberships by tenant only; each entry is converted independently.
        List<SysTenantMember> sysTenantMembers = sysTenantMemberService.list(new QueryWrapper<SysTenantMember>()
                .eq("tenant_id", tenantId));
        return sysTenantMembers.stream()
                .map(SysTenantMemberServiceImpl::convertSysTenantMember2SysTenantMemberDTO)
                .collect(Collectors.toList());
    }

    /**
     * 通过用户ID获取租户成员列表
     *
     * @param userId
     * @return
     */
    @Override
    public List<SysTenantMemberDTO> getSysTenantMemberDtosByUserId(Long userId) {
        // Lists every tenant the user belongs to, one entry per membership row.
        List<SysTenantMember> sysTenantMembers = sysTenantMemberService.list(new QueryWrapper<SysTenantMember>()
                .eq("user_id", userId));
        return sysTenantMembers.stream()
                .map(SysTenantMemberServiceImpl::convertSysTenantMember2SysTenantMemberDTO)
                .collect(Collectors.toList());
    }

    /**
     * 获取租户列表
     *
     * @return
     */
    @Override
    public List<SysTenantDTO> getSysTenantDtos() {
        // Unfiltered: every tenant row is loaded and converted.
        List<SysTenant> sysTenants = sysTenantService.list();
        return sysTenants.stream()
                .map(SysTenantServiceImpl::convertSysTenant2SysTenantDto)
                .collect(Collectors.toList());
    }

    /**
     * 获取用户列表
     *
     * @return
     */
    @Override
    public List<SysUserDTO> getSysUserDtos() {
        // Unfiltered: every user row is loaded and converted.
        List<SysUser> sysUsers = sysUserService.list();
        return sysUsers.stream()
                .map(SysUserServiceImpl::convertSysUser2SysUserDto)
                .collect(Collectors.toList());
    }

    /**
     * 获取角色列表
     *
     * @return
     */
    @Override
    public List<SysRoleDTO> getSysRoleDtos() {
        // Unfiltered: every role row is loaded and converted.
        List<SysRole> sysRoles = sysRoleService.list();
        return sysRoles.stream()
                .map(SysRoleServiceImpl::convertSysRole2SysRoleDto)
                .collect(Collectors.toList());
    }

    /**
     * 通过角色编码列表查询角色信息
     *
     * @param roleCodes 角色编码列表
     * @return
     */
    @Override
    public List<SysRoleDTO> getSysRoleDtosByRoleCodes(List<String> roleCodes) {
        // An empty or null code list short-circuits to an empty list.
        if (Collections.isEmpty(roleCodes)) {
            return new ArrayList<>();
        }

        List<SysRole> sysRoles = sysRoleService.list(new QueryWrapper<SysRole>().in("role_code", roleCodes));
        return sysRoles.stream()
                .map(SysRoleServiceImpl::convertSysRole2SysRoleDto)
                .collect(Collectors.toList());
    }

    /**
     * 获取资源列表
     *
     * @return
     */
    @Override
    public List<SysResourceDTO> getSysResourceDtos() {
        // Unfiltered: every resource row is converted, with no tree filtering.
        List<SysResource> sysResources = sysResourceService.list();
        return sysResources.stream()
                .map(SysResourceServiceImpl::convertSysResource2SysResourceDto)
                .collect(Collectors.toList());
    }

    @Override
    public SysUserCurrentTenant getUserCurrentTenant(Long userId) {
        // Yields the user's stored current-tenant row, or null when none has been recorded.
        return sysUserCurrentTenantService.getOne(new QueryWrapper<SysUserCurrentTenant>().eq("user_id", userId));
    }

    /**
     * 通过资源ID 获取资源信息
     *
     * @param resourceId
     * @return
     */
    @Override
    public SysResourceDTO getSysResourceDTOByResourceId(Long resourceId) {
        // As with tenants and roles, a missing resource is passed to the converter without a null
        // check here.
        SysResource sysResource = sysResourceService.getOne(
                new QueryWrapper<SysResource>().eq("resource_id", resourceId)
        );

        return SysResourceServiceImpl.convertSysResource2SysResourceDto(sysResource);
    }

    /**
     * 通过资源编码获取后端服务列表
     *
     * @param resourceCode
     * @return
     */
    @Override
    public List<SysBackendServiceDTO> getSysBackendServiceDtosByResourceCode(String resourceCode) {
        // Returns null, not an empty list, for a null or empty code, unlike the plural variant.
        // Callers must check for null.
        if (StringUtils.isEmpty(resourceCode)) {
            return null;
        }

        // Equality match on a single resource code. It can still return several services.
        List<SysBackendService> sysBackendServices = sysBackendServiceService.list(
                new QueryWrapper<SysBackendService>().eq("resource_code",resourceCode)
        );
        return sysBackendServices.stream()
                .map(SysBackendServiceServiceImpl::convertSysBackendService2SysBackendServiceDto)
                .collect(Collectors.toList());
    }

    /**
     * 获取默认角色
     *
     * @return
     */
    @Override
    public SysRoleDTO getDefaultSysRoleDto() {
        // The default role is found by the fixed role code "default_role"; whether such a row
        // exists depends on the data.
        SysRole sysRole = sysRoleService.getOne(new QueryWrapper<SysRole>().eq("role_code", "default_role"));
        return SysRoleServiceImpl.convertSysRole2SysRoleDto(sysRole);
    }

    /**
     * 新增登录日志
     *
     * @param request       请求
     * @param userName      登录名
     * @param codeException 异常错误码
     */
    @Override
    public void addSysLoginLog(HttpServletRequest request, String userName, CodeException codeException) {
        // Every exception is caught and logged, so a failure to write the log never reaches the
        // login flow that called this.
        try {
            SysLoginLogCreateVO sysLoginLogCreateVO = new SysLoginLogCreateVO();
            sysLoginLogCreateVO.setUserName(userName);
            if (null != codeException) {
                // This raw error code is only provisional: the branches below always replace it
                // with a fail-type value.
                sysLoginLogCreateVO.setFailType(codeException.getCode() + "");
                sysLoginLogCreateVO.setFailDetail(codeException.getMessage());
                sysLoginLogCreateVO.setIsSuccess(0);
                // Maps the error code onto a login fail type. Codes other than the two checked
                // here are recorded as OTHER.
                if (ErrorsConstant.SysMgrErrors.USER_PASSWORD_INVALID.getCode() == codeException.getCode()) {
                    sysLoginLogCreateVO.setFailType(CommonConstant.SysLoginFailType.USER_PASSWORD_INVALID.getValue() + "");
                } else if (ErrorsConstant.SysMgrErrors.USER_ACCOUNT_LOCKED.getCode() == codeException.getCode()) {
                    sysLoginLogCreateVO.setFailType(CommonConstant.SysLoginFailType.USER_PASSWORD_INVALID.getValue() + "");
                } else {
                    sysLoginLogCreateVO.setFailType(CommonConstant.SysLoginFailType.OTHER.getValue() + "");
                }
            } else {
                // A null codeException means the login succeeded, and no fail type or detail is
                // set.
                sysLoginLogCreateVO.setIsSuccess(1);
            }
            // A null request throws at this point; the exception is caught below, and no log row
            // is written.
            sysLoginLogCreateVO.setLoginUrl(request.getRequestURI());
            sysLoginLogCreateVO.setLoginIp(LoginUtils.getIPAddress(request));
            // The recorded login time is the server time when the log is written.
            sysLoginLogCreateVO.setLoginTime(new Date());
            // Every entry is recorded with the WEB login type, whatever the request's origin.
            sysLoginLogCreateVO.setLoginType(CommonConstant.SysLoginType.WEB.getValue());
            sysLoginLogService.addSysLoginLog(sysLoginLogCreateVO);
        } catch (Exception e) {
            // Logs the user name and the full stack trace as a single formatted error line.
            log.error(String.format("addSysLoginLog failed, userName: %s, %s",
                    userName, ExceptionUtils.getStackTrace(e)));
        }
    }

    /**
     * 通过API ID获取API信息
     *
     * @param apiId
     * @return
     */
    @Override
    public SysOpenApiDTO getSysOpenApiDtoByApiId(Long apiId) {
        // A null id returns null without querying.
        if (apiId == null) {
            return null;
        }
        SysOpenApi sysOpenApi = sysOpenApiService.getOne(
                new QueryWrapper<SysOpenApi>().eq("api_id", apiId)
        );
        // The converter is called only when a row was found; otherwise the method returns null.
        return sysOpenApi == null ? null : SysOpenApiServiceImpl.convertEntityToDTO(sysOpenApi);
    }

    /**
     * 通过第三方程序ID获取第三方程序
     *
     * @param appId
     * @return
     */
    @Override
    public SysExternalAppDTO getSysExternalAppDtoByAppId(Long appId) {
        // Null id short-circuits to null, the same as for open APIs.
        if (appId == null) {
            return null;
        }
        SysExternalApp sysExternalApp = sysExternalAppService.getOne(
                new QueryWrapper<SysExternalApp>().eq("app_id", appId)
        );
        return sysExternalApp == null ? null : SysExternalAppServiceImpl.convertEntityToDTO(sysExternalApp);
    }


    /**
     * 通过第三方程序Key获取第三方程序
     *
     * @param appKey
     * @return
     */
    @Override
    public SysExternalAppDTO getSysExternalAppDtoByAppKey(String appKey) {
        // Null or empty keys return null without a query.
        if (StringUtils.isEmpty(appKey)) {
            return null;
        }
        SysExternalApp sysExternalApp = sysExternalAppService.getOne(
                new QueryWrapper<SysExternalApp>().eq("app_key", appKey)
        );
        // A missing app returns null; a found one is converted.
        return sysExternalApp == null ? null : SysExternalAppServiceImpl.convertEntityToDTO(sysExternalApp);
    }

    /**
     * 通过第三方程序ID获取第三方程序权限列表
     *
     * @param appId
     * @return
     */
    @Override
    public List<SysExternalAppPermissionDTO> getSysExternalAppPermissionDtosByAppId(Long appId) {
        // A null app id yields an empty list rather than null, so callers can iterate without
        // checking.
        if (appId == null) {
            return new ArrayList<>();
        }
        List<SysExternalAppPermission> sysExternalAppPermissions = sysExternalAppPermissionService.list(
                new QueryWrapper<SysExternalAppPermission>().eq("app_id", appId)
        );

        // Each permission row becomes one DTO, in the order the query returned them.
        return sysExternalAppPermissions.stream().map(SysExternalAppPermissionServiceImpl::convertEntityToDTO)
                .collect(Collectors.toList());
    }

    @Override
    public List<SysOpenApiDTO> getSysOpenApiDtosByApiIds(List<Long> apiIds) {
        // Spring's CollectionUtils treats null and empty alike, the same as the jsonwebtoken
        // helper used elsewhere.
        if (CollectionUtils.isEmpty(apiIds)) {
            return new ArrayList<>();
        }

        // Ids with no matching API are skipped.
        List<SysOpenApi> sysOpenApis = sysOpenApiService.list(
                new QueryWrapper<SysOpenApi>().in("api_id", apiIds)
        );

        return sysOpenApis.stream()
                .map(SysOpenApiServiceImpl::convertEntityToDTO)
                .collect(Collectors.toList());
    }

    @Override
    public List<SysOpenApiDTO> getSysOpenApiDtos() {
        // Unfiltered: every open API is loaded and converted.
        List<SysOpenApi> sysOpenApis = sysOpenApiService.list();

        return sysOpenApis.stream()
                .map(SysOpenApiServiceImpl::convertEntityToDTO)
                .collect(Collectors.toList());
    }

    @Override
    public List<SysExternalAppDTO> getSysExternalAppDtos() {
        // Unfiltered: every external app is loaded and converted.
        List<SysExternalApp> sysExternalApps = sysExternalAppService.list();

        return sysExternalApps.stream()
                .map(SysExternalAppServiceImpl::convertEntityToDTO)
                .collect(Collectors.toList());
    }
}
