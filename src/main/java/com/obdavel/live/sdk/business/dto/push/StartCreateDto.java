/*
 * Holds the ticket_id and live_tk values used when creating a live room, on top of whatever
 * BaseDto carries; each is a plain field with a getter and a setter.
 */
package com.obdavel.live.sdk.business.dto.push;

import com.obdavel.live.sdk.business.dto.BaseDto;

/**
 *
 * 创建直播间实体
 *
 */
public class StartCreateDto extends BaseDto {


    // 票根
    private String ticket_id;

    private String live_tk;

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getLive_tk() {
        return live_tk;
    }

    public void setLive_tk(String live_tk) {
        this.live_tk = live_tk;
    }
}
