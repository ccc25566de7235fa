package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

/**
 * 用户敏感信息表
 *
 */
@Data
@TableName(value = "sys_user_sensitive_config")
public class SysUserSensitiveConfig extends BaseDo {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    /**
     * 用户id
     */
    private Long sysUserId;

    /**
     * 敏感列ID
     */
    private Long sysSenColumnId;

    /**
     * 状态；1查看不脱敏，0默认
     */
    private Integer status;

    /**
     * 导出不脱敏；1导出不脱敏；0默认
     */
    private Integer exportStatus;

}
