/*
 * Declares no members and adds only its own type to BaseItemDto.
 */
package com.obdavel.live.sdk.business.dto.chat.impl;

import com.obdavel.live.sdk.business.dto.BaseItemDto;

public class ChatFavsNumDto extends BaseItemDto {


}
