/*
 * Represents one role row of the sys_role_info table: its ID, name, description, status and type,
 * the owning user and tenant, the tenant name and a tag. Getters and setters store values without
 * checks. The equals, hashCode and toString methods go through the getters over the same nine
 * fields, so roles with identical values, ID included, are equal and hash alike. Of these fields,
 * only name, description and status carry a BizLogField description for the sys_log log table
 * declared on the class; the rest carry none.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;

/**
 * <p>
 * 角色表
 * </p>
 */
@TableName("sys_role_info")
@BizLogTable(logTableName = "sys_log",operateTableDesc = "角色")
public class SysRoleInfo extends BaseDo {

    /**
     * fastjson reads and writes this field under the key ID instead of id. MyBatis-Plus treats it
     * as the id primary-key column with IdType.INPUT, so no key generator assigns it. The value
     * must come from the caller or from an insert fill handler, which FieldFill.INSERT marks the
     * field for.
     */
    @JSONField(name="ID")
    @TableField(fill = FieldFill.INSERT)
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    /**
     * 用户角色名称
     */
    @BizLogField(fieldDesc = "用户角色名称")
    private String userRoleName;

    /**
     * 用户角色描述信息
     */
    @BizLogField(fieldDesc = "用户角色描述信息")
    private String userRoleDesc;

    /**
     * 角色状态
     */
    @BizLogField(fieldDesc = "角色状态")
    private Integer userRoleStatus;

    /**
     * 角色类型
     */
    private Integer roleType;

    /**
     * 所属用户
     */
    private Long belongUserId;

    /**
     * 所属租户
     */
    private Long belongCustomerId;

    /**
     * 所属租户名称
     */
    private String belongCustomerName;

    /**
     * 角色标签
     */
    private String roleTag;

    /**
     * Returns the key as held, which is null until the caller or an insert fill sets it.
     */
    public Long getId() {
        return this.id;
    }

    public String getUserRoleName() {
        return this.userRoleName;
    }

    public String getUserRoleDesc() {
        return this.userRoleDesc;
    }

    /**
     * Status and role type are Integer wrappers, so an unset value comes back as null rather than
     * 0; unboxing it without a null check throws NullPointerException.
     */
    public Integer getUserRoleStatus() {
        return this.userRoleStatus;
    }

    public Integer getRoleType() {
        return this.roleType;
    }

    public Long getBelongUserId() {
        return this.belongUserId;
    }

    /**
     * Nothing here ties belongCustomerName to belongCustomerId, so setting one leaves the other
     * unchanged.
     */
    public Long getBelongCustomerId() {
        return this.belongCustomerId;
    }

    public String getBelongCustomerName() {
        return this.belongCustomerName;
    }

    public String getRoleTag() {
        return this.roleTag;
    }

    /**
     * Changing the ID changes equals and hashCode, so an instance must not get a new key while it
     * sits in a HashSet or serves as a HashMap key.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setUserRoleName(final String userRoleName) {
        this.userRoleName = userRoleName;
    }

    public void setUserRoleDesc(final String userRoleDesc) {
        this.userRoleDesc = userRoleDesc;
    }

    public void setUserRoleStatus(final Integer userRoleStatus) {
        this.userRoleStatus = userRoleStatus;
    }

    public void setRoleType(final Integer roleType) {
        this.roleType = roleType;
    }

    public void setBelongUserId(final Long belongUserId) {
        this.belongUserId = belongUserId;
    }

    public void setBelongCustomerId(final Long belongCustomerId) {
        this.belongCustomerId = belongCustomerId;
    }

    public void setBelongCustomerName(final String belongCustomerName) {
        this.belongCustomerName = belongCustomerName;
    }

    public void setRoleTag(final String roleTag) {
        this.roleTag = roleTag;
    }

    /**
     * Compares fields null-safely, numbers first (id, status, type, owning user, owning tenant)
     * and then the Strings, returning false at the first difference. Because id is only one of
     * nine compared fields, two copies of the same database row differ if any other field differs.
     * Two unsaved roles with null ids and otherwise equal fields are equal.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SysRoleInfo)) {
            return false;
        } else {
            SysRoleInfo other = (SysRoleInfo)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // A matching block breaks past its return false; reaching that line means a
                // one-sided null or unequal values.
                idCheck: {
                    Object this$id = this.getId();
                    Object other$id = other.getId();
                    if (this$id == null) {
                        if (other$id == null) {
                            break idCheck;
                        }
                    } else if (this$id.equals(other$id)) {
                        break idCheck;
                    }

                    return false;
                }

                // Integer.equals compares values, so two separately boxed status codes of the same
                // number still match.
                Object this$userRoleStatus = this.getUserRoleStatus();
                Object other$userRoleStatus = other.getUserRoleStatus();
                if (this$userRoleStatus == null) {
                    if (other$userRoleStatus != null) {
                        return false;
                    }
                } else if (!this$userRoleStatus.equals(other$userRoleStatus)) {
                    return false;
                }

                roleTypeCheck: {
                    Object this$roleType = this.getRoleType();
                    Object other$roleType = other.getRoleType();
                    if (this$roleType == null) {
                        if (other$roleType == null) {
                            break roleTypeCheck;
                        }
                    } else if (this$roleType.equals(other$roleType)) {
                        break roleTypeCheck;
                    }

                    return false;
                }

                belongUserIdCheck: {
                    Object this$belongUserId = this.getBelongUserId();
                    Object other$belongUserId = other.getBelongUserId();
                    if (this$belongUserId == null) {
                        if (other$belongUserId == null) {
                            break belongUserIdCheck;
                        }
                    } else if (this$belongUserId.equals(other$belongUserId)) {
                        break belongUserIdCheck;
                    }

                    return false;
                }

                belongCustomerIdCheck: {
                    Object this$belongCustomerId = this.getBelongCustomerId();
                    Object other$belongCustomerId = other.getBelongCustomerId();
                    if (this$belongCustomerId == null) {
                        if (other$belongCustomerId == null) {
                            break belongCustomerIdCheck;
                        }
                    } else if (this$belongCustomerId.equals(other$belongCustomerId)) {
                        break belongCustomerIdCheck;
                    }

                    return false;
                }

                Object this$userRoleName = this.getUserRoleName();
                Object other$userRoleName = other.getUserRoleName();
                if (this$userRoleName == null) {
                    if (other$userRoleName != null) {
                        return false;
                    }
                } else if (!this$userRoleName.equals(other$userRoleName)) {
                    return false;
                }

                userRoleDescCheck: {
                    Object this$userRoleDesc = this.getUserRoleDesc();
                    Object other$userRoleDesc = other.getUserRoleDesc();
                    if (this$userRoleDesc == null) {
                        if (other$userRoleDesc == null) {
                            break userRoleDescCheck;
                        }
                    } else if (this$userRoleDesc.equals(other$userRoleDesc)) {
                        break userRoleDescCheck;
                    }

                    return false;
                }

                belongCustomerNameCheck: {
                    Object this$belongCustomerName = this.getBelongCustomerName();
                    Object other$belongCustomerName = other.getBelongCustomerName();
                    if (this$belongCustomerName == null) {
                        if (other$belongCustomerName == null) {
                            break belongCustomerNameCheck;
                        }
                    } else if (this$belongCustomerName.equals(other$belongCustomerName)) {
                        break belongCustomerNameCheck;
                    }

                    return false;
                }

                Object this$roleTag = this.getRoleTag();
                Object other$roleTag = other.getRoleTag();
                if (this$roleTag == null) {
                    if (other$roleTag != null) {
                        return false;
                    }
                } else if (!this$roleTag.equals(other$roleTag)) {
                    return false;
                }

                // Reached only after all nine fields matched.
                return true;
            }
        }
    }

    /**
     * This is called on the other object, so a subclass that overrides it can decline equality
     * with a plain SysRoleInfo and keep equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SysRoleInfo;
    }

    /**
     * Follows the equals order and its null rule: result = result * 59 + field hash, with 43 for
     * null. For a role with only id = 1 set, the first step gives 1*59 + 1 = 60, the null status
     * then gives 60*59+43 = 3583, and so on through the other seven fields.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $userRoleStatus = this.getUserRoleStatus();
        result = result * 59 + ($userRoleStatus == null ? 43 : $userRoleStatus.hashCode());
        Object $roleType = this.getRoleType();
        result = result * 59 + ($roleType == null ? 43 : $roleType.hashCode());
        Object $belongUserId = this.getBelongUserId();
        result = result * 59 + ($belongUserId == null ? 43 : $belongUserId.hashCode());
        Object $belongCustomerId = this.getBelongCustomerId();
        result = result * 59 + ($belongCustomerId == null ? 43 : $belongCustomerId.hashCode());
        Object $userRoleName = this.getUserRoleName();
        result = result * 59 + ($userRoleName == null ? 43 : $userRoleName.hashCode());
        Object $userRoleDesc = this.getUserRoleDesc();
        result = result * 59 + ($userRoleDesc == null ? 43 : $userRoleDesc.hashCode());
        Object $belongCustomerName = this.getBelongCustomerName();
        result = result * 59 + ($belongCustomerName == null ? 43 : $belongCustomerName.hashCode());
        Object $roleTag = this.getRoleTag();
        result = result * 59 + ($roleTag == null ? 43 : $roleTag.hashCode());
        return result;
    }

    /**
     * Prints the fields in declaration order, with nulls shown as null and the description and
     * tenant name printed in full.
     */
    public String toString() {
        return "SysRoleInfo(id=" + this.getId() + ", userRoleName=" + this.getUserRoleName() + ", userRoleDesc=" + this.getUserRoleDesc() + ", userRoleStatus=" + this.getUserRoleStatus() + ", roleType=" + this.getRoleType() + ", belongUserId=" + this.getBelongUserId() + ", belongCustomerId=" + this.getBelongCustomerId() + ", belongCustomerName=" + this.getBelongCustomerName() + ", roleTag=" + this.getRoleTag() + ")";
    }
}
