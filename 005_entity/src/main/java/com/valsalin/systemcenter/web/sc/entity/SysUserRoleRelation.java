package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户角色关联关系表
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName(value = "sys_user_role_relation")
@BizLogTable(logTableName = "sys_log", operateTableDesc = "用户角色关联关系")
public class SysUserRoleRelation extends BaseDo {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    /**
     * 角色id
     */
    private Long sysRoleInfoId;

    /**
     * 用户id
     */
    private Long sysUserInfoId;

}
