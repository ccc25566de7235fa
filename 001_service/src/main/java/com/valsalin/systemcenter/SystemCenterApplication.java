/*
 * Starts the Spring Boot application and scans components under com.valsalin, so beans from other
 * com.valsalin packages are picked up as well.
 */
package com.valsalin.systemcenter;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 系统中心启动类
 */
@SpringBootApplication(scanBasePackages = "com.valsalin")
public class SystemCenterApplication {

    public static void main(String[] args) {
        SpringApplication.run(SystemCenterApplication.class, args);
    }
}
