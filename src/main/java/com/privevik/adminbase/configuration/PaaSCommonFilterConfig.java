/*
 * Active only when adminbase.deploy-type is paas, this registers three filters on every path, in
 * orders 1, 2 and 3: PaaSCommonFilter, then BasePaaSCommonFilter, then PaaSAdaptorFilter. Only the
 * first gets init parameters: the mode, the white list prefixed with the context path, and the
 * secret key under a configurable parameter name. All three registrations share one URL pattern
 * list.
 */
package com.privevik.adminbase.configuration;

import com.privevik.adminbase.common.filter.BasePaaSCommonFilter;
import com.privevik.adminbase.common.filter.PaaSAdaptorFilter;
import com.privevik.adminbase.common.whitelist.WhiteListPropertyConfig;
import com.privevik.cloud.paascommon.filter.PaaSCommonFilter;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 统一鉴权过滤器
 */
@Configuration("adminServiceBasePaaSCommonFilterConfig")
@ConditionalOnProperty(value = "adminbase.deploy-type", havingValue = "paas")
public class PaaSCommonFilterConfig {

    /**
     * The value of this property becomes the name of the init parameter that carries the secret key.
     */
    @Value("${adminbase.config.accessKey:jwtSecret}")
    private String accessKey;

    /**
     * There is no default, so startup fails with an unresolved placeholder if this property is
     * missing while the class is active.
     */
    @Value("${adminbase.config.secretKey}")
    private String secretKey;

    @Value("${adminbase.config.mode:jwt}")
    private String mode;

    /**
     * Falls back to the older server.context-path property, then to an empty string, so white-list
     * entries are then passed through unchanged.
     */
    @Value("${server.servlet.context-path:${server.context-path:}}")
    private String contextPath;

    private final List<String> urlPatterns = new ArrayList<>(1);

    {
        urlPatterns.add("/*");
    }

    @Autowired
    WhiteListPropertyConfig whiteList;

    @Bean
    public FilterRegistrationBean adminServiceBasePaaSFilterRegistration() {
        FilterRegistrationBean registration = new FilterRegistrationBean();

        registration.setFilter(new PaaSCommonFilter());
        registration.setUrlPatterns(urlPatterns);
        registration.addInitParameter("mode", mode);
        // Null when no white list is configured; in that case the whitelist parameter is left out
        // instead of being set to an empty value.
        String customWhiteList = whiteList.joinWithContextPath(contextPath);
        if (customWhiteList != null) {
            registration.addInitParameter("whitelist", customWhiteList);
        }
        // With the default settings, the parameter name is jwtSecret.
        registration.addInitParameter(accessKey, secretKey);
        registration.setName("PaaSCommonFilter");

        // 优先级最高
        registration.setOrder(1);
        return registration;
    }

    @Bean
    public FilterRegistrationBean adminServiceBasePaaSCommonFilter() {
        FilterRegistrationBean registration = new FilterRegistrationBean();

        registration.setFilter(new BasePaaSCommonFilter());
        registration.setUrlPatterns(urlPatterns);
        registration.setName("BasePaaSCommonFilter");
        // Runs after PaaSCommonFilter (order 1) and before PaaSAdaptorFilter (order 3).
        registration.setOrder(2);
        return registration;
    }

    @Bean
    public FilterRegistrationBean adminServiceBasePaaSAdaptorFilterRegistration() {
        FilterRegistrationBean registration = new FilterRegistrationBean();

        registration.setFilter(new PaaSAdaptorFilter());
        registration.setUrlPatterns(urlPatterns);
        registration.setName("paasAdaptorFilter");
        registration.setOrder(3);
        return registration;
    }
}
