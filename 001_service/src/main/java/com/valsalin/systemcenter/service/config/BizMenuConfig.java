/*
 * Binds the list under yifei.yuncai.biz-menu to Config entries through Spring Boot configuration
 * binding. Each entry gives the route, code, category, application, table and display flags for
 * one menu type, and other beans inject this component to read them.
 */
package com.valsalin.systemcenter.service.config;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 业务菜单配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "yifei.yuncai.biz-menu")
public class BizMenuConfig {
    /**
     * 各菜单类型的配置
     */
    private List<Config> configs = new ArrayList<>();

    /**
     * One entry per bound list item; the numeric and flag fields are wrapper types, so any that
     * are not configured stay null.
     */
    @Data
    public static class Config {
        /**
         * 菜单类型
         */
        private String menuType;
        private String menuUrl;
        private String routeName;
        private String menuCode;
        /**
         * 菜单分类id
         */
        private Long menuCategoryId;
        private Long sysApplicationId;
        private Long sysTableId;
        private Integer isHidden;
        private Integer isCache;
        private String fileUrl;
    }
}
