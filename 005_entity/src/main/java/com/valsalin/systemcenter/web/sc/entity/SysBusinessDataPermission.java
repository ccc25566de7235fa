package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
* <h2>用户数据权限表实体</h2>
* <p>Description: 用户数据权限表 </p>
*/
@Setter
@Getter
@EqualsAndHashCode(callSuper=false)
@ToString
@TableName("sys_business_data_permission")
public class SysBusinessDataPermission extends CommonDataPermission{
    /**
     * 用户id
     */
    private Long sysUserId;
}
