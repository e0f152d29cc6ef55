/*
 * Keeps the Spring context in a static field once Spring calls setApplicationContext, so that
 * static code can read configuration properties through getProperty.
 */
package com.privevik.adminbase.common.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Gives static code the application's settings.
 */
@Component
public class BaseApplicationContextUtils implements ApplicationContextAware {
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        applicationContext = context;
    }

    /**
     * Returns defaultValue both before the context has been set and when the key is missing from
     * the environment.
     */
    public static String getProperty(String key, String defaultValue) {
        return applicationContext == null ? defaultValue
                : applicationContext.getEnvironment().getProperty(key, defaultValue);
    }
}
