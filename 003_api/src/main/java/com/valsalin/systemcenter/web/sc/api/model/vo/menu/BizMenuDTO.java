package com.valsalin.systemcenter.web.sc.api.model.vo.menu;

import com.valsalin.dynamicform.model.enums.OperateType;
import lombok.Data;

/**
 * 业务菜单新增/修改
 */
@Data
public class BizMenuDTO {

    /**
     * 菜单id，修改时可传
     */
    private Long id;

    /**
     * 菜单名称
     */
    private String menuName;

    /**
     * 菜单类型，对应业务菜单配置
     */
    private String menuType;

    /**
     * 操作类型：新增或修改
     */
    private OperateType operateType;

    /**
     * 菜单配置
     */
    private String menuConfig;

    /**
     * 是否删除
     */
    private Integer isDelete;
}
