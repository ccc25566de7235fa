/*
 * MyBatis-Plus entity for sys_data_permission_config, where each row defines one kind of data
 * permission. It holds the permission code, the target table and column, the data source table,
 * the URL that generates permission data, the owning application, the cache key and the staff grid
 * title.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@TableName("sys_data_permission_config")
@EqualsAndHashCode(callSuper = false)
public class SysDataPermissionConfig extends BaseDo {

    /**
     * The id is assigned by the caller (IdType.INPUT), so it must be set before insert.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    private String permissionCode;

    private String permissionDesc;

    private String permissionColumnName;

    private String permissionTableName;

    /**
     * 数据来源表
     */
    private String dataSourceTable;

    /**
     * 生成权限数据url
     */
    private String permissionDataUrl;

    /**
     * 所属应用编码
     */
    private String sysApplicationName;

    /**
     * 缓存key
     */
    private String permissionRedisKey;

    /**
     * 员工授权列表grid的title
     */
    private String permissionGridTitle;

}
