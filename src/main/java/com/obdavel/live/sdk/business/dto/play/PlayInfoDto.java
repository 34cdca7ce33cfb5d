/*
 * Describes one playable channel: it extends ChannelDto, adds viewer-side fields, and nests a
 * MsgConfDto and a ChatConfDto for the message and chat settings. Five accessor pairs override
 * ChannelDto's and read or write fields declared here, so through dynamic dispatch even a
 * ChannelDto reference to this object uses these fields. All members are plain storage with no
 * validation or derived values.
 */
package com.obdavel.live.sdk.business.dto.play;

public class PlayInfoDto extends ChannelDto {

    /**
     * Role names kept as constants; the static getters below return the same strings for callers
     * that prefer method access.
     */
    public static final String ROLE_HOST = "host";
    public static final String ROLE_SUB_ACCOUNT = "sub_account";
    /**
     * The nested configurations stay null until set. Their getters return the stored object
     * itself, so a caller that edits it changes what this DTO holds.
     */
    private MsgConfDto msg_config;
    private ChatConfDto chat_config;
    public static String getRoleHost()
    {
        return ROLE_HOST;
    }

    public static String getRoleSubAccount()
    {
        return ROLE_SUB_ACCOUNT;
    }

    /**
     * The overridden accessors below read and write this field rather than anything in ChannelDto;
     * cover, status, popular and ticket_id work the same way.
     */
    private String channel_id;

    private String cover;

    private int status;

    private String live_type;

    private String popular;

    private VideoDto video;

    private int view_mode;

    private String ticket_id;

    private int user_status;

    /**
     * The like count is a long while popular and uv are strings, so an unset like_num reads 0 but
     * an unset uv reads null.
     */
    private long like_num;

    private String uv;

    private String chat_uid;

    private int live_style;

    public String getChat_uid() {
        return chat_uid;
    }

    public void setChat_uid(String chat_uid) {
        this.chat_uid = chat_uid;
    }

    public MsgConfDto getMsg_config() {
        return msg_config;
    }

    public void setMsg_config(MsgConfDto msg_config) {
        this.msg_config = msg_config;
    }

    public ChatConfDto getChat_config() {
        return chat_config;
    }

    public void setChat_config(ChatConfDto chat_config) {
        this.chat_config = chat_config;
    }

    @Override
    public String getChannel_id() {
        return channel_id;
    }

    @Override
    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    @Override
    public String getPopular() {
        return popular;
    }

    @Override
    public void setPopular(String popular) {
        this.popular = popular;
    }

    public VideoDto getVideo() {
        return video;
    }

    public void setVideo(VideoDto video) {
        this.video = video;
    }

    public int getView_mode() {
        return view_mode;
    }

    public void setView_mode(int view_mode) {
        this.view_mode = view_mode;
    }

    @Override
    public String getTicket_id() {
        return ticket_id;
    }

    @Override
    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public long getLike_num() {
        return like_num;
    }

    public void setLike_num(long like_num) {
        this.like_num = like_num;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public int getLive_style() {
        return live_style;
    }

    public void setLive_style(int live_style) {
        this.live_style = live_style;
    }
}
