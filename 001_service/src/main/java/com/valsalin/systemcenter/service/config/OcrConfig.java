/*
 * Holds the OCR secret id and key bound from the yifei.yuncai.ocr properties, injectable as a
 * component.
 */
package com.valsalin.systemcenter.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 腾讯云 ocr 配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "yifei.yuncai.ocr")
public class OcrConfig {
    private String ocrSecretId;
    private String ocrSecretKey;
}
