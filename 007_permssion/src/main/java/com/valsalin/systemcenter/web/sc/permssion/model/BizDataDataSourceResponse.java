package com.valsalin.systemcenter.web.sc.permssion.model;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 业务数据源：每个员工可见的数据
 */
@Data
public class BizDataDataSourceResponse {

    /**
     * key 员工id，value 该员工的数据
     */
    private Map<Long, List<DataSource>> userDataSourceMap;

    /**
     * 一条数据
     */
    @Data
    public static class DataSource {

        /**
         * 数据id
         */
        private Long id;

        /**
         * 数据编码
         */
        private String code;

        /**
         * 数据名称
         */
        private String value;
    }
}
