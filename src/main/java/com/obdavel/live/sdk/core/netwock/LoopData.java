package com.obdavel.live.sdk.core.netwock;

/**
 * The rows payload of a LoopResult (JSON "rows"); nothing reads its content.
 */
public class LoopData {
}
