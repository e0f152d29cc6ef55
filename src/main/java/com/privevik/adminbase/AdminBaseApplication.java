/*
 * Boots the Spring Boot service: main passes its arguments to SpringApplication.run, which builds
 * the context and scans this package.
 */
package com.privevik.adminbase;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the service; the scan covers com.privevik.adminbase.
 */
@SpringBootApplication
public class AdminBaseApplication {

    public static void main(String[] args) {
        SpringApplication.run(AdminBaseApplication.class, args);
    }
}
