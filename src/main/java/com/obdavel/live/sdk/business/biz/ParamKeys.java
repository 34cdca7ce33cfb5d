/*
 * Holds the parameter names that requests put on the wire, so callers share one spelling per
 * server field. Not every request uses them: StopLiveRequest writes "appid" and StartStreamRequest
 * writes "unique_id", "name" and "avatar" as literals. Changing APP_ID, unique_id, NAME or avatar
 * here leaves those requests unchanged.
 */
package com.obdavel.live.sdk.business.biz;

public class ParamKeys {

    public static final String UTIME = "utime";             //updatetime
    public static final String SIGN = "sign";               //sign
    public static final String CV = "cv";                  //针对用户版本cv与uid
    public static final String APP_ID = "appid";            //appid
    public static final String EXPIRED = "expired";             //过期时间
    public static final String ID = "id";
    public static final String OFFSET = "offset";
    public static final String LIMIT = "limit";
    public static final String TOKEN = "token";
    public static final String TAG = "tag";

    public static final String TIME = "time";               //时间more
    public static final String ROOM = "room";               //房间号
    public static final String LAST_ID = "last_id";         //用户id
    public static final String GROUP_ID = "group_id";        //用户分组id
    public static final String NAME = "name";                //名称
    public static final String NOTICE = "notice";            //公告信息
    public static final String KICK_UID = "kick_uid";        //踢人信息
    public static final String TO_UID = "to_uid";            //加黑信息
    public static final String APP_NAME = "app_name";        //app名称
    public static final String event = "event";
    public static final String Data = "data";
    public static final String sex = "sex";                  //当前帐号性别
    /**
     * Same string as TOKEN, so both constants name one parameter, and putting both on a request
     * targets the same key.
     */
    public static final String SESSION_TOKEN = "token";
    public static final String UID = "uid";                 //针对用户版本cv与uid
    public static final String NICKNAME = "nickname";
    /**
     * Sent by six play requests to choose what they act on: AllowChatAll, AnchorInfo, Forbidden,
     * GoodsList, OnlineUserList and StopLive.
     */
    public static final String TICKET_ID = "ticket_id";     //当前直播ticket_id
    public static final String unique_id = "unique_id";      //当前帐号唯一ID
    public static final String avatar = "avatar";            //当前帐号头像
    public static final String SDK = "sdk";                 //sdk版本

    public static final String VIDEO_LAST_TIME = "video_last_time";     //视频播放时间
}
