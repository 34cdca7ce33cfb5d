/*
 * Holds the answer of stopping a broadcast: ticket_id as text and duration as a long. The setters
 * store values unchecked, and duration reads 0 until set.
 */
package com.obdavel.live.sdk.business.dto.push;

import com.obdavel.live.sdk.business.dto.BaseDto;

/**
 * 结束直播实体
 * Answer of /live/stop.
 */
public class EndBroadcastInfoDto extends BaseDto {

    private String ticket_id;

    private long duration;

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
