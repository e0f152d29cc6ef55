package com.privevik.adminbase;

import com.privevik.adminbase.configuration.AppConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

/**
 * Starts the service; the scan covers com.privevik.adminbase.
 */
@SpringBootApplication
@Import(AppConfig.class)
public class AdminBaseApplication {

    public static void main(String[] args) {
        SpringApplication.run(AdminBaseApplication.class, args);
    }
}
