package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记可被JS调用的方法
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JSBridgeMethod {
    /**
     * JS中的方法名，默认为Java方法名
     */
    String methodName() default "";
}
