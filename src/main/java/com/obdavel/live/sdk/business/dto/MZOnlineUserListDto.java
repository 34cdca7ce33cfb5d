package com.obdavel.live.sdk.business.dto;

import com.obdavel.live.sdk.business.dto.play.UserInfoDto;

/**
 * One user online in a room (/room/onlines): uid, nickname and avatar, as in a user profile.
 */
public class MZOnlineUserListDto extends UserInfoDto {
}
