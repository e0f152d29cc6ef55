/*
 * Builds the Shiro web security setup. One local password realm sits inside an authenticator, and
 * a security manager uses that authenticator but never stores sessions, so each request
 * authenticates again. A Shiro filter is built from that manager and a URL rule map. The map holds
 * fixed anonymous paths, the configured white-list paths and a final catch-all authc rule, and the
 * authc name is bound to JSONAuthenticatingFilter. The filter is registered for REQUEST dispatch
 * only. A MultipleRequestReadFilter is registered with the lowest order value so that it runs
 * first. An advisor tied to the same security manager enables Shiro's annotation checks.
 */
package com.privevik.adminbase.configuration;

import com.alibaba.fastjson.JSON;
import com.privevik.adminbase.common.filter.MultipleRequestReadFilter;
import com.privevik.adminbase.common.shiro.JSONAuthenticatingFilter;
import com.privevik.adminbase.common.shiro.LocalPasswordRealm;
import com.privevik.adminbase.common.whitelist.WhiteListPropertyConfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;

import org.apache.shiro.authc.Authenticator;
import org.apache.shiro.authc.pam.FirstSuccessfulStrategy;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.mgt.SessionStorageEvaluator;
import org.apache.shiro.realm.Realm;
import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.spring.web.config.DefaultShiroFilterChainDefinition;
import org.apache.shiro.spring.web.config.ShiroFilterChainDefinition;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.mgt.DefaultWebSessionStorageEvaluator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration("adminServiceBaseShiroConfiguration")
public class ShiroConfiguration {

    private static final Logger log = LoggerFactory.getLogger(ShiroConfiguration.class);

    /**
     * Read when the URL rule map is built; its list may be null, and that case is handled there.
     */
    @Autowired
    WhiteListPropertyConfig whiteList;

    /**
     * 注册 Shiro 过滤器
     *
     * @param securityManager
     * @param filterChainDefinitionMap
     * @return
     */
    @Bean
    public FilterRegistrationBean<Filter> adminServiceBaseFilterRegistrationBean(org.apache.shiro.mgt.SecurityManager securityManager, Map<String, String> filterChainDefinitionMap) throws Exception {
        FilterRegistrationBean<Filter> filterRegistration = new FilterRegistrationBean<>();
        // Calling the bean method inside a @Configuration class goes through Spring's proxy, so it
        // returns the shared factory bean; getObject then yields the Shiro filter instance.
        filterRegistration.setFilter((Filter) adminServiceBaseShiroFilter(securityManager, filterChainDefinitionMap).getObject());
        filterRegistration.addInitParameter("targetFilterLifecycle", "true");
        filterRegistration.setAsyncSupported(true);
        filterRegistration.setEnabled(true);
        // Forward, include, error and async dispatches do not pass through the Shiro filter.
        filterRegistration.setDispatcherTypes(DispatcherType.REQUEST);
        return filterRegistration;
    }

    /**
     * multipleRequestReadFilter
     *
     */
    @Bean
    public FilterRegistrationBean<Filter> adminServiceBaseCustomFilterRegistration() {
        FilterRegistrationBean<Filter> filterRegistration = new FilterRegistrationBean<>();
        filterRegistration.setFilter(new MultipleRequestReadFilter());
        filterRegistration.setAsyncSupported(true);
        // Integer.MIN_VALUE is the highest precedence. The Shiro filter registration keeps the
        // default order, so this filter always runs before it.
        filterRegistration.setOrder(Integer.MIN_VALUE);
        filterRegistration.setEnabled(true);
        filterRegistration.setDispatcherTypes(DispatcherType.REQUEST);
        return filterRegistration;
    }

    /**
     * Shiro 的管理器，主要是安全管理器
     */
    @Bean(name = "adminServiceBaseSecurityManager")
    public org.apache.shiro.mgt.SecurityManager adminServiceBaseSecurityManager(Authenticator adminServiceBaseAuthenticator) {
        DefaultWebSecurityManager defaultWebSecurityManager = new DefaultWebSecurityManager();
        defaultWebSecurityManager.setAuthenticator(adminServiceBaseAuthenticator);
        //禁用session，不保存用户登录状态。保证每次请求都重新认证。
        DefaultSubjectDAO defaultSubjectDAO = (DefaultSubjectDAO) defaultWebSecurityManager.getSubjectDAO();
        // The cast just above holds because a new DefaultWebSecurityManager starts with a
        // DefaultSubjectDAO; the evaluator comes from the bean method, so it is the shared bean.
        defaultSubjectDAO.setSessionStorageEvaluator(adminServiceBaseSessionStorageEvaluator());
        return defaultWebSecurityManager;
    }

    /**
     * 验证器，此验证器支持多realm
     */
    @Bean
    public Authenticator adminServiceBaseAuthenticator() {
        ModularRealmAuthenticator authenticator = new ModularRealmAuthenticator();
        //设置realm.只有第一个认证成功即可返回
        authenticator.setRealms(Collections.singleton(adminServiceBaseLocalPasswordRealm()));
        // With a single realm, this strategy returns that realm's result. If more realms were
        // added, the first one to authenticate would decide.
        authenticator.setAuthenticationStrategy(new FirstSuccessfulStrategy());
        return authenticator;
    }

    /**
     * 本地用户名密码登录验证
     */
    @Bean("adminServiceBaseLocalPasswordRealm")
    public Realm adminServiceBaseLocalPasswordRealm() {
        return new LocalPasswordRealm();
    }


    /**
     * 关闭shiro session存储
     */
    @Bean("adminServiceBaseSessionStorageEvaluator")
    protected SessionStorageEvaluator adminServiceBaseSessionStorageEvaluator() {
        DefaultWebSessionStorageEvaluator sessionStorageEvaluator = new DefaultWebSessionStorageEvaluator();
        sessionStorageEvaluator.setSessionStorageEnabled(false);
        return sessionStorageEvaluator;
    }

    /**
     * ShiroFilterFactoryBean 处理拦截资源文件问题。
     * 注意：单独一个ShiroFilterFactoryBean配置是或报错的，以为在
     * 初始化ShiroFilterFactoryBean的时候需要注入：SecurityManager
     * <p>
     * Filter Chain定义说明
     * 1、一个URL可以配置多个Filter，使用逗号分隔
     * 2、当设置多个过滤器时，全部验证通过，才视为通过
     * 3、部分过滤器可指定参数，如perms，roles
     * <p>
     * Shiro内置的FilterChain
     * anon (匿名用户)
     * authc (认证通过用户)
     *
     * @param securityManager securityManager
     */
    @Bean("adminServiceBaseShiroFilter")
    public ShiroFilterFactoryBean adminServiceBaseShiroFilter(org.apache.shiro.mgt.SecurityManager securityManager, Map<String, String> filterChainDefinitionMap) {
        ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
        factoryBean.setSecurityManager(securityManager);
        // 未授权界面
        factoryBean.setUnauthorizedUrl("/denied");
        //未认证时的跳转链接
        factoryBean.setLoginUrl("/login");
        //登录成功后要跳转的链接
        factoryBean.setSuccessUrl("/index");
        Map<String, Filter> filterMap = factoryBean.getFilters();
        // Replaces Shiro's built-in authc form filter under the same name, so every authc rule in
        // the map uses JSONAuthenticatingFilter.
        filterMap.put("authc", new JSONAuthenticatingFilter());
        factoryBean.setFilters(filterMap);
        factoryBean.setFilterChainDefinitionMap(filterChainDefinitionMap);
        return factoryBean;
    }

    /**
     * 配置shiro验证的URL
     *
     * @return
     */
    @Bean("adminServiceBaseFilterChainDefinitionMap")
    public Map<String, String> adminServiceBaseFilterChainDefinitionMap() {
        Map<String, String> filterChainDefinitionMap = new LinkedHashMap<>();
        filterChainDefinitionMap.put("/login/**", "anon");
        filterChainDefinitionMap.put("/loginWithRedirect/**", "anon");

        // Matches top-level pages such as /index.html or /page.htm, but not pages in subfolders.
        filterChainDefinitionMap.put("/*.htm*", "anon");
        filterChainDefinitionMap.put("/**/*.js", "anon");
        filterChainDefinitionMap.put("/**/*.css", "anon");
        filterChainDefinitionMap.put("/**/*.png", "anon");
        filterChainDefinitionMap.put("/**/*.gif", "anon");
        filterChainDefinitionMap.put("/**/*.jpg", "anon");
        filterChainDefinitionMap.put("/**/*.ico", "anon");
        filterChainDefinitionMap.put("/statics/**", "anon");
        filterChainDefinitionMap.put("/static/**", "anon");
        filterChainDefinitionMap.put("/", "anon");

        String allPathPattern = "/**";
        boolean anon = false;

        if (whiteList != null && whiteList.getWhiteList() != null) {
            for (String url : whiteList.getWhiteList()) {
                // A white-list path already in the map keeps its earlier position and is set to
                // anon.
                filterChainDefinitionMap.put(url, "anon");
                if (allPathPattern.equals(url)) {
                    anon = true;
                }
            }
            // Logs the whole property object as JSON, not just the list.
            log.info(String.format("whiteList is %s", JSON.toJSONString(whiteList)));
        }
        //白名单未包含/**时，其余请求都需要认证才可访问
        if (!anon) {
            filterChainDefinitionMap.put("/**", "authc");
        }
        return filterChainDefinitionMap;
    }

    @Bean
    protected ShiroFilterChainDefinition adminServiceBaseShiroFilterChainDefinition() {
        return new DefaultShiroFilterChainDefinition();
    }

    /**
     * 开启Shiro注解的权限校验
     *
     * @param securityManager
     * @return
     */
    @Bean
    public AuthorizationAttributeSourceAdvisor adminServiceBaseGetAuthorizationAttributeSourceAdvisor(org.apache.shiro.mgt.SecurityManager securityManager) {
        AuthorizationAttributeSourceAdvisor advisor = new AuthorizationAttributeSourceAdvisor();
        // Uses the same security manager as the filter, so annotation checks on secured methods
        // see the same realm and subject.
        advisor.setSecurityManager(securityManager);
        return advisor;
    }


}
