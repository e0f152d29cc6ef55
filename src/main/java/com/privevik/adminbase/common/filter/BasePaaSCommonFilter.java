/*
 * For each request, takes the current user's UserInfo from SecurityUtils, logs it as JSON at info
 * level, and hands it to UserUtils before passing the request down the chain. Handlers further
 * down can then read the user through UserUtils.
 */
package com.privevik.adminbase.common.filter;

import com.alibaba.fastjson.JSON;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.cloud.paascommon.entity.UserInfo;
import com.privevik.cloud.paascommon.utils.SecurityUtils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasePaaSCommonFilter implements Filter {
    private final static Logger log = LoggerFactory.getLogger(BasePaaSCommonFilter.class);

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        UserInfo userInfo = SecurityUtils.getUserInfo();
        log.info(String.format("userInfo is %s", JSON.toJSONString(userInfo)));
        // Set before doFilter, so it is in place for the rest of the chain on this request.
        UserUtils.setUserInfo(userInfo);
        filterChain.doFilter(servletRequest, servletResponse);
    }
}
