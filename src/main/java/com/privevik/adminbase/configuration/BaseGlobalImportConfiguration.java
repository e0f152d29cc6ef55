package com.privevik.adminbase.configuration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Scans com.privevik.adminbase so that the configuration classes beside this one are registered.
 */
@Configuration
@ComponentScan(basePackages = {"com.privevik.adminbase"})
@SuppressWarnings(value = {"com.ce.base.*"})
public class BaseGlobalImportConfiguration {

}
