/* Stand-in for the maker's framework library (com.valsalin.framework): marks an entity whose changes are logged. */
package com.valsalin.framework.model.anntation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 业务日志表描述
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BizLogTable {

    /**
     * 日志表名
     */
    String logTableName() default "sys_log";

    /**
     * 操作表描述
     */
    String operateTableDesc() default "";
}
