/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): an application (service) of the platform. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

/**
 * 应用
 */
@Data
public class FormApplication {

    private Long id;

    /**
     * 应用名（服务名）
     */
    private String applicationName;

    /**
     * 应用描述
     */
    private String applicationDesc;
}
