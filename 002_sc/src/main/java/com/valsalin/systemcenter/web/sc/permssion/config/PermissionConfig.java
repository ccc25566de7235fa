/*
 * Binds the list under prefix yifei.yuncai.sc into a refreshable bean; ScPermissionService splits
 * each entry on "_" into a menu id and an action id.
 */
package com.valsalin.systemcenter.web.sc.permssion.config;

import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * 权限配置
 */
@Data
@RefreshScope
@Component
@ConfigurationProperties(prefix = "yifei.yuncai.sc")
public class PermissionConfig {

    public List<String> sepcialPermissionIdList;


}
