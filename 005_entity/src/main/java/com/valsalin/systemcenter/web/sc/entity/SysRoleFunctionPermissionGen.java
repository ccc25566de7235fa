/*
 * Holds one row of the sys_role_function_permission_gen table: a role linked to a permission value
 * and to the platform, application, category, menu and action that value covers, each kept as an
 * ID plus a display name. Plain getters and setters store the thirteen fields with no checks, so
 * any of them may be null. Equality, hashing and the text form all read the fields through the
 * getters. The equals and hashCode methods cover the same thirteen fields in the same order, so
 * rows with identical values count as duplicates in hash-based collections. Neither method calls
 * its super version, so state inherited from BaseDo plays no part.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

/**
 * MyBatis-Plus maps the class to this table, and each field maps to a column under the naming
 * rules configured for MyBatis-Plus.
 */
@TableName("sys_role_function_permission_gen")
public class SysRoleFunctionPermissionGen extends BaseDo {
    /**
     * Each key has a paired name field, so a row carries both the identifier and its label, and
     * both take part in equality.
     */
    private Long sysRoleId;
    private String sysRoleName;
    /**
     * Permission text is compared with String.equals, so a difference in case or spacing alone
     * makes two rows unequal.
     */
    private String permissionValue;
    /**
     * The platform key is a String, while the application, category, menu and action keys are
     * Long, so this one compares and hashes with String rules.
     */
    private String platformId;
    private String platformName;
    private Long applicationId;
    private String applicationName;
    private Long categoryId;
    private String categoryName;
    private Long sysMenuId;
    private String menuName;
    private Long sysActionId;
    private String actionName;

    /**
     * Getters return the stored Long or String as it is; both types are immutable, so callers
     * cannot change the entity through the returned value.
     */
    public Long getSysRoleId() {
        return this.sysRoleId;
    }

    public String getSysRoleName() {
        return this.sysRoleName;
    }

    public String getPermissionValue() {
        return this.permissionValue;
    }

    public String getPlatformId() {
        return this.platformId;
    }

    public String getPlatformName() {
        return this.platformName;
    }

    public Long getApplicationId() {
        return this.applicationId;
    }

    public String getApplicationName() {
        return this.applicationName;
    }

    public Long getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public Long getSysMenuId() {
        return this.sysMenuId;
    }

    public String getMenuName() {
        return this.menuName;
    }

    public Long getSysActionId() {
        return this.sysActionId;
    }

    public String getActionName() {
        return this.actionName;
    }

    /**
     * Setters accept null and validate nothing; a null key later adds 43 to the hash and equals
     * any other null in equals.
     */
    public void setSysRoleId(final Long sysRoleId) {
        this.sysRoleId = sysRoleId;
    }

    public void setSysRoleName(final String sysRoleName) {
        this.sysRoleName = sysRoleName;
    }

    public void setPermissionValue(final String permissionValue) {
        this.permissionValue = permissionValue;
    }

    public void setPlatformId(final String platformId) {
        this.platformId = platformId;
    }

    public void setPlatformName(final String platformName) {
        this.platformName = platformName;
    }

    public void setApplicationId(final Long applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationName(final String applicationName) {
        this.applicationName = applicationName;
    }

    public void setCategoryId(final Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSysMenuId(final Long sysMenuId) {
        this.sysMenuId = sysMenuId;
    }

    public void setMenuName(final String menuName) {
        this.menuName = menuName;
    }

    public void setSysActionId(final Long sysActionId) {
        this.sysActionId = sysActionId;
    }

    public void setActionName(final String actionName) {
        this.actionName = actionName;
    }

    /**
     * Compares field by field, Long keys first and then the Strings, and returns false at the
     * first difference. Two nulls count as equal; a null against a value does not. Calling
     * canEqual on the other object lets a subclass that overrides canEqual refuse to equal a plain
     * instance, which keeps a.equals(b) and b.equals(a) in step.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SysRoleFunctionPermissionGen)) {
            return false;
        } else {
            SysRoleFunctionPermissionGen other = (SysRoleFunctionPermissionGen)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // A labelled block breaks out when its field matches, which jumps past the return
                // false at its end; reaching that return means one side is null and the other is
                // not, or the values differ.
                sysRoleIdCheck: {
                    Object this$sysRoleId = this.getSysRoleId();
                    Object other$sysRoleId = other.getSysRoleId();
                    if (this$sysRoleId == null) {
                        if (other$sysRoleId == null) {
                            break sysRoleIdCheck;
                        }
                    } else if (this$sysRoleId.equals(other$sysRoleId)) {
                        break sysRoleIdCheck;
                    }

                    return false;
                }

                applicationIdCheck: {
                    Object this$applicationId = this.getApplicationId();
                    Object other$applicationId = other.getApplicationId();
                    if (this$applicationId == null) {
                        if (other$applicationId == null) {
                            break applicationIdCheck;
                        }
                    } else if (this$applicationId.equals(other$applicationId)) {
                        break applicationIdCheck;
                    }

                    return false;
                }

                // This is the same null-safe test without a label: a one-sided null or unequal
                // values return false at once, and a match falls through to the next field.
                Object this$categoryId = this.getCategoryId();
                Object other$categoryId = other.getCategoryId();
                if (this$categoryId == null) {
                    if (other$categoryId != null) {
                        return false;
                    }
                } else if (!this$categoryId.equals(other$categoryId)) {
                    return false;
                }

                sysMenuIdCheck: {
                    Object this$sysMenuId = this.getSysMenuId();
                    Object other$sysMenuId = other.getSysMenuId();
                    if (this$sysMenuId == null) {
                        if (other$sysMenuId == null) {
                            break sysMenuIdCheck;
                        }
                    } else if (this$sysMenuId.equals(other$sysMenuId)) {
                        break sysMenuIdCheck;
                    }

                    return false;
                }

                sysActionIdCheck: {
                    Object this$sysActionId = this.getSysActionId();
                    Object other$sysActionId = other.getSysActionId();
                    if (this$sysActionId == null) {
                        if (other$sysActionId == null) {
                            break sysActionIdCheck;
                        }
                    } else if (this$sysActionId.equals(other$sysActionId)) {
                        break sysActionIdCheck;
                    }

                    return false;
                }

                // Role name is checked after all five Long keys. Rows with the same keys but a
                // renamed role, menu or action are therefore still unequal.
                Object this$sysRoleName = this.getSysRoleName();
                Object other$sysRoleName = other.getSysRoleName();
                if (this$sysRoleName == null) {
                    if (other$sysRoleName != null) {
                        return false;
                    }
                } else if (!this$sysRoleName.equals(other$sysRoleName)) {
                    return false;
                }

                permissionValueCheck: {
                    Object this$permissionValue = this.getPermissionValue();
                    Object other$permissionValue = other.getPermissionValue();
                    if (this$permissionValue == null) {
                        if (other$permissionValue == null) {
                            break permissionValueCheck;
                        }
                    } else if (this$permissionValue.equals(other$permissionValue)) {
                        break permissionValueCheck;
                    }

                    return false;
                }

                // Compares the String platform key with String.equals, not numerically, so the
                // keys "01" and "1" do not match.
                Object this$platformId = this.getPlatformId();
                Object other$platformId = other.getPlatformId();
                if (this$platformId == null) {
                    if (other$platformId != null) {
                        return false;
                    }
                } else if (!this$platformId.equals(other$platformId)) {
                    return false;
                }

                platformNameCheck: {
                    Object this$platformName = this.getPlatformName();
                    Object other$platformName = other.getPlatformName();
                    if (this$platformName == null) {
                        if (other$platformName == null) {
                            break platformNameCheck;
                        }
                    } else if (this$platformName.equals(other$platformName)) {
                        break platformNameCheck;
                    }

                    return false;
                }

                applicationNameCheck: {
                    Object this$applicationName = this.getApplicationName();
                    Object other$applicationName = other.getApplicationName();
                    if (this$applicationName == null) {
                        if (other$applicationName == null) {
                            break applicationNameCheck;
                        }
                    } else if (this$applicationName.equals(other$applicationName)) {
                        break applicationNameCheck;
                    }

                    return false;
                }

                categoryNameCheck: {
                    Object this$categoryName = this.getCategoryName();
                    Object other$categoryName = other.getCategoryName();
                    if (this$categoryName == null) {
                        if (other$categoryName == null) {
                            break categoryNameCheck;
                        }
                    } else if (this$categoryName.equals(other$categoryName)) {
                        break categoryNameCheck;
                    }

                    return false;
                }

                Object this$menuName = this.getMenuName();
                Object other$menuName = other.getMenuName();
                if (this$menuName == null) {
                    if (other$menuName != null) {
                        return false;
                    }
                } else if (!this$menuName.equals(other$menuName)) {
                    return false;
                }

                Object this$actionName = this.getActionName();
                Object other$actionName = other.getActionName();
                if (this$actionName == null) {
                    if (other$actionName != null) {
                        return false;
                    }
                } else if (!this$actionName.equals(other$actionName)) {
                    return false;
                }

                // Reached only when all thirteen fields have matched.
                return true;
            }
        }
    }

    /**
     * A subclass that adds fields should override this to test for its own type; otherwise a
     * subclass instance and a base instance can compare equal in one direction only.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SysRoleFunctionPermissionGen;
    }

    /**
     * Folds each field in the order equals checks it, as result = result * 59 + field hash, where
     * a null field adds 43. For a row with every field null, the first step gives 1*59+43 = 102,
     * the second 102*59+43 = 6061, and so on. Int overflow wraps silently, which hashing
     * tolerates. A field added to equals must be added here as well, or equal objects could get
     * different hashes.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $sysRoleId = this.getSysRoleId();
        result = result * 59 + ($sysRoleId == null ? 43 : $sysRoleId.hashCode());
        Object $applicationId = this.getApplicationId();
        result = result * 59 + ($applicationId == null ? 43 : $applicationId.hashCode());
        Object $categoryId = this.getCategoryId();
        result = result * 59 + ($categoryId == null ? 43 : $categoryId.hashCode());
        Object $sysMenuId = this.getSysMenuId();
        result = result * 59 + ($sysMenuId == null ? 43 : $sysMenuId.hashCode());
        Object $sysActionId = this.getSysActionId();
        result = result * 59 + ($sysActionId == null ? 43 : $sysActionId.hashCode());
        Object $sysRoleName = this.getSysRoleName();
        result = result * 59 + ($sysRoleName == null ? 43 : $sysRoleName.hashCode());
        Object $permissionValue = this.getPermissionValue();
        result = result * 59 + ($permissionValue == null ? 43 : $permissionValue.hashCode());
        Object $platformId = this.getPlatformId();
        result = result * 59 + ($platformId == null ? 43 : $platformId.hashCode());
        Object $platformName = this.getPlatformName();
        result = result * 59 + ($platformName == null ? 43 : $platformName.hashCode());
        Object $applicationName = this.getApplicationName();
        result = result * 59 + ($applicationName == null ? 43 : $applicationName.hashCode());
        Object $categoryName = this.getCategoryName();
        result = result * 59 + ($categoryName == null ? 43 : $categoryName.hashCode());
        Object $menuName = this.getMenuName();
        result = result * 59 + ($menuName == null ? 43 : $menuName.hashCode());
        Object $actionName = this.getActionName();
        result = result * 59 + ($actionName == null ? 43 : $actionName.hashCode());
        return result;
    }

    /**
     * Prints the fields in declaration order rather than equals order; string concatenation
     * renders null fields as the word null.
     */
    public String toString() {
        return "SysRoleFunctionPermissionGen(sysRoleId=" + this.getSysRoleId() + ", sysRoleName=" + this.getSysRoleName() + ", permissionValue=" + this.getPermissionValue() + ", platformId=" + this.getPlatformId() + ", platformName=" + this.getPlatformName() + ", applicationId=" + this.getApplicationId() + ", applicationName=" + this.getApplicationName() + ", categoryId=" + this.getCategoryId() + ", categoryName=" + this.getCategoryName() + ", sysMenuId=" + this.getSysMenuId() + ", menuName=" + this.getMenuName() + ", sysActionId=" + this.getSysActionId() + ", actionName=" + this.getActionName() + ")";
    }
}
