/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): the menu a form table sits in. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

/**
 * 菜单
 */
@Data
public class Menu {

    private Long id;
}
