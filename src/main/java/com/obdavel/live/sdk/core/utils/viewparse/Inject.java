/*
 * A class-level annotation kept at run time, so reflection can read its integer array of types.
 */
package com.obdavel.live.sdk.core.utils.viewparse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明一个类需要的解析器类型(AnnotationManager.VIEW, BUNDLE, INJECT)，按顺序执行
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Inject {

    int[] types();
}
