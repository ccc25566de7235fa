/* Stand-in for the maker's framework library (com.valsalin.framework): the import layout of one table in an Excel template
 * (kept as fastjson JSON in the template config: masterTable / slaveTable). */
package com.valsalin.framework.excel.model;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 导入表配置
 */
@Data
public class ImportTableConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 表名
     */
    private String tableName;

    /**
     * sheet 序号（从 0 开始）
     */
    private int sheetNo;

    /**
     * sheet 名称
     */
    private String sheetName;

    /**
     * 标题行（从 0 开始）
     */
    private int titleRow;

    /**
     * 数据开始行
     */
    private int startRow;

    /**
     * 列配置
     */
    private List<ImportColumnConfig> columns = new ArrayList<>();

    /**
     * 导入列配置
     */
    @Data
    public static class ImportColumnConfig implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 字段名
         */
        private String property;

        /**
         * 标题
         */
        private String name;

        /**
         * 是否外键列
         */
        private boolean isForeign;

        /**
         * 是否必填
         */
        private Boolean isNotNull;
    }
}
