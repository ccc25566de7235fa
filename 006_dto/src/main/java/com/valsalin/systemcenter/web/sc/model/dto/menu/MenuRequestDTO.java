/*
 * Carries menu query filters: app codes, app group codes and the store of the current role.
 */
package com.valsalin.systemcenter.web.sc.model.dto.menu;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * @title: MenuRequestDTO
 */
@Data
public class MenuRequestDTO {

    /**
     * Starts as an empty list, not null, so it can be read or appended to without a null check.
     */
    private List<String> appCodeList = new ArrayList<>();

    private List<String> appGroupCodeList = new ArrayList<>();

    /**
     * 当前角色所在门店ID
     */
    private Long storeId;

}
