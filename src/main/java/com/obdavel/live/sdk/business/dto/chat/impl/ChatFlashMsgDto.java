package com.obdavel.live.sdk.business.dto.chat.impl;

import com.obdavel.live.sdk.business.dto.BaseItemDto;

/**
 * Data of a "flashMsg" chat event. Nothing reads its fields.
 */
public class ChatFlashMsgDto extends BaseItemDto {
}
