/* Stand-in for the maker's framework library (com.valsalin.framework): marks an entity field for the change log. */
package com.valsalin.framework.model.anntation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 业务日志字段描述
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BizLogField {

    String fieldDesc() default "";
}
