/*
 * Maps a function-extension permission that ties a permission code to a menu id and an action id
 * for MyBatis-Plus persistence. The three fields marked exist = false are not table columns and
 * are never read from or written to the database; they carry the user permission flags and store
 * ids in memory only, and storeIdList starts empty rather than null.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

/**
* <h2>功能扩展权限表实体</h2>
* <p>Description: 用户功能扩展权限和部门功能扩展权限、岗位功能扩展权限、角色功能扩展权限父类,用于简化代码部分提取</p>
*/
@Data
@NoArgsConstructor
public class CommonFunctionPermission extends BaseDo {

    /**
     * With IdType.INPUT, MyBatis-Plus generates no key, so the caller must set id before
     * inserting.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    /**
     * 权限编码
     */
    private String permissionValue;

    /**
     * 功能id
     */
    private Long sysMenuId;

    /**
     * 操作id（动作id、按钮id、字段id）
     */
    private Long sysActionId;

    /**
     * true:普通权限（用户）
     * false:黑名单权限（用户）
     */
    @TableField(exist = false)
    private boolean userPermission;

    /**
     * 普通权限标签（没有配置其他标签，表示只给自己权限）0员工指定 1自定义指定 2全员指定
     */
    @TableField(exist = false)
    private String userNormalPermission;

    /**
     * userNormalPermission为1自定义指定是配置此字段
     */
    @TableField(exist = false)
    private List<Long> storeIdList = new ArrayList<>();
}
