/*
 * Carries a single action, by its id only.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import lombok.Data;

/**
 * 动作
 */
@Data
public class ActionDTO {

    private Long actionId;
}
