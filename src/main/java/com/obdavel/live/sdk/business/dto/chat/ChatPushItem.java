package com.obdavel.live.sdk.business.dto.chat;

import com.obdavel.live.sdk.business.dto.BaseItemDto;

/**
 * Data of a "push" chat event. Nothing reads its fields.
 */
public class ChatPushItem extends BaseItemDto {
}
