/*
 * Carries a role's name and description together with a list of FunctionMenuTree entries, as a
 * plain mutable holder with getters and setters. equals, hashCode and toString all read the three
 * fields through their getters, so a subclass that overrides a getter changes what these methods
 * compare, hash and print.
 */
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import java.util.List;

public class RoleFunctionDTO {

    private String userRoleName;

    private String userRoleDesc;

    /**
     * Stored by reference: the setter keeps the caller's list and the getter hands back that same
     * list, so edits made through either side show up in this object and in its hash.
     */
    private List<FunctionMenuTree> functionMenuTreeList;

    public String getUserRoleName() {
        return this.userRoleName;
    }

    public String getUserRoleDesc() {
        return this.userRoleDesc;
    }

    public List<FunctionMenuTree> getFunctionMenuTreeList() {
        return this.functionMenuTreeList;
    }

    public void setUserRoleName(final String userRoleName) {
        this.userRoleName = userRoleName;
    }

    public void setUserRoleDesc(final String userRoleDesc) {
        this.userRoleDesc = userRoleDesc;
    }

    public void setFunctionMenuTreeList(final List<FunctionMenuTree> functionMenuTreeList) {
        this.functionMenuTreeList = functionMenuTreeList;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RoleFunctionDTO)) return false;
        final RoleFunctionDTO other = (RoleFunctionDTO) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse to
        // equal a plain RoleFunctionDTO, so equals stays symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$userRoleName = this.getUserRoleName();
        final Object other$userRoleName = other.getUserRoleName();
        if (this$userRoleName == null ? other$userRoleName != null : !this$userRoleName.equals(other$userRoleName)) return false;
        final Object this$userRoleDesc = this.getUserRoleDesc();
        final Object other$userRoleDesc = other.getUserRoleDesc();
        if (this$userRoleDesc == null ? other$userRoleDesc != null : !this$userRoleDesc.equals(other$userRoleDesc)) return false;
        final Object this$functionMenuTreeList = this.getFunctionMenuTreeList();
        final Object other$functionMenuTreeList = other.getFunctionMenuTreeList();
        if (this$functionMenuTreeList == null ? other$functionMenuTreeList != null : !this$functionMenuTreeList.equals(other$functionMenuTreeList)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RoleFunctionDTO;
    }

    public int hashCode() {
        final int PRIME = 59;
        // Each field folds in as result*59 plus its hash, or 43 when null; with all three fields
        // null the result is ((1*59+43)*59+43)*59+43 = 357642.
        int result = 1;
        final Object $userRoleName = this.getUserRoleName();
        result = result * PRIME + ($userRoleName == null ? 43 : $userRoleName.hashCode());
        final Object $userRoleDesc = this.getUserRoleDesc();
        result = result * PRIME + ($userRoleDesc == null ? 43 : $userRoleDesc.hashCode());
        final Object $functionMenuTreeList = this.getFunctionMenuTreeList();
        result = result * PRIME + ($functionMenuTreeList == null ? 43 : $functionMenuTreeList.hashCode());
        return result;
    }

    public String toString() {
        return "RoleFunctionDTO(userRoleName=" + this.getUserRoleName() + ", userRoleDesc=" + this.getUserRoleDesc() + ", functionMenuTreeList=" + this.getFunctionMenuTreeList() + ")";
    }
}
