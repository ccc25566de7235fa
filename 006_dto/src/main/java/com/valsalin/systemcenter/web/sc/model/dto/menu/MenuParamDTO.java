package com.valsalin.systemcenter.web.sc.model.dto.menu;

import lombok.Data;

/**
 * @title: MenuParamDTO
 */
@Data
public class MenuParamDTO {
    /**
     * 是否忽略门店
     */
    private boolean isIgnoreStore;


}
