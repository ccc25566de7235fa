package com.valsalin.systemcenter.web.sc.spi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 基础资料--基础信息定义--功能权限定义
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FunctionPermissionImplementor {
    /**
     * 实现类名称
     */
    String name() default "default";
}
