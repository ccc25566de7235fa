package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 同步表配置
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("sys_syn_table")
public class SysSynTable extends BaseDo {

    /**
     * 应用名称
     */
    private String applicationName;

    /**
     * 表名
     */
    private String tableName;

    /**
     * 主键字段编码
     */
    private String keyCode;

    /**
     * 表配置 json
     */
    private String tableConfig;
}
