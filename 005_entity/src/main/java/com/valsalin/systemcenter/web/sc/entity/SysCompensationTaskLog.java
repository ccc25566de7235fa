/*
 * Maps rows of sys_compensation_task_log onto a Serializable MyBatis-Plus entity with
 * Lombok-generated accessors, whose equality ignores fields inherited from BaseDo.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 补偿任务日志表
 */
@TableName("sys_compensation_task_log")
@Data
@EqualsAndHashCode(callSuper = false)
public class SysCompensationTaskLog extends BaseDo implements Serializable {

    /**
     * A fixed serial version lets serialized instances still deserialize after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long compensationTaskId;

    private String reqParams;

    private String operateDesc;

    private String operateTableName;

    private String operateTableDesc;

    //错误信息
    private String errorDesc;

    private String result;
}
