package com.obdavel.live.sdk.business.dto;

/**
 * 初始化app 相关
 */
public class InitAppDto extends BaseDto {
}
