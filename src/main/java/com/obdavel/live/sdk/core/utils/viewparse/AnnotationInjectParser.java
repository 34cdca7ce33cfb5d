/*
 * Reads the int codes in the object's class-level Inject annotation and hands the object to the
 * parser AnnotationManager has for each code, in declared order, skipping codes with no parser and
 * printing any throwable instead of rethrowing it.
 */
package com.obdavel.live.sdk.core.utils.viewparse;

/**
 * 注入解析器
 *
 */
public class AnnotationInjectParser implements AnnotationParser {

    @Override
    public void parse(Object context) {

        try {
            Class<?> clazz = context.getClass();
            // 如果有声明注入，则按声明的类型依次解析
            if (clazz.isAnnotationPresent(Inject.class)) {
                int[] types = clazz.getAnnotation(Inject.class).types();
                if (types != null) {
                    for (int type : types) {
                        AnnotationParser parser = AnnotationManager.getParser(type);
                        if (parser != null) {
                            parser.parse(context);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * The path overload does nothing here.
     */
    @Override
    public void parse(Object context, String path) {

    }

}
