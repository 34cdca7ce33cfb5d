/*
 * Holds a type string and a uv string for a channel message, with plain accessors.
 */
package com.obdavel.live.sdk.business.dto.chat.impl;

import com.obdavel.live.sdk.business.dto.BaseItemDto;

public class ChatChannelDto extends BaseItemDto {
    /**
     * UV is the literal "uv".
     */
    public static final String UV = "uv";
    String type;
    String uv;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }
}
