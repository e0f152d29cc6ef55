/*
 * Marks a handler parameter that OrderRequestBodyArgumentResolver fills from the JSON request
 * body. It is kept at runtime so Spring can find it on the parameter.
 */
package com.privevik.adminbase.modules.order.common.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface OrderRequestBody {

    /**
     * 参数名称
     */
    String value() default "";

    /**
     * 参数是否必须
     */
    boolean required() default true;

}
