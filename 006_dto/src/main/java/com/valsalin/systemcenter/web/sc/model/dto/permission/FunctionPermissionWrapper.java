package com.valsalin.systemcenter.web.sc.model.dto.permission;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates the accessors. For the primitive isAdd it drops the "is" prefix and produces
 * isAdd() and setAdd(), so bean-based mappers see the property "add". The eleven standard
 * permission fields stay null unless set, and isAdd defaults to false, meaning modify.
 */
@Data
public class FunctionPermissionWrapper {
    /**
     * 功能id
     */
    private Long functionId;
    /**
     * 菜单id
     */
    private Long menuId;
    /**
     * 应用标识
     */
    private Long applicationId;
    /**
     * 表多维度id
     */
    private Long tableId;
    /**
     * 常规的功能权限  添加
     */
    private NormalFunctionPermission addPermission;
    /**
     * 常规的功能权限  修改
     */
    private NormalFunctionPermission modifyPermission;
    /**
     * 常规的功能权限  删除
     */
    private NormalFunctionPermission deletePermission;

    /**
     * 常规的功能权限  查询
     */
    private NormalFunctionPermission queryPermission;
    /**
     * 常规的功能权限  查看
     */
    private NormalFunctionPermission viewPermission;

    /**
     * 常规的功能权限  提交
     */
    private NormalFunctionPermission submitPermission;

    /**
     * 常规的功能权限  撤销提交
     */
    private NormalFunctionPermission cancelSubmitPermission;

    /**
     * 常规的功能权限  作废
     */
    private NormalFunctionPermission voidPermission;
    /**
     * 常规的功能权限  批量修改
     */
    private NormalFunctionPermission batchUpdatePermission;

    /**
     * 常规的功能权限  导出
     */
    private NormalFunctionPermission exportPermission;

    /**
     * 常规的功能权限  导入
     */
    private NormalFunctionPermission importPermission;

    /**
     * 拓展的功能权限
     */
    private List<ActionFunctionPermission> extendActionPermissionList;

    /**
     * 所有权限key
     */
    private List<String> normalFunctionPermissionCodeList;

    /**
     * 是否是添加菜单 true 表示添加 false 修改
     */
    private boolean isAdd;

}
