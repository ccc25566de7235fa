/*
 * Carries a copy request that pairs a source function permission wrapper with a destination
 * wrapper; Lombok @Data generates the accessors, equals and hashCode.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.function.permission;

import com.valsalin.systemcenter.web.sc.model.dto.permission.FunctionPermissionWrapper;
import lombok.Data;

@Data
public class CopyFunctionPermissionRequest {

    /**
     * 源数据-从哪里复制，用来拿到想要复制的功能权限
     */
    private FunctionPermissionWrapper srcFunctionPermissionWrapper;

    /**
     * 目标数据-需要被拷贝的内容，用来根据目标数据
     */
    private FunctionPermissionWrapper destFunctionPermissionWrapper;
}
