package com.obdavel.core.security;

/**
 * Protection a store may apply to what it writes. Every caller passes null, so stores write plain
 * text.
 */
public interface StoreSecurity {
}
