/*
 * Keeps a static registry from negative int codes to parser instances, filled once when the class
 * loads. It offers a lookup and an entry point that runs the inject parser on an object.
 */
package com.obdavel.live.sdk.core.utils.viewparse;

import android.util.SparseArray;

/**
 * 注解解析器管理
 */
public class AnnotationManager {

    public static final int VIEW = -1;

    public static final int BUNDLE = -2;

    public static final int INJECT = -3;

    private static final SparseArray<AnnotationParser> PARSER = new SparseArray<AnnotationParser>();

    static {
        PARSER.put(VIEW, new AnnotationViewParser());
        PARSER.put(INJECT, new AnnotationInjectParser());
    }

    public static void parse(Object activity) {
        try {
            getParser(INJECT).parse(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static AnnotationParser getParser(int type) {
        return PARSER.get(type);
    }

}
