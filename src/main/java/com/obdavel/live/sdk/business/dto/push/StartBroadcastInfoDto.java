/*
 * Carries the data for starting a broadcast: everything PlayInfoDto holds plus the stream name,
 * webinar_id, push_url, and the chat and message configuration objects. It is a plain holder, and
 * each field is read and written only through its own getter and setter pair.
 */
package com.obdavel.live.sdk.business.dto.push;

import com.obdavel.live.sdk.business.dto.play.ChatConfDto;
import com.obdavel.live.sdk.business.dto.play.MsgConfDto;
import com.obdavel.live.sdk.business.dto.play.PlayInfoDto;

public class StartBroadcastInfoDto extends PlayInfoDto {

    private String stream_name;

    private String webinar_id;
    private String ticket_id;

    private ChatConfDto chat_conf;
    private MsgConfDto msg_conf;
    private String push_url;

    public MsgConfDto getMsg_conf() {
        return msg_conf;
    }

    public void setMsg_conf(MsgConfDto msg_conf) {
        this.msg_conf = msg_conf;
    }

    public ChatConfDto getChat_conf() {
        return chat_conf;
    }

    public void setChat_conf(ChatConfDto chat_conf) {
        this.chat_conf = chat_conf;
    }

    /**
     * PlayInfoDto declares this getter, so a caller holding the object as a PlayInfoDto still
     * reads this class's own ticket_id field, which the setter below writes.
     */
    @Override
    public String getTicket_id() {
        return ticket_id;
    }

    @Override
    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getStream_name() {
        return stream_name;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    public String getWebinar_id() {
        return webinar_id;
    }

    public void setWebinar_id(String webinar_id) {
        this.webinar_id = webinar_id;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }
}
