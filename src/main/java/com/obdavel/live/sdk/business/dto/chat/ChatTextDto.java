package com.obdavel.live.sdk.business.dto.chat;

import com.obdavel.live.sdk.business.dto.BaseDto;

/**
 * Body of one chat line: the event name, its data as JSON text, the sender and the sender's role.
 * baseDto is not read from JSON; it holds the data parsed for the event.
 */
public class ChatTextDto {
    private String event;
    private String data;
    private String user_id;
    private String time;
    private String role;
    private BaseDto baseDto;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public BaseDto getBaseDto() {
        return baseDto;
    }

    public void setBaseDto(BaseDto baseDto) {
        this.baseDto = baseDto;
    }
}
