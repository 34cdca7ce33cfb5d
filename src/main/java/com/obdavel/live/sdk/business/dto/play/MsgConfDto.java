/*
 * Carries messaging configuration as nine independent string fields with paired getters and
 * setters and no other logic. Nothing is validated or derived: each setter stores its argument,
 * null included, and each getter returns it, or null until set. Accessor names keep the
 * underscored field spelling, so under JavaBeans naming getMsg_listen_srv exposes a property
 * called msg_listen_srv.
 */
package com.obdavel.live.sdk.business.dto.play;

import com.obdavel.live.sdk.business.dto.BaseDto;

public class MsgConfDto extends BaseDto {

    /**
     * The fields are separate values even where names overlap. For example, token and msg_token
     * are distinct, and setting one leaves the other unchanged.
     */
    private String srv;
    private String token;

    private String msg_srv;
    private String msg_listen_srv;
    private String pub_url;
    private String msg_online_srv;

    private String domain;
    private String room;
    private String msg_token;

    public String getSrv() {
        return srv;
    }

    public void setSrv(String srv) {
        this.srv = srv;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsg_srv() {
        return msg_srv;
    }

    public void setMsg_srv(String msg_srv) {
        this.msg_srv = msg_srv;
    }

    public String getMsg_listen_srv() {
        return msg_listen_srv;
    }

    public void setMsg_listen_srv(String msg_listen_srv) {
        this.msg_listen_srv = msg_listen_srv;
    }

    public String getPub_url() {
        return pub_url;
    }

    public void setPub_url(String pub_url) {
        this.pub_url = pub_url;
    }

    public String getMsg_online_srv() {
        return msg_online_srv;
    }

    public void setMsg_online_srv(String msg_online_srv) {
        this.msg_online_srv = msg_online_srv;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getMsg_token() {
        return msg_token;
    }

    public void setMsg_token(String msg_token) {
        this.msg_token = msg_token;
    }



}
