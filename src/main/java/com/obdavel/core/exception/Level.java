package com.obdavel.core.exception;

/**
 * 异常捕获程序支持的捕获级别
 */
public enum Level {

	/** CRASH 级别表示会导致APP强制关闭的异常捕获级别 */
	CRASH,
	/**
	 * ERROR 级别表示运行时出现但不会程序立即关闭的异常
	 */
	ERROR

}
