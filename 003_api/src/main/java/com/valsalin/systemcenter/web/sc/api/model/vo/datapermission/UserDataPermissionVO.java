package com.valsalin.systemcenter.web.sc.api.model.vo.datapermission;

import lombok.Data;

/**
 * Lombok generates accessors, equals and hashCode over every field. Boolean flags get
 * getIsRead-style getters and may be null, so unset differs from false.
 */
@Data
public class UserDataPermissionVO {
    private Long id;

    /**
     * 分配的用户
     */
    private Long sysUserId;

    /**
     * 源数据编码
     */
    private String sourceDataCode;

    /**
     * 数据权限编码
     */
    private String dataPermissionCode;

    /**
     * 数据权限源数据
     */
    private Long sourceDataId;

    /**
     * 源数据code
     */
    private String sourceDataValue;

    /**
     * 用户是否可读
     */
    private Boolean isRead;

    /**
     * 是否可写
     */
    private Boolean isWrite;

    /**
     * 用户是否可读，true true false ,   true false false   ，  false   true  true
     */
    private Boolean userRead;

    /**
     * 全员、角色 ，用户 -> true , 设置为false 、禁止
     */
    private Boolean isReadExclude;

    /**
     * 用户特殊设置 -》true 部分可读
     */
    private Boolean userReadExclude;
}
