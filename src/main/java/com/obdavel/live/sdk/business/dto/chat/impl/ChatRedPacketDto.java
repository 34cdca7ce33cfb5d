/*
 * Declares no members; it extends BaseDto rather than BaseItemDto.
 */
package com.obdavel.live.sdk.business.dto.chat.impl;

import com.obdavel.live.sdk.business.dto.BaseDto;

public class ChatRedPacketDto extends BaseDto {


}
