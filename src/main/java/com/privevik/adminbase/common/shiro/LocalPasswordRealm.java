/*
 * Shiro realm that authenticates a user name and plain password against the stored SysUser row and
 * grants no authorization data.
 */
package com.privevik.adminbase.common.shiro;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysUser;
import com.privevik.adminbase.modules.sysmgr.service.impl.SysUserServiceImpl;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ObjectUtils;

public class LocalPasswordRealm extends AuthorizingRealm {
    private static final Logger log = LoggerFactory.getLogger(LocalPasswordRealm.class);

    @Autowired
    private SysUserServiceImpl sysUserServiceImpl;

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        String userName = (String) authenticationToken.getPrincipal();
        SysUser sysUser = sysUserServiceImpl.getOne(new QueryWrapper<SysUser>().eq("user_name", userName));
        if (ObjectUtils.isEmpty(sysUser)) {
            log.error(String.format("userName %s not exist, can not authenticate", userName));
            throw new UnknownAccountException(String.format("userName %s not exists, can not authenticate", userName));
        }

        // Assumes a token whose credentials are a char array, such as UsernamePasswordToken; other
        // credential types throw ClassCastException.
        char[] passwordChar = (char[]) authenticationToken.getCredentials();
        String password = String.valueOf(passwordChar);
        if (ObjectUtils.isEmpty(password) || !password.equals(sysUser.getUserPwd())) {
            log.error(String.format("password for %s is not correct", userName));
            throw new AuthenticationException(String.format("password for %s is not correct", userName));
        }
        return new SimpleAuthenticationInfo(userName, sysUser.getUserPwd(), getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principalCollection) {
        return null;
    }

    @Override
    public boolean supports(AuthenticationToken token) {
        return super.supports(token);
    }
}
