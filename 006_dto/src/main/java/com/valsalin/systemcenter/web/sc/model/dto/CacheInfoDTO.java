/*
 * Holds one cached user setting as a key and value, tagged with a cache type and page name.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户配置缓存
 */
@Data
@NoArgsConstructor
public class CacheInfoDTO {

    /**
     * 缓存类型
     */
    private String type;

    /**
     * 页面名称
     */
    private String pageName;

    /**
     * 缓存键
     */
    private String key;

    /**
     * 缓存值
     */
    private String value;

    /**
     * Sets only the key and value; type and pageName stay null until set.
     */
    public CacheInfoDTO(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
