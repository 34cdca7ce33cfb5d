package com.obdavel.live.sdk.core.memorycache;

/**
 * Memory cache kinds; Value() keys the core of each kind.
 */
public enum MemCacheType {

    SOFTREFERENCECACHE("softreference"),

    HARDCACHE("hard");

    private final String value;

    MemCacheType(String value) {
        this.value = value;
    }

    public String Value() {
        return value;
    }
}
