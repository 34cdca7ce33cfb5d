package com.obdavel.live.sdk.business.dto.chat.impl;

import com.obdavel.live.sdk.business.dto.BaseItemDto;

/**
 * Data of a "notice" chat event; also the platform notice appended to the first history page.
 */
public class ChatNoticeDto extends BaseItemDto {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
