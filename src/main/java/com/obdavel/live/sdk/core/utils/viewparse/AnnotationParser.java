/*
 * Declares parsing of a given object, with or without a path string.
 */
package com.obdavel.live.sdk.core.utils.viewparse;

/**
 * 注解解析器
 */
public interface AnnotationParser {

    void parse(Object context);

    void parse(Object context, String path);
}
