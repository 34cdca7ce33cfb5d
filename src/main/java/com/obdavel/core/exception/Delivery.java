/*
 * Callback contract that receives a caught throwable together with its severity level.
 */
package com.obdavel.core.exception;

/**
 * 异常处理的抽象分发接口
 */
public interface Delivery {
	public boolean onCatch(Level level, Throwable throwable);
}
