/*
 * Holds a chat endpoint configuration of three strings: a publish URL, a receive URL and a room.
 * Setters store values as given, without checks, and each getter returns null until set.
 */
package com.obdavel.live.sdk.business.dto.play;

import com.obdavel.live.sdk.business.dto.BaseDto;

public class ChatConfDto extends BaseDto {
    private String pub_url;
    private String receive_url;
    private String room;

    public String getReceive_url() {
        return receive_url;
    }

    public void setReceive_url(String receive_url) {
        this.receive_url = receive_url;
    }

    public String getPub_url() {
        return pub_url;
    }

    public String getRoom() {
        return room;
    }

    public void setPub_url(String pub_url) {
        this.pub_url = pub_url;
    }

    public void setRoom(String room) {
        this.room = room;
    }
}
