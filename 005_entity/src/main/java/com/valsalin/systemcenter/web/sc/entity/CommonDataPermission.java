package com.valsalin.systemcenter.web.sc.entity;

import com.valsalin.framework.model.BaseDo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <h2>数据权限实体</h2>
 * <p>Description: 用户数据权限和部门数据权限、岗位数据权限、角色数据权限父类,用于简化代码部分提取</p>
 */
@Setter
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class CommonDataPermission extends BaseDo {
    /**
     * 来源数据编码（部门编码、角色编码、岗位编码）
     */
    private String sourceDataCode;

    /**
     * 数据编码
     */
    private String dataPermissionCode;

    /**
     * 来源数据id（部门id、岗位id、角色id）
     */
    private Long sourceDataId;

    /**
     * 来源数据值（部门名称、角色名称、岗位名称）
     */
    private String sourceDataValue;

    /**
     * 是否可读
     */
    private Boolean isRead;

    /**
     * 是否可写
     */
    private Boolean isWrite;

    /**
     * 查看上级:1-查看所有上级，2-查看1级上级
     */
    private Integer readSuperior;

    /**
     * 是否读黑名单
     */
    private Boolean isReadExclude;

    /**
     * 黑名单查看上级:1-查看所有上级，2-查看1级上级
     */
    private Integer readExcludeSuperior;
}
