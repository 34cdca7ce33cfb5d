/*
 * Holds API path constants and picks server addresses from the static TEST_TYPE value.
 * getURL_PATHS, getBASEPATH and getGMPATH each recompute their address from TEST_TYPE and also
 * write it into the matching public static field. URL_PATHS, BASEPATH and GMPATH therefore stay
 * null until their getter runs, and they do not follow a later change of TEST_TYPE until it is
 * called again.
 */
package com.obdavel.live.sdk.core.netwock;

/**
* @Description: 地址管理
*
*/

public class Paths {

    private static Paths mPaths;

    /**
     * Starts at 0 as a static int. setTEST_TYPE only sets 0 or 1, so the value 2 checked below is
     * reached only by assigning this public field directly.
     */
    public static int TEST_TYPE;

    /**
     * 测试接口版本号
     */
    public static final String TEST_VERSION = "1.0.0_0001";

    /**
     * 为测试接口留的校验码
     */
    public static final String CHECK_NUM = "1000000";
    public static String URL_PATHS;

    /**
     * encryptionMode:请求的服务器加密方式
     */
    public static String SMB = "smb";
    /**
     * 启动
     */
    public static String INIT_APP = "/service/check";
    /**
     * 初始化接口地址
     */
    public static String BASEPATH;

    /**
     * GMPATH:当前请求的工单服务地址
     */
    public static String GMPATH;

    // 聊天历史 /message/history
    public static final String CHAT_HISTORY = "/message/history";

    // 删除好友 /friends/applyDel
    public static final String FRIENDS_APPLYDEL = "/friends/applyDel";
    // 创建群组 /group/create
    public static final String GROUP_CREATE = "/group/create";

    // 修改群组 /group/modify
    public static final String GROUP_MODIFY = "/group/modify";

    // 解散群组 /group/disband
    public static final String GROUP_DISBAND = "/group/disband";

    // 退出群 /group/quit
    public static final String GROUP_QUIT = "/group/quit";
    // 踢出群 /group/kick
    public static final String GROUP_KICK = "/group/kick";

    // 添加群记录 /group/addMember
    public static final String GROUP_ADDMEMBER = "/group/addMember";
    // 删除好友 /friends/del
    public static final String FRIENDS_DEL = "/friends/del";
    // 禁言 /group/gag
    public static final String GROUP_GAG = "/group/gag";
    // 设置管理员 /group/memberSet
    public static final String GROUP_MEMBER_SET = "/group/memberSet";
    // 群成员信息 /group/info
    public static final String GROUP_INFO = "/group/info";
    // 发送消息 /user/sendMessage
    public static final String USER_SENDMESSAGE = "/user/sendMessage";


    // 获取视频播放地址 /channel/play
    public static final String CHANNEL_PLAY = "/channel/play";
    // 设置上次直播时间 /video/setVideoLastLiveTime
    public static final String SET_VIDEO_LASTLIVETIME = "/video/setVideoLastLiveTime";
    // 通道通告 /channel/advert
    public static final String CHANNEL_ADVERT = "/channel/advert";
    // 通道配置视频播放和聊天房间 /video/play
    public static final String SDK_PLAY_INFO = "/video/play";
    //  视频详情页的在线人数
    public static final String ROOM_ONLINES = "/room/onlines";

    //  购物车
    public static final String MALL_GOODS = "/video/goods";

    // 主播信息
    public static final String ANCHOR_INFO = "/api/user/liveUser";
    // 点赞接口
    public static final String ROOT_PRAISE = "/room/praise";

    // 创建直播  通过controller  创建直播
    public static final String LIVE_CREATE = "/api/live/create";
    // 推流  推流接口
    public static final String LIVE_STREAM = "/live/stream";
    // 推流 结束推流接口 live/stop
    public static final String LIVE_STOP = "/live/stop";
    //  聊天室禁言
    public static final String BANNED_CHAT = "/room/forbidden";
    // 开启全员禁言
    public static final String ALL_BANNED_CHAT = "/room/allowChatAll";


    public static void setTEST_TYPE(boolean flag){
        if(flag){
            TEST_TYPE = 1;
        }else {
            TEST_TYPE = 0;
        }

    }

    public static String getURL_PATHS() {
       // Types 0, 1 and 2 map to three hosts, and any other value falls back to the same https
       // host as type 0.
       URL_PATHS = TEST_TYPE == 0 ? "https://api.streaming.example":
               TEST_TYPE == 1 ? "http://b.t.streaming.example":
               TEST_TYPE == 2 ? "http://api.dev.streaming.example":"https://api.streaming.example";

        return URL_PATHS;
    }

    public static String getBASEPATH() {

        // Type 0 appends /business/v1 and every other type appends /api; for type 1 the base is
        // the type 1 host followed by /api.
        BASEPATH = getURL_PATHS() + (TEST_TYPE == 0 ?
                "/business/v1" : "/api");

        return BASEPATH;
    }


    public static String getGMPATH() {

        // Unlike getURL_PATHS, any type other than 0 or 1, unknown values included, falls to the
        // third host rather than the type 0 host.
        GMPATH = TEST_TYPE == 0 ? "https://gm.streaming.example" :
                    TEST_TYPE == 1 ?
                    "http://gm.t.streaming.example" : "http://gm.dev.streaming.example";
        return GMPATH;
    }


}
