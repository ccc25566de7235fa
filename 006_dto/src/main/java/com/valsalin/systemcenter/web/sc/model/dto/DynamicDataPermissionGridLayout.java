/*
 * Bundles a dynamic grid form layout with its data permission configuration; Lombok generates
 * accessors for both.
 */
package com.valsalin.systemcenter.web.sc.model.dto;

import com.valsalin.dynamicform.model.dto.DynamicGridFormLayout;
import lombok.Data;

@Data
public class DynamicDataPermissionGridLayout {

    private DynamicGridFormLayout gridFormLayout;

    private DataPermissionConfigDto dataPermissionConfig;

}
