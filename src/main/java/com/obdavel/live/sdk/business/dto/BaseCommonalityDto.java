package com.obdavel.live.sdk.business.dto;

/**
 * Common parent of the upload DTOs (ImagePathDto); it holds no state of its own.
 */
public class BaseCommonalityDto {
}
