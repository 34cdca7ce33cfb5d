package com.obdavel.live.sdk.core.netwock;

/**
 * Paging data of a list answer (JSON "pageData").
 */
public class Page {
}
