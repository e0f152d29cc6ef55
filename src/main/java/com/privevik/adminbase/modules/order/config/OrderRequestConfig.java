/*
 * Adds OrderRequestBodyArgumentResolver to Spring MVC so that parameters marked with
 * OrderRequestBody, such as the one in OperOrderController, are read from the request body.
 */
package com.privevik.adminbase.modules.order.config;

import com.privevik.adminbase.modules.order.common.request.OrderRequestBodyArgumentResolver;

import java.util.List;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class OrderRequestConfig implements WebMvcConfigurer {

    /**
     * This configuration has no OrderEnableCondition, so the resolver is registered even when
     * order.enabled is false.
     */
    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
        //添加筛选参数解析器
        argumentResolvers.add(new OrderRequestBodyArgumentResolver());
    }
}
