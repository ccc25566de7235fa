/*
 * A menu reduced to its id and name.
 */
package com.valsalin.systemcenter.web.sc.model.dto.menu;

import lombok.Data;

/**
 * 菜单信息
 */
@Data
public class MenuInfoDTO {

    private Long menuId;

    private String menuName;
}
