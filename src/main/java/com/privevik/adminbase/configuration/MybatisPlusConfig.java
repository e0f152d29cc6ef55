/*
 * Enables annotation-driven transactions and registers MyBatis mappers from each modules
 * subpackage named mapper. It also supplies a MybatisPlus pagination interceptor.
 */
package com.privevik.adminbase.configuration;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * MybatisPlus 配置类
 */
@EnableTransactionManagement
@Configuration("adminServiceBaseMybatisPlusConfig")
@MapperScan("com.privevik.adminbase.modules.*.mapper")
public class MybatisPlusConfig {
    /**
     * MybatisPlus 分页插件
     */
    @Bean
    @ConditionalOnMissingBean(PaginationInterceptor.class)
    public PaginationInterceptor ceBasePaginationInterceptor() {
        // Only created when the context holds no other PaginationInterceptor bean, so a host
        // application can supply its own.
        return new PaginationInterceptor();
    }
}
