/*
 * Holds the fields of an online message: a role, a socket id, an is_gag int and two count values.
 */
package com.obdavel.live.sdk.business.dto.chat.impl;

import com.obdavel.live.sdk.business.dto.BaseItemDto;

public class ChatOnlineDto extends BaseItemDto {

    private String role;
    private String socket_id;
    /**
     * concurrent_user and attend_count are Strings, so callers parse them to get numbers; null
     * until set.
     */
    private String concurrent_user;
    /**
     * Reads as 0 when never set, as every int field does by default.
     */
    private int is_gag;
    private String attend_count;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSocket_id() {
        return socket_id;
    }

    public void setSocket_id(String socket_id) {
        this.socket_id = socket_id;
    }

    public String getConcurrent_user() {
        return concurrent_user;
    }

    public void setConcurrent_user(String concurrent_user) {
        this.concurrent_user = concurrent_user;
    }

    public int getIs_gag() {
        return is_gag;
    }

    public void setIs_gag(int is_gag) {
        this.is_gag = is_gag;
    }

    public String getAttend_count() {
        return attend_count;
    }

    public void setAttend_count(String attend_count) {
        this.attend_count = attend_count;
    }
}
