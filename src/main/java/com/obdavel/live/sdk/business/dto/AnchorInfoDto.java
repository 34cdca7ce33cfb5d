package com.obdavel.live.sdk.business.dto;

import com.obdavel.live.sdk.business.dto.play.UserInfoDto;

/**
 * 主播信息
 * /api/user/liveUser: the anchor's uid, nickname and avatar, as in a user profile.
 */
public class AnchorInfoDto extends UserInfoDto {
}
