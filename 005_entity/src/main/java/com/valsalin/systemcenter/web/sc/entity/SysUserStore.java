package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户店铺关系表
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("sys_user_store")
public class SysUserStore extends BaseDo {

    /**
     * 主键，新增时生成
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 系统用户id
     */
    private Long sysUserId;

    /**
     * 店铺id
     */
    private Long cusStoreId;

    /**
     * 店铺名称
     */
    private String storeName;

    /**
     * 店铺类型
     */
    private String storeType;
}
