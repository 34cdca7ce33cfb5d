package com.obdavel.live.sdk.business.dto.play;

import com.obdavel.live.sdk.business.dto.BaseDto;

/**
 * 视频信息
 * The "video" of play info: the address to play.
 */
public class VideoDto extends BaseDto {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
