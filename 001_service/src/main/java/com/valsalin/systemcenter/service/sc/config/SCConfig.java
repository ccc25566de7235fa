/*
 * Holds settings that Spring Boot binds from properties under the prefix "yifei.yuncai.sc", so
 * other beans can inject it and read them through Lombok-generated getters. Fields with an
 * initializer keep that default unless a property overrides it; the others stay null when unset.
 */
package com.valsalin.systemcenter.service.sc.config;

import java.util.List;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Lombok's setters are what the property binder calls to fill each field.
 */
@Data
@Component
@ConfigurationProperties(prefix = "yifei.yuncai.sc")
public class SCConfig {
    /**
     * 加密 key
     */
    private String encrypterKey;
    /**
     * 每次扫描账号数量
     */
    private Integer scanCount;
    /**
     * 默认密码
     */
    private String defaultPassword;
    /**
     * 管理员账号与客户映射关系
     */
    private Map<String, String> accountCustomerMap;
    /**
     * 客户账号与客户角色映射关系
     */
    private Map<String, String> customerAccountRoleMap;
    /**
     * 密码过期周期 day
     */
    private Integer passExpiredDay;
    /**
     * 密码失败后锁定次数
     */
    private Integer loginTryTime;

    /**
     * Defaults to 1000 unless configured.
     */
    private Integer batchSaveSize = 1000;



    /*****************************配置短信验证码****************************************************/

    /**
     * 是否启用验证短信验证码
     */
    private boolean enableSmsCodeCheck = true;
    /**
     * 解锁用户消息模板
     */
    private String unlockUserTemplate;
    /**
     * Tag Name
     */
    private String unlockUserTag;



    /*****************************数据权限配置项****************************************************/

    /**
     * 数据权限申请消息模板
     */
    private String dataPermissionApplyTemplate;
    /**
     * 数据权限申请 tag name
     */
    private String dataPermissionApplyTag;
    /**
     * 跟踪日志存储大小
     */
    private Integer trackLogStoreSize = 50;


    private String dingdingRobtCode;
    /**
     * Binds as an indexed list, for example business-permission-configs[0].code.
     */
    public List<BusinessPermissionConfig> businessPermissionConfigs;


    /**
     * Static, so the binder can create one instance for each list entry.
     */
    @Data
    public static class BusinessPermissionConfig {
        private String code;
        private String appName;
        private String url;
    }
}
