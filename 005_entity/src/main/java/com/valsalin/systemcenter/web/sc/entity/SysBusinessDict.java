package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

/**
 * <p>
 * 业务字典
 * </p>
 *
 */
@Data
@TableName("sys_business_dict")
@BizLogTable(logTableName = "sys_log", operateTableDesc = "业务字典组")
public class SysBusinessDict extends BaseDo {

    /**
     * 字典编码
     */
    private String dictCode;

    /**
     * 字典中文名
     */
    private String dictName;

    /**
     * 备注说明
     */
    private String dictComments;
}
