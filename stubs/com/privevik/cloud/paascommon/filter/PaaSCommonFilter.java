/*
 * Stand-in for the maker's PaaS common library (com.privevik.cloud.paascommon), which no registry
 * serves. A plain JWT check in place of the maker's sign-in service: the token of the x-auth-token
 * header (or "Authorization: Bearer"), signed with the secret init parameter, carries the claims
 * of JWTUtils.getPaaSClaims; a request without a good token is refused unless its path is in the
 * whitelist init parameter.
 */
package com.privevik.cloud.paascommon.filter;

import com.privevik.cloud.paascommon.entity.UserInfo;
import com.privevik.cloud.paascommon.utils.SecurityUtils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.AntPathMatcher;

public class PaaSCommonFilter implements Filter {
    private final AntPathMatcher pathMatcher = new AntPathMatcher();

    private final List<String> whitelist = new ArrayList<>();

    private String secret;

    @Override
    public void init(FilterConfig filterConfig) {
        for (String name : Collections.list(filterConfig.getInitParameterNames())) {
            String value = filterConfig.getInitParameter(name);
            if ("whitelist".equals(name)) {
                Collections.addAll(whitelist, value.split(","));
            } else if (!"mode".equals(name)) {
                secret = value;
            }
        }
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        UserInfo userInfo = parse(request.getHeader("x-auth-token"));
        if (userInfo == null) {
            userInfo = parse(request.getHeader("Authorization"));
        }
        if (userInfo == null && whitelist.stream().noneMatch(p -> pathMatcher.match(p, request.getRequestURI()))) {
            HttpServletResponse response = (HttpServletResponse) servletResponse;
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            response.setContentType("application/json;charset=utf-8");
            response.getWriter().write("{\"resultCode\":\"401\",\"resultMsg\":\"PaaS token is missing or invalid\"}");
            return;
        }
        SecurityUtils.setUserInfo(userInfo);
        try {
            chain.doFilter(servletRequest, servletResponse);
        } finally {
            SecurityUtils.clear();
        }
    }

    private UserInfo parse(String token) {
        if (token == null || token.isEmpty() || secret == null) {
            return null;
        }
        try {
            Claims claims = Jwts.parser().setSigningKey(secret).parseClaimsJws(token.replace("Bearer ", "")).getBody();
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(toLong(claims.get("userId")));
            userInfo.setTenantId(toLong(claims.get("tenantId")));
            userInfo.setBusiUserId(toLong(claims.get("busiUserId")));
            userInfo.setUserName((String) claims.get("userName"));
            userInfo.setTenantName((String) claims.get("tenantName"));
            userInfo.setRealName((String) claims.get("realName"));
            userInfo.setReqSource((String) claims.get("reqSource"));
            Object accountType = claims.get("accountType");
            userInfo.setAccountType(accountType == null ? null : ((Number) accountType).byteValue());
            return userInfo;
        } catch (Exception e) {
            return null;
        }
    }

    private static Long toLong(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }
}
