package com.obdavel.core.datacache;

/**
 * Disk cache kinds; Value() names the controller, its folder and its TTL group.
 */
public enum HardCacheType {

    JSONTYPE("json"),

    LOGGERTYPE("logger");

    private final String value;

    HardCacheType(String value) {
        this.value = value;
    }

    public String Value() {
        return value;
    }
}
