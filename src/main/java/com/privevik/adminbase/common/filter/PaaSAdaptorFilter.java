/*
 * Runs PaaS authentication on each request through a newly built PaaSAuthenticationAdaptorHandler,
 * then continues the chain. Before authenticating, the handler is given every
 * PaaSAuthenticationAdaptor bean in the Spring web context. If there is no context or no such
 * bean, it gets no adaptors. Any exception while loading them is logged rather than thrown.
 */
package com.privevik.adminbase.common.filter;

import com.privevik.adminbase.modules.sysmgr.adaptor.PaaSAuthenticationAdaptor;
import com.privevik.adminbase.modules.sysmgr.adaptor.PaaSAuthenticationAdaptorHandler;

import java.io.IOException;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * PaaSAdaptor统一接入Filter
 *
 */
public class PaaSAdaptorFilter implements Filter {
    private final static Logger log = LoggerFactory.getLogger(PaaSAdaptorFilter.class);

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest httpServletRequest = (HttpServletRequest) servletRequest;
        HttpServletResponse httpServletResponse = (HttpServletResponse) servletResponse;

        // A new handler per request, so adaptors added to it are not carried between requests.
        PaaSAuthenticationAdaptorHandler paaSAuthenticationAdaptorHandler = new PaaSAuthenticationAdaptorHandler();
        initPaaSAuthenticationAdaptorHandler(paaSAuthenticationAdaptorHandler, httpServletRequest.getServletContext());

        // The handler is passed both as the receiver and as the third argument; the chain below
        // runs only if doAuthentication returns without throwing.
        paaSAuthenticationAdaptorHandler.doAuthentication(httpServletRequest, httpServletResponse, paaSAuthenticationAdaptorHandler);
        filterChain.doFilter(servletRequest, servletResponse);
    }

    /**
     * 初始化PaaS认证适配器处理器
     */
    private void initPaaSAuthenticationAdaptorHandler(PaaSAuthenticationAdaptorHandler paaSAuthenticationAdaptorHandler,
                                                      ServletContext servletContext) {
        try {
            // Unlike getRequiredWebApplicationContext in the other filters, this returns null when
            // no root context is registered, which the next check handles.
            WebApplicationContext webApplicationContext = WebApplicationContextUtils.getWebApplicationContext(servletContext);
            if (webApplicationContext == null) {
                return;
            }

            Map<String, PaaSAuthenticationAdaptor> authenticationAdaptorMap = webApplicationContext.getBeansOfType(PaaSAuthenticationAdaptor.class);
            if (authenticationAdaptorMap.isEmpty()) {
                return;
            }

            // 加载PaaS认证适配器集合
            paaSAuthenticationAdaptorHandler.addAuthenticationAdaptors(authenticationAdaptorMap.values());
        } catch (Exception e) {
            // Catches every Exception so a failed adaptor lookup does not stop the request;
            // authentication then proceeds with whatever adaptors were added.
            log.error(String.format("initPaaSAuthenticationAdaptorHandler failed, %s", ExceptionUtils.getStackTrace(e)));
        }
    }
}
