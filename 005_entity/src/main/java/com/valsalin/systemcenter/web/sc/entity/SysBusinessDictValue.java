package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

/**
 * <p>
 * 业务字典值
 * </p>
 *
 */
@Data
@TableName("sys_business_dict_value")
@BizLogTable(logTableName = "sys_log", operateTableDesc = "业务字典值")
public class SysBusinessDictValue extends BaseDo {

    /**
     * 业务字典
     */
    private Long sysDictGroupId;

    /**
     * 编码
     */
    private Object valueCode;

    /**
     * 字典组名称
     */
    private String dictCode;

    /**
     * 中文名
     */
    private String valueName;

    /**
     * 显示顺序
     */
    private Integer showOrder;

    /**
     * 备注说明
     */
    private String valueComments;

    /**
     * 是否废弃：0：为使用，1：已废弃
     */
    public Boolean isDisable;

    /**
     * 备用
     */
    private String extend1;

    /**
     * 备用
     */
    private String extend2;

    /**
     * 备用
     */
    private String extend3;

    /**
     * 备用
     */
    private String extend4;

    /**
     * 备用
     */
    private String extend5;
}
