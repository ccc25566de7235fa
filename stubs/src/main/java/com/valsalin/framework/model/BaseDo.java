/* Stand-in for the maker's framework library (com.valsalin.framework): base of the MyBatis-Plus entities with the key and the audit columns. */
package com.valsalin.framework.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 实体基类：主键（由程序赋值）、逻辑删除标记与创建/修改信息。
 */
@Data
public class BaseDo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键，插入前由 IdSequenceGenerator 赋值
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    /**
     * 是否删除 0 否 1 是
     */
    private Integer isDelete;

    private Date createTime;

    private Long createUserId;

    private String createUserName;

    private Date updateTime;

    private Long updateUserId;

    private String updateUserName;
}
