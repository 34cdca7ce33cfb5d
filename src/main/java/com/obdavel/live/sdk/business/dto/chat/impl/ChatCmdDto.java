/*
 * Carries the data of one chat command: a type string plus the ids, file name, URL, message texts,
 * notice with loop settings and two content lists that a command may carry. Eight
 * asterisk-prefixed string constants name command values. Values are stored and returned unchanged
 * through setters and getters, and nothing is checked or derived here.
 */
package com.obdavel.live.sdk.business.dto.chat.impl;

import com.obdavel.live.sdk.business.dto.BaseItemDto;
import com.obdavel.live.sdk.business.dto.chat.RightBean;

import java.util.List;

public class ChatCmdDto extends BaseItemDto {
    /**
     * Each constant begins with an asterisk, so a type compared with equals must include it;
     * "over" without the asterisk matches none of them.
     */
    public static final String LIVE_PUBLISH_START = "*channelStart";
    public static final String LIVE_OVER = "*over";
    public static final String KICK_OUT = "*kickout";
    public static final String DISABLE_CHAT = "*disablechat";
    public static final String PERMIT_CHAT = "*permitchat";
    public static final String ALLOW_CHECK_USER = "*allowCheckUser";
    public static final String FORBID_CHECK_USER = "*forbidCheckUser";
    public static final String VOLUME_USEDUP="*volumeUsedUp";
    private String ticket_id;
    private String sign_uid;
    /**
     * Int fields such as doc_is_allow_show, webinar_id, is_loop and loop_interval read as 0 when
     * never set, so a 0 cannot be told apart from an absent value.
     */
    private int doc_is_allow_show;
    private String file_name;
    private int webinar_id;
    private String url;
    private String type;
    private String user_id;
    private String msg;
    /**
     * Kept apart from msg; this class does not choose between the two texts.
     */
    private String sub_account_msg;
    private String traffic_buy_url;
    private String noticeContent;
    private int is_loop;
    private int loop_interval;
    private String svote_id;
    /**
     * Both lists stay null until set, and the getters return the stored list itself, so a caller
     * that changes the list changes this object.
     */
    private List<RightBean> webinar_content;
    /**
     * Each entry is a ContentConfigDto pairing a config_type string with an int config_value.
     */
    private List<ContentConfigDto> global_content;

    public String getSign_uid() {
        return sign_uid;
    }

    public void setSign_uid(String sign_uid) {
        this.sign_uid = sign_uid;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public List<RightBean> getWebinar_content() {
        // Returns null when setWebinar_content was never called.
        return webinar_content;
    }

    public void setWebinar_content(List<RightBean> webinar_content) {
        this.webinar_content = webinar_content;
    }

    public List<ContentConfigDto> getGlobal_content() {
        return global_content;
    }

    public void setGlobal_content(List<ContentConfigDto> global_content) {
        this.global_content = global_content;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public int getIs_loop() {
        return is_loop;
    }

    public void setIs_loop(int is_loop) {
        this.is_loop = is_loop;
    }

    public int getLoop_interval() {
        return loop_interval;
    }

    public void setLoop_interval(int loop_interval) {
        this.loop_interval = loop_interval;
    }

    public String getSvote_id() {
        return svote_id;
    }

    public void setSvote_id(String svote_id) {
        this.svote_id = svote_id;
    }

    public int getDoc_is_allow_show() {
        return doc_is_allow_show;
    }

    public void setDoc_is_allow_show(int doc_is_allow_show) {
        this.doc_is_allow_show = doc_is_allow_show;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public int getWebinar_id() {
        return webinar_id;
    }

    public void setWebinar_id(int webinar_id) {
        this.webinar_id = webinar_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSub_account_msg() {
        return sub_account_msg;
    }

    public void setSub_account_msg(String sub_account_msg) {
        this.sub_account_msg = sub_account_msg;
    }

    public String getTraffic_buy_url() {
        return traffic_buy_url;
    }

    public void setTraffic_buy_url(String traffic_buy_url) {
        this.traffic_buy_url = traffic_buy_url;
    }
}
