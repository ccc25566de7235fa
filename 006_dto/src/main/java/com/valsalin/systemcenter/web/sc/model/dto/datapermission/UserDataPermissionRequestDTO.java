/*
 * Carries a request to assign one data permission to users. permissionCode is the only field with
 * a validation rule: when the object is validated, a null, empty or whitespace-only code is
 * rejected. Any other field may be null.
 */
package com.valsalin.systemcenter.web.sc.model.dto.datapermission;

import com.valsalin.systemcenter.web.sc.model.dto.DataPermissionValue;

import jakarta.validation.constraints.NotBlank;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * Lombok generates getters, setters, toString, equals and hashCode over all five fields, comparing
 * the two lists with their own equals.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class UserDataPermissionRequestDTO {


    /**
     * 用户id
     */
    private Long sysUserId;


    /**
     * 权限code
     */
    @NotBlank(message = "权限code不能为空")
    private String permissionCode;


    /**
     * 用户id列表
     */
    private List<Long> sysUserIdList;


    /**
     * 权限值列表
     */
    private List<DataPermissionValue> permissionValueList;

    /**
     * 备注
     */
    private String remark;


}
