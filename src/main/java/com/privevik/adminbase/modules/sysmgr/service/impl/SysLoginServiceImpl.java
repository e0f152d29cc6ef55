/*
 * Handles login, per-request token checks and password management for the admin backend, using the
 * open-service lookups. login finds a user by email, phone or user name, applies the lock window
 * and failed-attempt counter, then issues a signed token as both a response header and a cookie.
 * verifyUserPermission runs on authenticated requests: it rejects tokens issued before the user's
 * login expire time, sorts the path into a service type, checks the backend services granted by
 * the user's roles, binds the user and tenant to the current thread, reissues the token near
 * expiry and logs admin write operations. updatePassword, updateUserPassword and logout each set
 * login_expire_time to now, which makes tokens issued earlier fail that issue-date check.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.privevik.adminbase.common.constants.CommonConstant.SysBackendServiceStatus;
import com.privevik.adminbase.common.constants.CommonConstant.SysBackendServiceType;
import com.privevik.adminbase.common.constants.CommonConstant.SysRoleStatus;
import com.privevik.adminbase.common.constants.CommonConstant.SysUserStatus;
import com.privevik.adminbase.common.constants.CommonConstant.SysUserType;
import com.privevik.adminbase.common.constants.ErrorsConstant.SysMgrErrors;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.shiro.LocalUserInfo;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.JWTUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysBackendServiceDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysRoleDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantMemberDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysResource;
import com.privevik.adminbase.modules.sysmgr.entity.SysRolePermission;
import com.privevik.adminbase.modules.sysmgr.entity.SysUser;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserCurrentTenant;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserRole;
import com.privevik.adminbase.modules.sysmgr.service.ISysLoginService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOperationLogService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserService;
import com.privevik.adminbase.modules.sysmgr.utils.LoginUtils;
import com.privevik.adminbase.modules.sysmgr.utils.PasswordUtils;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginUpdateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginUserUpdateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysOperationLogCreateVO;
import com.privevik.cloud.paascommon.dto.TenantDTO;
import com.privevik.cloud.paascommon.dto.UserDTO;
import com.privevik.cloud.paascommon.entity.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service("SysLoginService")
public class SysLoginServiceImpl implements ISysLoginService {
    private static final Logger log = LoggerFactory.getLogger(SysLoginServiceImpl.class);

    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    /**
     * Length of an account lock in milliseconds; the default 60000 is shown to users as ceil(60000
     * / 60000) = 1 minute in the lock message.
     */
    @Value("${adminbase.config.lockInterval:60000}")
    private int lockInterval;

    /**
     * Failed password attempts that trigger a lock; with the default 5, the fifth consecutive
     * wrong password locks the account.
     */
    @Value("${adminbase.config.loginFailTimes:5}")
    private int loginFailTimes;

    /**
     * Milliseconds before token expiry within which verifyUserPermission issues a fresh token; the
     * default 180000 is 3 minutes.
     */
    @Value("${adminbase.config.refreshTime:180000}")
    private Long refreshTime;

    @Value("${adminbase.config.expiredTime:900000}")   //默认过期时间900000ms=15分钟
    private Long expiredTime;

    /**
     * Key passed to JWTUtils to sign every token this class issues; the placeholder gives no
     * default value.
     */
    @Value("${adminbase.config.secretKey}")
    private String secretKey;

    @Resource
    private ISysOpenService sysOpenService;

    @Resource
    private ISysUserService sysUserService;

    @Resource
    private ISysOperationLogService sysOperationLogService;

    @Override
    public boolean isSysMgrApi(HttpServletRequest httpServletRequest) {
        // Plain substring test on the full request URI, so "sysmgr" anywhere in the path counts.
        return httpServletRequest.getRequestURI().contains("sysmgr");
    }

    @Override
    public String login(String userName, String password, HttpServletRequest request, HttpServletResponse response, String remoteHost) {
        SysUser sysUser = null;
        SysMgrErrors notExistsError = null;

        // An email or phone-shaped name is tried first, but a miss falls through to the user-name
        // lookup below, so the error finally reported for an unknown user is USER_NAME_NOT_EXISTS.
        if (LoginUtils.isEmail(userName)) {
            sysUser = sysOpenService.getSysUserByEmail(userName);
            notExistsError = SysMgrErrors.USER_EMAIL_NOT_EXISTS;
        } else if (LoginUtils.isPhone(userName)) {
            sysUser = sysOpenService.getSysUserByPhone(userName);
            notExistsError = SysMgrErrors.USER_PHONE_NOT_EXISTS;
        }

        if (Objects.isNull(sysUser)) {
            sysUser = sysOpenService.getSysUserByUserName(userName);
            notExistsError = SysMgrErrors.USER_NAME_NOT_EXISTS;
        }

        if (Objects.isNull(sysUser)) {
            throwException(notExistsError);
        }

        // The lock is checked before the password, so a locked account is refused even with the
        // right password. Example: a lock date 90 seconds ahead gives ceil(90 / 60.0) = 2 minutes;
        // 30 seconds ahead gives the seconds message.
        if (sysUser.getLockDate() != null) {
            Date currentTime = new Date();
            int seconds = (int) (sysUser.getLockDate().getTime() / 1000 - currentTime.getTime() / 1000);
            if (seconds > 0) {
                if (seconds >= 60) {
                    throwException(SysMgrErrors.USER_ACCOUNT_LOCKED_MINUTES, "" + (int) Math.ceil(seconds / 60.0));
                }
                throwException(SysMgrErrors.USER_ACCOUNT_LOCKED_SECONDS, "" + seconds);
            } else {
                // The lock has passed: the fail count is reset to 0, the status is set back to
                // Normal and the last login time is kept. The in-memory user is updated too, so
                // increaseLoginFailTimes below counts from 0.
                sysOpenService.updateSysUserLoginMessage(sysUser.getUserId(), 0, null, sysUser.getLastLoginTime(), SysUserStatus.Normal.getValue());
                sysUser.setLoginFailNo(0);
                sysUser.setUserStatus(SysUserStatus.Normal.getValue());
            }
        }

        String encryptPassword = PasswordUtils.encryptWithMD5(password, sysUser.getSalt());
        if (StringUtils.isEmpty(encryptPassword) || !encryptPassword.equals(sysUser.getUserPwd())) {
            // increaseLoginFailTimes throws on both of its branches, so a wrong password always
            // ends the login here.
            increaseLoginFailTimes(sysUser);
        }

        List<SysTenantMemberDTO> sysTenantMemberDTOS = sysOpenService.getSysTenantMemberDtosByUserId(sysUser.getUserId());
        if (CollectionUtils.isEmpty(sysTenantMemberDTOS)) {
            throwException(SysMgrErrors.USER_NOT_IN_TENANT);
        }

        List<SysUserRole> sysUserRoles = sysOpenService.getSysUserRolesByUserId(sysUser.getUserId());
        // Admin accounts may log in without any role; every other account type needs at least one
        // user-role row.
        if (!sysUser.getAccountType().equals(SysUserType.Admin_User.getValue()) && CollectionUtils.isEmpty(sysUserRoles)) {
            throwException(SysMgrErrors.USER_NOT_HAS_ROLE);
        }

        // Read from the request before any cookie is written to the response.
        String lastLoginSuccessName = LoginUtils.getLastLoginSuccessName(request, sysUser.getUserName());
        setAuthenticationCookie(sysUser.getUserName(), sysUser.getUserPwd(), remoteHost, response);
        setLastSuccessLoginCookie(lastLoginSuccessName, remoteHost, response);
        // Clears the fail count and lock and stamps the last login time only after every check
        // above has passed.
        recordLoginSuccess(sysUser.getUserId());
        return sysUser.getUserName();
    }

    @Override
    public UserDTO getCurrentUser() {
        // Relies on user info already bound to the thread, such as by setUserInfo during
        // verifyUserPermission.
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo == null) {
            throwException(SysMgrErrors.USER_NAME_EMPTY);
        }

        String userName = userInfo.getUserName();
        log.info(String.format("getCurrentUser of %s", userName));

        SysUser sysUser = sysOpenService.getSysUserByUserName(userName);
        if (Objects.isNull(sysUser)) {
            throwException(SysMgrErrors.USER_NAME_NOT_EXISTS);
        }

        // Everything except status comes from the thread-bound user info; only the status is read
        // fresh from the stored user.
        UserDTO userDTO=new UserDTO();
        userDTO.setUserId(userInfo.getUserId());
        userDTO.setAccountType(userInfo.getAccountType());
        userDTO.setUserName(userInfo.getUserName());
        userDTO.setRealName(userInfo.getRealName());
        userDTO.setStatus(sysUser.getUserStatus().byteValue());

        // 当前用户选择的租户信息
        userDTO.setCurrentTenantId(userInfo.getTenantId());
        userDTO.setCurrentTenantName(userInfo.getTenantName());
        userDTO.setIsOwner(userInfo.getIsOwner());

        // 当前用户所属的租户信息
        List<SysTenantMemberDTO> sysTenantMemberDTOS = sysOpenService.getSysTenantMemberDtosByUserId(UserUtils.getUserId());
        List<TenantDTO> tenantDTOS = new ArrayList<>();
        // Each membership is resolved to its tenant to get the name shown in the tenant list.
        for (SysTenantMemberDTO sysTenantMemberDTO : sysTenantMemberDTOS) {
            SysTenantDTO sysTenantDTO = sysOpenService.getSysTenantDtoByTenantId(sysTenantMemberDTO.getTenantId());
            TenantDTO tenantDTO = new TenantDTO();
            tenantDTO.setTenantId(sysTenantDTO.getTenantId());
            tenantDTO.setTenantName(sysTenantDTO.getTenantName());
            tenantDTOS.add(tenantDTO);
        }
        userDTO.setTenants(tenantDTOS);
        return userDTO;
    }

    /**
     * 使用默认的过期时间生成新的token
     */
    @Override
    public String generateDefaultTokenWithDefaultExpiredTime(String userName, String encryptedPassword) {
        // Builds the same token as setAuthenticationCookie but writes no header or cookie.
        return JWTUtils.generateDefaultToken(userName, encryptedPassword, expiredTime, secretKey);
    }

    private void recordLoginSuccess(Long userId) {
        sysOpenService.updateSysUserLoginMessage(userId, 0, null, new Date(), SysUserStatus.Normal.getValue());
    }

    /**
     * Always throws. Example with loginFailTimes 5: a stored count of 3 becomes 4, is saved, and
     * the invalid-password error reports 5 and 4; a stored count of 4 becomes 5, locks the account
     * until now plus lockInterval and resets the count to 0.
     */
    private void increaseLoginFailTimes(SysUser sysUser) throws CodeException {
        int failTimes = sysUser.getLoginFailNo() == null ? 0 : sysUser.getLoginFailNo();
        failTimes = failTimes + 1;
        Date currentTime = new Date();
        if (failTimes >= loginFailTimes) {
            sysOpenService.updateSysUserLoginMessage(sysUser.getUserId(), 0, new Date(currentTime.getTime() + lockInterval), currentTime, SysUserStatus.LOCKED.getValue());
            throwException(SysMgrErrors.USER_ACCOUNT_LOCKED, "" + loginFailTimes, "" + (int) Math.ceil(lockInterval / 60000.0));
        } else {
            sysOpenService.updateSysUserLoginMessage(sysUser.getUserId(), failTimes, null, currentTime, sysUser.getUserStatus());
            throwException(SysMgrErrors.USER_PASSWORD_INVALID, "" + loginFailTimes, "" + failTimes);
        }
    }

    @Override
    public void updatePassword(SysLoginUpdateVO sysLoginUpdateVO) {
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo == null) {
            throwException(SysMgrErrors.USER_NAME_EMPTY);
        }

        String userName = userInfo.getUserName();
        log.info(String.format("update password of %s", userName));

        SysUser sysUser = sysOpenService.getSysUserByUserName(userName);
        if (Objects.isNull(sysUser)) {
            throwException(SysMgrErrors.USER_NAME_NOT_EXISTS);
        }

        // The current password must match before the new one is hashed with the same stored salt.
        String encryptPassword = PasswordUtils.encryptWithMD5(sysLoginUpdateVO.getPassword(), sysUser.getSalt());
        if (StringUtils.isEmpty(encryptPassword) || !encryptPassword.equals(sysUser.getUserPwd())) {
            throwException(SysMgrErrors.USER_PASSWORD_NOT_MATCH);
        }

        String newEncryptPassword = PasswordUtils.encryptWithMD5(sysLoginUpdateVO.getNewPassword(), sysUser.getSalt());
        // Setting login_expire_time to now makes verifyUserPermission reject every token issued
        // before this change, including the caller's own.
        sysUserService.update(new UpdateWrapper<SysUser>().set("user_pwd", newEncryptPassword).set("login_expire_time", new Date()).eq("user_id", userInfo.getUserId()));
    }

    @Override
    public void updateUserPassword(SysLoginUserUpdateVO sysLoginUserUpdateVO) {
        UserInfo adminUserInfo = UserUtils.getUserInfo();
        if (adminUserInfo == null) {
            throwException(SysMgrErrors.USER_NAME_NOT_EXISTS);
        }

        String adminUserName = adminUserInfo.getUserName();
        SysUser adminSysUser = sysOpenService.getSysUserByUserName(adminUserName);
        if (Objects.isNull(adminSysUser)) {
            throwException(SysMgrErrors.USER_NAME_NOT_EXISTS);
        }

        // Only an admin account may reset another user's password, and no old password is
        // required.
        if (!SysUserType.Admin_User.getValue().equals(adminSysUser.getAccountType())) {
            throwException(SysMgrErrors.USER_ACCOUNT_TYPE_NOT_MATCH);
        }

        log.info(String.format("update password of %s", sysLoginUserUpdateVO.getUserId()));
        SysUser sysUser = sysUserService.checkSysUserExists(sysLoginUserUpdateVO.getUserId());

        String newEncryptPassword = PasswordUtils.encryptWithMD5(sysLoginUserUpdateVO.getNewPassword(), sysUser.getSalt());
        // The target user's tokens issued before now stop working through the login_expire_time
        // check.
        sysUserService.update(new UpdateWrapper<SysUser>().set("user_pwd", newEncryptPassword).set("login_expire_time", new Date()).eq("user_id", sysUser.getUserId()));
    }

    @Override
    public void logout() {
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo == null) {
            throwException(SysMgrErrors.USER_NAME_EMPTY);
        }

        // No cookie is cleared; the token is ended by moving login_expire_time past its issue
        // date.
        sysUserService.update(new UpdateWrapper<SysUser>().set("login_expire_time", new Date()).eq("user_id", userInfo.getUserId()));
    }

    @Override
    public void verifyUserPermission(String userName, String password, Date issueDate, Date expiredDate, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        SysUserDTO sysUserDTO = sysOpenService.getSysUserDtoByUserName(userName);
        if (sysUserDTO == null) {
            throwException(SysMgrErrors.USER_NAME_EMPTY);
        }

        // A token issued before the stored expire time is refused; example: a token issued at
        // 10:00 after a password change at 10:05 fails here.
        if (sysUserDTO.getLoginExpireTime() != null && sysUserDTO.getLoginExpireTime().compareTo(issueDate) > 0) {
            throwException(SysMgrErrors.LOGIN_TIME_EXPIRE);
        }

        String servletPath = httpServletRequest.getServletPath();
        HttpMethod httpMethod = HttpMethod.valueOf(httpServletRequest.getMethod());
        SysBackendServiceType serviceType = judgeUriType(servletPath, httpMethod);

        // Default paths need only a valid token, SysMgr paths also need an admin account, and
        // Common paths take the role-based check in the default branch.
        switch (serviceType) {
            case Default:
                break;
            case SysMgr:
                if (!sysUserDTO.getAccountType().equals(SysUserType.Admin_User.getValue())) {
                    throwException(SysMgrErrors.USER_TYPE_LIMITED);
                }
                break;
            default:
                SysUserCurrentTenant sysUserCurrentTenant = sysOpenService.getUserCurrentTenant(sysUserDTO.getUserId());
                List<SysUserRole> sysUserRoles = null;
                // Roles are limited to the user's currently chosen tenant when one is recorded,
                // otherwise all of the user's roles are used.
                if (sysUserCurrentTenant != null) {
                    sysUserRoles = sysOpenService.getSysUserRolesByUserId(sysUserDTO.getUserId(), sysUserCurrentTenant.getTenantId());
                } else {
                    sysUserRoles = sysOpenService.getSysUserRolesByUserId(sysUserDTO.getUserId());
                }
                List<Long> roleIds = sysUserRoles.stream().map(SysUserRole::getRoleId).collect(Collectors.toList());

                List<SysRoleDTO> sysRoleDTOS = sysOpenService.getSysRoleDtosByRoleIds(roleIds);
                // Disabled roles are dropped before their permissions are loaded.
                List<Long> normalRoleIds = sysRoleDTOS.stream()
                        .filter(sysRoleDTO -> SysRoleStatus.Normal.getValue().equals(sysRoleDTO.getStatus()))
                        .map(SysRoleDTO::getRoleId).collect(Collectors.toList());

                List<SysRolePermission> sysRolePermissions = sysOpenService.getSysRolePermissionsByRoleIds(normalRoleIds);
                if (sysRolePermissions.isEmpty()) {
                    throwException(SysMgrErrors.USER_NOT_HAS_RESOURCE_IN_TENANT);
                }

                List<Long> resourceIds = sysRolePermissions.stream().map(SysRolePermission::getResourceId).collect(Collectors.toList());
                List<SysResource> sysResources = sysOpenService.getSysResourceTreesByResourceIds(resourceIds);
                if (sysResources.isEmpty()) {
                    throwException(SysMgrErrors.USER_NOT_HAS_RESOURCE_IN_TENANT);
                }

                List<String> resourceCodes = sysResources.stream().map(SysResource::getResourceCode).collect(Collectors.toList());
                List<SysBackendServiceDTO> sysBackendServiceDTOS = sysOpenService.getSysBackendServiceDtosByResourceCodes(resourceCodes);
                // Only services with Normal status can grant access to the requested path and
                // method.
                sysBackendServiceDTOS = sysBackendServiceDTOS.stream()
                        .filter(sysBackendServiceDTO -> SysBackendServiceStatus.Normal.getValue().equals(sysBackendServiceDTO.getStatus()))
                        .collect(Collectors.toList());

                if (!isUriInBackendService(servletPath, httpMethod, sysBackendServiceDTOS)) {
                    throwException(SysMgrErrors.USER_NOT_HAS_BACKEND_SERVICE_IN_TENANT, httpMethod.name(), servletPath);
                }
                break;
        }

        // Runs after access is granted, so the thread never carries user info for a refused
        // request.
        setUserInfo(sysUserDTO);

        // Example: with refreshTime 180000, a token expiring in 2 minutes gets a new 15-minute
        // token and the login time is stamped again.
        if (expiredDate.getTime() - System.currentTimeMillis() < refreshTime) {
            String remoteHost = LoginUtils.getIPAddress(httpServletRequest);
            setAuthenticationCookie(userName, password, remoteHost, httpServletResponse);
            recordLoginSuccess(sysUserDTO.getUserId());
        }

        if (isSysMgrApi(httpServletRequest) && SysUserType.Admin_User.getValue().equals(sysUserDTO.getAccountType()) && !httpMethod.equals(HttpMethod.GET) && !httpServletRequest.getRequestURI().contains("/import")) {
            // operation log, failures should not block the request
            recordSysOperationLog(sysUserDTO.getUserName(), httpServletRequest);
        }
    }

    /**
     * SysMgr services are checked first, so a path listed under both types is treated as SysMgr; a
     * path in neither list becomes Common.
     */
    private SysBackendServiceType judgeUriType(String servletPath, HttpMethod httpMethod) {
        List<SysBackendServiceDTO> sysBackendServiceDTOS = sysOpenService.getSysBackendServiceDtosByServiceType(SysBackendServiceType.SysMgr);
        if (isUriInBackendService(servletPath, httpMethod, sysBackendServiceDTOS)) {
            return SysBackendServiceType.SysMgr;
        }

        sysBackendServiceDTOS = sysOpenService.getSysBackendServiceDtosByServiceType(SysBackendServiceType.Default);
        if (isUriInBackendService(servletPath, httpMethod, sysBackendServiceDTOS)) {
            return SysBackendServiceType.Default;
        }

        return SysBackendServiceType.Common;
    }

    private void recordSysOperationLog(String userName, HttpServletRequest httpServletRequest) {
        // Any failure is only logged, so logging never fails the request it records.
        try {
            // password values are masked before the body is kept
            String content = LoginUtils.getRequestBody(httpServletRequest)
                    .replaceAll("(\"[^\"]*(?i:pwd|password)[^\"]*\"\\s*:\\s*\")(?:[^\"\\\\]|\\\\.)*\"", "$1******\"");
            // An empty body is skipped except for DELETE requests, which often carry no body.
            if (StringUtils.isEmpty(content) && !httpServletRequest.getMethod().equals(HttpMethod.DELETE.name())) {
                return;
            }

            String uri = httpServletRequest.getRequestURI();
            // List and paging endpoints are skipped even when sent with a non-GET method.
            if (uri.toLowerCase().endsWith("/list") || uri.toLowerCase().contains("/page")) {
                return;
            }

            SysOperationLogCreateVO sysOperationLogCreateVO = new SysOperationLogCreateVO();
            sysOperationLogCreateVO.setUserName(userName);
            sysOperationLogCreateVO.setLoginIp(LoginUtils.getIPAddress(httpServletRequest));
            sysOperationLogCreateVO.setOperType(String.format("%s %s", httpServletRequest.getMethod(), httpServletRequest.getRequestURI()));
            sysOperationLogCreateVO.setOperContent(content);
            sysOperationLogService.addSysOperationLog(sysOperationLogCreateVO);
        } catch (Exception e) {
            log.error(String.format("recordSysOperationLog failed, userName: %s, %s", userName, ExceptionUtils.getStackTrace(e)));
        }
    }

    /**
     * A service grants the request when its match path fits and its method is "*" or equals the
     * upper-case HTTP method name; the first such match wins.
     */
    private boolean isUriInBackendService(String servletPath, HttpMethod httpMethod, List<SysBackendServiceDTO> sysBackendServiceDTOS) {
        for (SysBackendServiceDTO sysBackendServiceDTO : sysBackendServiceDTOS) {
            if (LoginUtils.isUriMatchPath(sysBackendServiceDTO.getMatchPath(), servletPath)) {
                if ("*".equals(sysBackendServiceDTO.getMethod())) {
                    return true;
                }

                if (httpMethod.name().equals(sysBackendServiceDTO.getMethod())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setUserInfo(SysUserDTO sysUserDTO) {
        LocalUserInfo localUserInfo = new LocalUserInfo();
        localUserInfo.setUserId(sysUserDTO.getUserId());
        localUserInfo.setUserName(sysUserDTO.getUserName());
        localUserInfo.setRealName(sysUserDTO.getRealName());
        localUserInfo.setAccountType(sysUserDTO.getAccountType().byteValue());

        List<SysTenantMemberDTO> sysTenantMemberDTOS = sysOpenService.getSysTenantMemberDtosByUserId(sysUserDTO.getUserId());

        // Tenant choice: the recorded current tenant if the user is still a member of it, else the
        // first membership when none is recorded; if the recorded tenant is not among the
        // memberships, no tenant fields are set.
        SysTenantMemberDTO sysTenantMemberDTO = null;
        // 优先使用用户当前选择的租户
        SysUserCurrentTenant sysUserCurrentTenant = sysOpenService.getUserCurrentTenant(sysUserDTO.getUserId());
        if (sysUserCurrentTenant != null) {
            for (SysTenantMemberDTO item : sysTenantMemberDTOS) {
                if (item.getTenantId().equals(sysUserCurrentTenant.getTenantId())) {
                    sysTenantMemberDTO = item;
                    break;
                }
            }
        } else {
            // 如果没有则使用第一个
            sysTenantMemberDTO = sysTenantMemberDTOS.isEmpty()?null:sysTenantMemberDTOS.get(0);
        }

        if (sysTenantMemberDTO != null) {
            // A member counts as owner only when the stored flag is exactly 1.
            localUserInfo.setIsOwner(sysTenantMemberDTO.getIsOwner() == 1);
            SysTenantDTO sysTenantDTO = sysOpenService.getSysTenantDtoByTenantId(sysTenantMemberDTO.getTenantId());
            localUserInfo.setTenantId(sysTenantDTO.getTenantId());
            localUserInfo.setTenantName(sysTenantDTO.getTenantName());
        }

        UserUtils.setUserInfo(localUserInfo);
    }

    private void setLastSuccessLoginCookie(String lastLoginSuccessName, String remoteHost, HttpServletResponse response) {
        Cookie loginCookie = new Cookie(LoginUtils.getDefaultLoginSuccessKey(), lastLoginSuccessName);
        loginCookie.setPath("/"); // /代表全站路径
        loginCookie.setDomain(remoteHost);
        // 30 days, which is 2592000 seconds.
        loginCookie.setMaxAge(30 * 24 * 60 * 60); // unit: second
        response.addCookie(loginCookie);
    }

    private void setAuthenticationCookie(String userName, String password, String remoteHost, HttpServletResponse response) {
        // The token goes out twice, as a response header and as a cookie, both built from the same
        // header value.
        String token = JWTUtils.generateDefaultToken(userName, password, expiredTime, secretKey);
        response.setHeader(JWTUtils.getDefaultTokenHeaderKey(), JWTUtils.getDefaultTokenHeaderValue(token));

        Cookie cookie = new Cookie(JWTUtils.getDefaultCookieKey(), JWTUtils.getDefaultTokenHeaderValue(token));
        cookie.setPath("/"); // /代表全站路径
        cookie.setDomain(remoteHost);
        // Example: the default expiredTime 900000 ms gives a cookie lifetime of 900 seconds,
        // matching the token's expiry.
        cookie.setMaxAge(expiredTime.intValue() / 1000); // unit: second
        response.addCookie(cookie);
    }

    private void throwException(int code, String message) {
        // The message is treated as an i18n key and translated before the exception is built.
        throw new CodeException(code, i18nUtils.getMessage(message));
    }

    private void throwException(SysMgrErrors error, String... args) {
        // With arguments, the translated message is used as a format string; for example, the lock
        // error fills in loginFailTimes and the lock length in minutes.
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        } else {
            throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
        }
    }
}
