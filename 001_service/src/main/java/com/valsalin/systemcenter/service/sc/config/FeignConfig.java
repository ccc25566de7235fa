package com.valsalin.systemcenter.service.sc.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

/**
 * 调用外部服务的 Feign 接口（007_permssion 的 permssion.api，按配置的服务名用 FeignClientBuilder 构建）。
 * 003_api 的 web.sc.api 是本服务对外提供的接口，不作为客户端注册。
 */
@Configuration
@EnableFeignClients(basePackages = "com.valsalin.systemcenter.web.sc.permssion.api")
public class FeignConfig {
}
