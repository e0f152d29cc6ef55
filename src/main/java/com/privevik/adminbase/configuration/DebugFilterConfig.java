/*
 * Active only when adminbase.deploy-type is debug, this registers a DebugFilter on every request
 * path. The filter is built from a tenant name and a user name read from configuration, which
 * default to sysmgr and root.
 */
package com.privevik.adminbase.configuration;

import com.privevik.adminbase.common.filter.DebugFilter;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 该类需要加到启动类的 scanBasePackages包下
 * 不然无法识别到该类
 */
@Configuration("adminServiceBaseDebugFilterConfig")
@ConditionalOnProperty(value = "adminbase.deploy-type", havingValue = "debug")
public class DebugFilterConfig {

    @Value("${adminbase.config.userName:root}")
    private String userName;

    @Value("${adminbase.config.tenantName:sysmgr}")
    private String tenantName;

    @Bean
    public FilterRegistrationBean adminServiceDebugFilter(){
        FilterRegistrationBean registration = new FilterRegistrationBean();

        registration.setFilter(new DebugFilter(tenantName, userName));
        registration.setUrlPatterns(Collections.singletonList("/*"));
        registration.setName("DebugFilter");
        // Order 1 is also used by the PaaSCommonFilter registration, but that one needs
        // deploy-type paas, so the two are never active together.
        registration.setOrder(1);
        return registration;
    }
}
