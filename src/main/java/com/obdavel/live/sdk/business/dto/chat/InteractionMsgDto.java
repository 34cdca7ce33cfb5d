/*
 * Wraps a single chat_conf object whose one field is a receive_url string.
 */
package com.obdavel.live.sdk.business.dto.chat;

import com.obdavel.live.sdk.business.dto.BaseItemDto;

public class InteractionMsgDto extends BaseItemDto {

    private InteractionMsg chat_conf;

    public InteractionMsg getChat_conf() {
        return chat_conf;
    }

    public void setChat_conf(InteractionMsg chat_conf) {
        this.chat_conf = chat_conf;
    }

    /**
     * InteractionMsg is a non-static inner class, so each instance belongs to an enclosing
     * InteractionMsgDto.
     */
    public class InteractionMsg {
        private String receive_url;

        public String getReceive_url() {
            return receive_url;
        }

        public void setReceive_url(String receive_url) {
            this.receive_url = receive_url;
        }
    }
}
