/*
 * Exposes one shared RestTemplate built from Spring Boot's RestTemplateBuilder, so auto-configured
 * message converters and registered customizers apply to it.
 */
package com.valsalin.systemcenter.service.sc.config;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 调用外部http接口（短信、mdm）使用的 RestTemplate
 */
@Configuration
public class RestTemplateConfig {

    @Bean
    public RestTemplate restTemplate(RestTemplateBuilder builder) {
        return builder.build();
    }
}
