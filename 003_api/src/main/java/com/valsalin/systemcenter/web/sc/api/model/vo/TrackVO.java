/*
 * Carries one click-count row for a menu button; fastjson maps each field to its snake_case JSON
 * name, and Lombok @Data generates accessors.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class TrackVO {
    @JSONField(name = "menu_id")
    private Long menuId;

    @JSONField(name = "menu_name")
    private String menuName;

    @JSONField(name = "button_name")
    private String buttonName;

    @JSONField(name = "click_num")
    private Long clickNum;
}
