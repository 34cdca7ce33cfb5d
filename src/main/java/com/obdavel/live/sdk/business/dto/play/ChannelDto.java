/*
 * Plain holder of a room's channel fields (channel_id, cover, status, popular, ticket_id), with
 * get/set pairs that store values as given, without checks.
 */
package com.obdavel.live.sdk.business.dto.play;

import com.obdavel.live.sdk.business.dto.BaseDto;

/**
 * 频道信息
 * The channel fields of a room. PlayInfoDto overrides every accessor with its own fields.
 */
public class ChannelDto extends BaseDto {

    private String channel_id;

    private String cover;

    /**
     * An int, so it reads 0 until set, while the String fields stay null.
     */
    private int status;

    /**
     * Kept as text, not as a number.
     */
    private String popular;

    private String ticket_id;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPopular() {
        return popular;
    }

    public void setPopular(String popular) {
        this.popular = popular;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }
}
