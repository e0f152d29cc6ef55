/*
 * Decides per request whether to wrap it in BodyReaderHttpServletRequestWrapper before continuing
 * the chain. A request is wrapped if ISysGatewayService reports gateway authentication, or if
 * ISysLoginService reports a system management API and the URI lacks "import". All other requests
 * pass through unchanged. Both services are fetched from the Spring web context on every request.
 */
package com.privevik.adminbase.common.filter;

import com.privevik.adminbase.modules.sysmgr.service.ISysGatewayService;
import com.privevik.adminbase.modules.sysmgr.service.ISysLoginService;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 多次读取request中参数
 */
public class MultipleRequestReadFilter implements Filter {

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
            FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        WebApplicationContext webApplicationContext = WebApplicationContextUtils.
                getRequiredWebApplicationContext(request.getSession().getServletContext());
        ISysGatewayService sysGatewayService = webApplicationContext
                .getBean(ISysGatewayService.class);

        ISysLoginService sysLoginService = webApplicationContext
                .getBean(ISysLoginService.class);

        // The gateway check runs first and, if true, wraps the request whatever its URI; otherwise
        // a system management URI containing "import" is passed on unwrapped.
        if (sysGatewayService.isGatewayAuthentication(request)
                || (sysLoginService.isSysMgrApi(request) && !request.getRequestURI()
                .contains("import"))) {
            //非表单提交方式，不用拷贝request parameter
            String formMimeType = "application/x-www-form-urlencoded";
            String contentType = servletRequest.getContentType();
            if (null != contentType && contentType.contains(formMimeType)) {
                // The result is ignored. The call makes the container parse form-encoded
                // parameters from the body now, before the wrapper is built, so they stay
                // reachable through getParameter even if the body stream is read later.
                servletRequest.getParameterMap();
            }
            BodyReaderHttpServletRequestWrapper requestWrapper
                    = new BodyReaderHttpServletRequestWrapper(request);
            filterChain.doFilter(requestWrapper, servletResponse);
        } else {
            filterChain.doFilter(servletRequest, servletResponse);
        }

    }
}
