package com.obdavel.core.logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * The log tag of a class.
 */
@Target(ElementType.TYPE)
public @interface LoggerConfig {
    String tag();
}
