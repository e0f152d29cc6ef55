/*
 * Guards requests through Shiro: isAccessAllowed decides, and when it returns false Shiro calls
 * onAccessDenied, which writes a JSON error body. The two methods talk only through response
 * headers: isAccessAllowed adds errorMessage and, for permission failures, permissionDenied, and
 * onAccessDenied reads them back to choose between a 401 with a login URL and a 400. Checks run
 * only when the deploy type is local. Requests the gateway service recognises are checked by that
 * service; all others must carry a JWT that verifies against secretKey and then pass the login
 * service's user check. Collaborating services are fetched by bean name from the web application
 * context on each call.
 */
package com.privevik.adminbase.common.shiro;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.JWTUtils;
import com.privevik.adminbase.modules.sysmgr.adaptor.AuthenticationAdaptor;
import com.privevik.adminbase.modules.sysmgr.adaptor.AuthenticationAdaptorHandler;
import com.privevik.adminbase.modules.sysmgr.service.ISysGatewayService;
import com.privevik.adminbase.modules.sysmgr.service.ISysLoginService;
import com.privevik.adminbase.modules.sysmgr.utils.LoginUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.web.filter.authc.AuthenticatingFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

@Component
public class JSONAuthenticatingFilter extends AuthenticatingFilter {
    private static final Logger log = LoggerFactory.getLogger(JSONAuthenticatingFilter.class);

    /**
     * Shared by every instance; written by setSecretKey at injection and null until then.
     */
    private static String secretKey;

    /**
     * True only when adminbase.deploy-type is exactly local; with the default none, or before
     * injection, it is false and isAccessAllowed lets every request through.
     */
    private static boolean enabledLocal;

    @Value("${adminbase.config.secretKey}")
    public void setSecretKey(String secretKey) {
        JSONAuthenticatingFilter.secretKey = secretKey;
    }

    @Value("${adminbase.deploy-type:none}")
    public void setDeployType(String deployType) {
        JSONAuthenticatingFilter.enabledLocal = deployType.equals("local");
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {
        HttpServletResponse httpServletResponse = (HttpServletResponse) response;
        httpServletResponse.setContentType("application/json;charset=utf-8");
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        // The headers are read from the response because isAccessAllowed wrote them there earlier
        // in the same request.
        String permissionDenied = httpServletResponse.getHeader("permissionDenied");
        String errorMessage = httpServletResponse.getHeader("errorMessage");
        if (StringUtils.isEmpty(permissionDenied)) {
            //返回登录地址，由前端跳转到登录页面
            JSONObject json = new JSONObject();
            json.put("resultCode", "401");
            json.put("loginUrl", LoginUtils.getLoginUrl(httpServletRequest));
            json.put("resultMsg", StringUtils.isEmpty(errorMessage) ? "登录认证失败" : errorMessage);
            LoginUtils.sendResponseMessage(httpServletResponse, HttpServletResponse.SC_UNAUTHORIZED, JSON.toJSONString(json));
        } else {
            //信息返回前端
            Response<String> errorResponse = Response.fail(HttpServletResponse.SC_BAD_REQUEST, StringUtils.isEmpty(errorMessage) ? "权限校验失败" : errorMessage);
            LoginUtils.sendResponseMessage(httpServletResponse, HttpServletResponse.SC_BAD_REQUEST, JSON.toJSONString(errorResponse));
            // Overwrites the flag with an empty value, which StringUtils.isEmpty treats as unset.
            httpServletResponse.setHeader("permissionDenied", "");
        }
        return false;
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        if (!enabledLocal) {
            return true;
        }
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;

        HttpServletResponse httpServletResponse = (HttpServletResponse) response;
        ApplicationContext applicationContext = WebApplicationContextUtils.getWebApplicationContext(request.getServletContext());
        // Looked up by bean name on each call; a null application context would throw
        // NullPointerException here, outside the try blocks.
        ISysGatewayService sysGatewayService = (ISysGatewayService) applicationContext.getBean("SysGatewayService");
        if (sysGatewayService.isGatewayAuthentication(httpServletRequest)) {
            log.info("user gateway authentication");
            try {
                sysGatewayService.verifyAppPermission(httpServletRequest);
                return true;
            } catch (Exception e) {
                // Only CodeException messages reach the client; other failures fall back to the
                // default 401 text. No permissionDenied header is set on this path, so gateway
                // failures always answer 401.
                if (e instanceof CodeException) {
                    httpServletResponse.addHeader("errorMessage", e.getMessage());
                }
                log.error(String.format("verifyAppPermission failed: %s", ExceptionUtils.getStackTrace(e)));
                return false;
            }
        }

        try {
            //传播AuthenticationAdaptor.doAuthentication方便多方认证
            AuthenticationAdaptorHandler adaptorHandler = new AuthenticationAdaptorHandler();
            initAuthenticationAdaptorHandler(adaptorHandler, request.getServletContext());
            // Passes the handler as its own chain argument; any adaptors found in the context run
            // before the token is read, and a CodeException from them falls into the handler
            // below.
            adaptorHandler.doAuthentication(httpServletRequest, httpServletResponse, adaptorHandler);
            String token = LoginUtils.getAuthToken(httpServletRequest);
            if (ObjectUtils.isEmpty(token)) {
                String errorMessage = "token is null, cannot allow to access";
                log.error(errorMessage);
                httpServletResponse.addHeader("errorMessage", errorMessage);
                return false;
            }
            // Returns null for a bad signature, an expired token or a missing userName claim, all
            // answered with 401.
            Map<String, Object> parseMessage = JWTUtils.defaultVerifyToken(token, secretKey);
            if (parseMessage == null) {
                String errorMessage = "verify token failed, cannot allow to access";
                log.error(errorMessage);
                httpServletResponse.addHeader("errorMessage", errorMessage);
                return false;
            }

            String userName = (String) parseMessage.get("userName");
            // defaultVerifyToken puts no password entry in its map, so this is null and
            // verifyUserPermission receives null.
            String password = (String) parseMessage.get("password");
            // An absent claim fails unboxing and a non-Long claim fails the cast; either exception
            // reaches the generic handler below and is answered as a permission failure.
            long issueTimes = (Long) parseMessage.get("issueDate");
            long expiredTimes = (Long) parseMessage.get("expiredDate");
            Date issueDate = new Date(issueTimes);
            Date expiredDate = new Date(expiredTimes);
            ISysLoginService sysLoginService = (ISysLoginService) applicationContext.getBean("SysLoginService");
            // Refusal is signalled by throwing; returning normally grants access.
            sysLoginService.verifyUserPermission(userName, password, issueDate, expiredDate, httpServletRequest, httpServletResponse);
            return true;
        } catch (CodeException e) {
            String errorMessage = e.getMessage();
            if (!isAuthenticationDenied(e)) {
                httpServletResponse.addHeader("permissionDenied", "permissionDenied");
            }
            httpServletResponse.addHeader("errorMessage", errorMessage);
            log.error(String.format("verifyToken failed: %s", ExceptionUtils.getStackTrace(e)));
            return false;
        } catch (Exception e) {
            httpServletResponse.addHeader("permissionDenied", "permissionDenied");
            log.error(String.format("verifyToken failed: %s", ExceptionUtils.getStackTrace(e)));
            return false;
        }
    }

    @Override
    protected AuthenticationToken createToken(ServletRequest servletRequest, ServletResponse servletResponse) throws Exception {
        return null;
    }

    /**
     * True when the code is USER_NAME_NOT_EXISTS or LOGIN_TIME_EXPIRE, the two cases answered as
     * not logged in rather than as refused permission.
     */
    private boolean isAuthenticationDenied(CodeException codeException) {
        return Arrays.asList(ErrorsConstant.SysMgrErrors.USER_NAME_NOT_EXISTS.getCode(),
                ErrorsConstant.SysMgrErrors.LOGIN_TIME_EXPIRE.getCode()).indexOf(codeException.getCode()) != -1;
    }

    /**
     * Registers every AuthenticationAdaptor bean with the handler. A missing context, no adaptors
     * or any lookup error leaves the handler empty; errors are logged and swallowed, so
     * authentication continues without adaptors.
     */
    private void initAuthenticationAdaptorHandler(AuthenticationAdaptorHandler adaptorHandler, ServletContext servletContext) {
        try {
            WebApplicationContext webApplicationContext = WebApplicationContextUtils.getWebApplicationContext(servletContext);
            if (webApplicationContext == null) {
                return;
            }
            Map<String, AuthenticationAdaptor> adaptorMap = webApplicationContext.getBeansOfType(AuthenticationAdaptor.class);
            if (adaptorMap.isEmpty()) {
                return;
            }
            adaptorHandler.addAuthenticationAdaptors(adaptorMap.values());
        } catch (Exception e) {
            log.error(String.format("initAuthenticationAdaptorHandler failed, %s", ExceptionUtils.getStackTrace(e)));
        }
    }
}
