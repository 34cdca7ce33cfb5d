/*
 * Keeps one process-wide key/value map behind static methods, plus string constants that serve as
 * keys for signals passed between screens, such as payment, registration and edit results. One
 * screen puts a value under a key, and another reads it or removes it. Nothing expires, so an
 * entry stays until it is removed or overwritten.
 */
package com.obdavel.live.sdk.core.utils;

import java.util.HashMap;

public class MemoryCache {
    public static String SRC_QIKE = "qike";
    public static String SRC_INTERNATIONAL = "QIKE_international";
    /**
     * SOURCE starts as SRC_QIKE and is a non-final public static, so any caller can switch it, for
     * example to SRC_INTERNATIONAL.
     */
    public static String SOURCE = SRC_QIKE;

    public static final String PROPERTIES_LOCALE_KEY = "change_language";
    private static HashMap<String, Object> mCache = new HashMap<>();

    public static final String ZHUGE_ARTICLEE_SOURCE = "zhuge_article_source";

    /**
     * 注册和三方登录，忘记 重置密码之类的 整理 到这来记录当前状态操作
     */
    public static final String REGISTER_STATE_TAG_KEY = "register_state_tag_key";

    /**
     * These three outcomes carry no data, so a receiver can switch on the value alone.
     */
    public enum RegisterState {
        SUCCEED,//成功后返回 改变 登陆 三方登陆 等状态
        ERROR,//失败不处理 网络错误
        BACK//用户手动返回
    }

    /**
     * 验证码获取状态
     */
    public static final String RSS_CALLBACK = "rss_callback_key";
    //修改密码

    public static final String RSS_CALLBACK2 = "rss_callback_key2";
    /**
     * 支付成功后、刷新列表
     */
    public static final String PAY_CALLBACK = "pay_callback";
    /**
     * 获得直播数据、做一些操作
     */
    public static final String OPERATION = "operation";

    /**
     * 用户资料：
     * 设置封面图的时候
     */
    public static final String SET_COVER = "set_cover";

    /**
     * 藏经阁：编辑回看，点击免费回看时
     */
    public static final String EDIT_PLAYBACK_SET_VIP = "edit_playback_set_vip";
    //是否支付成功 是则退出支付界面进入播放界面
    public static final String PAY_SUCCESS = "pay_success";
    public static final String PAY_SUCCESS_ORDER_DETAIL = "pay_success_order_detail";//打赏成功刷新订单详情.
    /**
     * 获得直播数据、做一些操作
     */
    public static final String OPERATION2 = "operation2";

    public static final String ADVANCE_DELETE = "advance_delete";
    //领取素材大礼包红包
    public static final String CARD_REDPACKET_INVALID = "card_redpacket_invalid";

    /**
     * 藏经阁 编辑回看回调
     */
    public static final String EDIT_RECORD_CALLBACK = "edit_record_callback";

    /**
     * 修改直播时，设置 课程 互动 音频直播 电话直播
     * 课程：bundle 加入 COURSE_LIST = List<MC_Course>
     * 互动：bundle 加入 TOPI_LIST = List<MZTopic>
     * 音频：bundle 加入 VOICE_LIVE = MZVoiceObj
     * 电话：bundle 加入 PHONE_LIVE = MZPhoneModel
     */
    public static final String LIVE_STATUS_CALLBACK = "live_status_callback";


    /**
     * 修改部落
     */
    public static final String TRIBE_EDIT_CALLBACK = "tribe_edit_callback";

    /**
     * 部落信息修改
     */
    public static final String TRIBE_INFO_EDIT_CALLBACK = "tribe_info_edit_callback";

    //修改部落成员
    public static final String TRIBE_MEMBER_CLICK_CALLBACK = "tribe_member_click_callback";

    /**
     * 好友操作 需要更新当前界面数据
     */
    public static final String FRIEND_OPERATION = "friend_operation";
    //维护主页搜索数据更新...
    public static final String FRIEND_OPERATION2 = "friend_operation2";
    //拼团任务购买完成后需要刷新列表状态...
    public static final String TRANFINISH1 = "tranfinish1";
    //拼团任务购买完成后需要刷新列表状态...
    public static final String TRANFINISH2 = "tranfinish2";
    /**
     * 此被认证返回后、继续认证主号
     */
    public static final String PERSON_AUTH = "person_auth";
    public static final String PERSON_AUTH_MAIN = "person_auth_main";

    public static final String POST_COMMENT = "post_comment";

    /**
     * 录制及播放
     */
    public static final String PUSH_HEIGHT = "push_height";
    public static final String PUSH_CALLBACK = "push_callback";

    /**
     * 离开当前页面 如果没有网络 显示网络不完美为空
     */
    public static final String HAS_SHOW_NETWORK = "has_show_network";

    /**
     * 标示是否已经显示了直播改版的弹窗
     */
    public static final String HAS_SHOW_WINDOW = "has_show_window";
    /**
     * 获取缓存的值
     */
    public static Object get(String key) {
        // Returns null both when the key was never put and when null was stored under it.
        return mCache.get(key);
    }

    /**
     * Works as get-or-store-default. If the key is absent or mapped to null, value is stored and
     * then returned, so a later get(key) sees it. If a non-null entry exists, it is returned and
     * value is ignored. Example: get("a", 5) on an empty map stores and returns 5, and a following
     * get("a", 7) still returns 5.
     */
    public static Object get(String key, Object value) {
        if (mCache.get(key) == null) {
            mCache.put(key, value);
        }
        return mCache.get(key);
    }

    public static void put(String key, Object value) {
        mCache.put(key, value);
    }

    /**
     * Returns the removed value, or null if there was none, so a reader can consume a one-time
     * signal in a single call.
     */
    public static Object remove(String key) {
        return mCache.remove(key);
    }
}
