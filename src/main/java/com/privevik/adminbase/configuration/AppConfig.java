/*
 * Turns on Spring scheduled-task processing and caching annotations; the class declares no beans
 * itself.
 */
package com.privevik.adminbase.configuration;

import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;

@Configuration
@EnableScheduling
@EnableCaching
public class AppConfig {
}
