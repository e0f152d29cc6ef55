/*
 * Hands UserUtils a user chosen by the tenant name and user name given to the constructor, rather
 * than one taken from the request. On the first request, the filter fetches
 * ISysUserCurrentTenantService from the Spring web context, looks the user up, logs it and keeps
 * it in a field. Later requests reuse that field.
 */
package com.privevik.adminbase.common.filter;

import com.alibaba.fastjson.JSON;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserCurrentTenantService;
import com.privevik.cloud.paascommon.entity.UserInfo;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class DebugFilter implements Filter {
    private final static Logger log = LoggerFactory.getLogger(DebugFilter.class);

    /**
     * The lookup result shared by all requests this filter instance handles; if the service
     * returns null, it stays null and is looked up again on the next request.
     */
    private UserInfo userInfo;
    private String tenantName;
    private String userName;

    public DebugFilter(String tenantName, String userName) {
        this.tenantName = tenantName;
        this.userName = userName;
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        if (userInfo == null) {
            HttpServletRequest request = (HttpServletRequest) servletRequest;
            // getRequiredWebApplicationContext throws IllegalStateException when no root context
            // is registered, and getSession() creates a session if the request has none.
            WebApplicationContext webApplicationContext = WebApplicationContextUtils.
                    getRequiredWebApplicationContext(request.getSession().getServletContext());
            ISysUserCurrentTenantService sysUserCurrentTenantService = webApplicationContext
                    .getBean(ISysUserCurrentTenantService.class);
            userInfo = sysUserCurrentTenantService.getUserInfoByTenantNameAndUserName(tenantName, userName);
            log.info(String.format("userInfo is %s", JSON.toJSONString(userInfo)));
        }
        UserUtils.setUserInfo(userInfo);
        filterChain.doFilter(servletRequest, servletResponse);
    }
}
