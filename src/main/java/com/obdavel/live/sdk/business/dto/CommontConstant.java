/*
 * Constants with no behaviour: string values used as key or tag text, and int codes for
 * registration kinds, goods types, access modes, live states, share targets, search kinds and
 * request codes. Every member is public static final with a literal value, so javac copies each
 * value into the classes that read it, and changing a value means rebuilding those classes too.
 * Several int groups reuse the same numbers and a few strings repeat across groups, so a bare
 * value does not say which group it came from.
 */
package com.obdavel.live.sdk.business.dto;

public class CommontConstant {

    public static final String VERSION = "version";
    public static final String CLOSE = "close";

    /**
     * The name spells out the value, so changing the number needs a rename as well.
     */
    public static final int ERROR_CODE_112001 = 112001;

    /**
     * Registration kinds start at 0, while most other int groups here start at 1; COMMON_REGIST
     * shares 0 with UNLIVE and SEARCH_TOP, so compare these values only within this group.
     */
    public static final int COMMON_REGIST = 0;   //普通注册
    public static final int WX_REGIST = 1;       //微信注册
    public static final int QQ_REGIST = 2;       //QQ注册

    /**
     * Most string values are the lower-case snake_case form of the constant name, but not all:
     * IS_WATCHT holds "is_watch" and URL_TYPE holds "mod". When tracing a key, search by its value
     * rather than its name.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String AVATAR = "avatar";
    public static final String TYPE = "type";
    public static final String USER = "user";
    public static final String CHANNEL_ID = "channel_id";
    public static final String TICKET_ID = "ticket_id";
    public static final String VIDEO_ITEM_ID = "video_item_id";
    public static final String CHANNEL_VIP = "channel_vip";
    public static final String IS_WATCHT = "is_watch";
    public static final String UID = "uid";
    public static final String CHANNEL_MID = "channel_mid";
    public static final String CHANNEL_TYPE = "channel_type";
    public static final String CHANNEL_INFO = "channel_info";
    public static final String B_UID = "b_uid";
    public static final String IS_AGENT = "is_agent";
    public static final String GOODS_ID = "goods_id";
    public static final String GID = "gid";
    public static final String AID = "aid";
    public static final String NUM = "num";
    public static final String OWNER_ID = "owner_id";

    public static final String URL_TYPE_MALL = "mall";
    /**
     * The URL_TYPE_* values mall, record, channel, play and liveRoom all differ; liveRoom is
     * camelCase, so a case-sensitive equals against "liveroom" returns false.
     */
    public static final String URL_TYPE = "mod";//datatype
    public static final String AdVANCEDTO = "advancedto";
    public static final String IS_UPDATE = "is_update";
    public static final String IS_RELEVANCE = "is_relevance";
    public static final String AFFICHE_NOTICE = "affiche_notice";
    public static final String IS_SET_VIP = "is_set_vip";
    public static final String WATCH_MODE = "watch_mode_dto";
    public static final String CHANNEL_DTO = "channel_dto";
    public static final String POPULAR = "popular";


    public static final String STARTINFO = "start_info";

    public static final String WID = "wid";
    public static final String CURRENT_PSD = "current_psd";

    public static final String INVITE_ID = "invite_id";

    public static final String AFFICHE_INFO = "affiche_info";

    /**
     * Unlike the keys around it, this value starts with a capital W, and String.equals is case
     * sensitive, so "webinar_id" does not match it.
     */
    public static final String WEBINAR_ID = "Webinar_id";

    public static final String COUNT = "count";
    public static final String KICK_OUT_TYPE = "kicked";//被踢下线
    public static final String BAN_CHAT_TYPE = "disable_chat"; // "0"禁止聊天 "1"允许聊天
    public static final String IS_COMPANY = "is_company";//是否为自己自定的车聊天类型
    public static final String RECORD_ID = "record_id";
    public static final String STATE = "state";

    public static final String CHAT_PUSH_ITEM = "chat_push_item";

    /**
     * Numeric goods types. The string constants TAOBAO_TYPE, WEIDIAN_TYPE and OBDAVEL_TYPE below
     * repeat 3, 4 and 1, so keep both sets in step.
     */
    public static final int GOODS_TYPE_ZIYING = 1;
    public static final int GOODS_TYPE_DAIXIAO = 2;
    public static final int GOODS_TYPE_TAOBAO = 3;
    public static final int GOODS_TYPE_WEIDIAN = 4;

    public static final String URL_TYPE_RECORD = "record";
    public static final String URL_TYPE_CHANNEL = "channel";
    public static final String URL_TYPE_PLAY = "play";
    public static final String URL_TYPE_LIVEROOM = "liveRoom";


    public static final String PUBLIC_LIVE = "public_live";

    /**
     * There is no string form for 2 (GOODS_TYPE_DAIXIAO). Example: Integer.parseInt(TAOBAO_TYPE)
     * yields 3, which equals GOODS_TYPE_TAOBAO.
     */
    public static final String TAOBAO_TYPE = "3";
    public static final String WEIDIAN_TYPE = "4";
    public static final String OBDAVEL_TYPE = "1";
    public static final String BUY_URL = "buy_url";

    public static final String PRODUCT = "product";
    public static final String RECOMMEND_UID = "recommend_uid";
    public static final String PRODUCT_LEVEL = "product_level";
    public static final String CID = "cid";
    public static final String AMOUNT = "amount";
    public static final String PRODUCT_NAME = "product_name";
    public static final String JUMP = "jump";
    /**
     * CHANNEL and URL_TYPE_CHANNEL hold the same text "channel", so they are equal by equals, and
     * a string switch cannot list both, because the compiler rejects duplicate case labels.
     */
    public static final String CHANNEL = "channel";
    public static final String GROUP_ID = "group_id";
    public static final String INVITER = "inviter";
    public static final String ROOM_NAME = "room_name";
    public static final String PASSWORD = "password";
    public static final String IS_CAN_BUY = "is_can_buy";
    public static final String IS_SCAN = "is_scan";
    public static final String GOODS_ID_KEY = "goods_id_key";
    public static final String GOODS_AGENCY_ID = "goods_agency_id";
    public static final String IS_PRODUCT = "is_product";
    public static final String IS_NEW_YEAR = "is_new_year";
    /**
     * The value "CorT_id" is mixed case, so exact-case lookups must use this constant, not a
     * lower-cased copy.
     */
    public static final String CORT_ID = "CorT_id";// 文档资料id（课件id）
    public static final String CHANNEL_NAME = "channel_name";
    public static final String IS_LIVE = "islive";
    public static final String PLAY_INFO = "play_info";
    public static final String DETAILS_INFO = "details_info";
    /**
     * The value is "good_title", without the s that the constant name has.
     */
    public static final String GOODS_TITLE = "good_title";

    public static final String IS_HIDE = "is_hide";
    public static final String GROUP_LIST = "group_list";
    public static final String GROUP_NAME = "group_name";
    public static final String INDEX = "index";
    public static final String INPUT_DANMUKU = "input_danmuku";
    public static final String INPUT_DANMUKU_PLAYER = "input_danmuku_player";//关闭窗口保存编辑消息的key
    public static final String GIFT_INFO = "gift_info";
    public static final String BALANCE_INFO = "balance_info";
    public static final String TOTAL_MOENY = "totalMoney";
    public static final String TIME_STAMP = "timestamp";

    public static final String VIP_CATEGORY = "vip_category";
    /**
     * These four values copy the constant name in its own case (SelectPosition for
     * SELECTPOSITION), as WHITE_LIST_CHOSE_ID and SETTING_BACKGROUND_PLAY below also do.
     */
    public static final String IS_MSG_KEY = "IS_MSG_KEY";
    public static final String IS_DANMUKU_KEY = "IS_DANMUKU_KEY";
    public static final String IS_GIFTREWARD_KEY = "IS_GIFTREWARD_KEY";
    public static final String SELECTPOSITION = "SelectPosition";
    public static final String CARD_ID = "card_id";
    //1.进聊天室就有   2 vip 3需要支付 4口令 5白名单  6进入码
    public static final int MODE_FREE = 1;
    /**
     * The six access modes run from 1 to 6 with no gaps, so 1 <= mode && mode <= 6 matches exactly
     * MODE_FREE through MODE_F_CODE; a new mode at 7 would fall outside that range.
     */
    public static final int MODE_VIP = 2;
    public static final int MODE_PAY = 3;
    public static final int MODE_PWD = 4;
    public static final int MODE_WHITE_LIST = 5;
    public static final int MODE_F_CODE = 6;


    /**
     * Request codes 1001, 1002 and BUSINESS_CARD_DETAIL_REQUEST_CODE 1003 are distinct; a new code
     * needs an unused number, since two equal codes cannot be told apart wherever they are
     * compared.
     */
    public static final int WHITE_LIST_REQUEST_CODE = 1001;
    public static final int WATCH_MODE_REQUEST_CODE = 1002;
    public static final String WHITE_LIST_CHOSE_ID = "WHITE_LIST_CHOSE_ID";//白名单

    //名片分享
    public static final String LOTTE_ID = "lotte_id";
    public static final String IS_SELF = "is_self";
    public static final String CARD_DETAIL = "card_detail";
    public static final String BUSINESS_CARD_INFO = "BusinessCardsDto";
    public static final String BUSINESS_CARD_REMARK = "BUSINESS_CARD_REMARK";
    public static final int BUSINESS_CARD_DETAIL_REQUEST_CODE = 1003;


    public static final String WATCH_MENU_TAB_CHAT = "chat";//资讯
    public static final String WATCH_MENU_TAB_SUMMARY = "summary";//概述
    public static final String WATCH_MENU_TAB_CHAPTER = "chapter";//章节
    public static final String WATCH_MENU_TAB_RANK = "rank";//排行
    public static final String WATCH_MENU_TAB_VIDEO = "video";//录播
    public static final String WATCH_MENU_TAB_RICH_TEXT = "rich_text";//讨论 cta，lottery，vote 文本消息课程推荐
    public static final String WATCH_MENU_TAB_COMPONENT = "component"; //组件
    public static final String WATCH_MENU_TAB_LINK = "link";
    public static final String WATCH_MENU_TAB_DOC = "doc"; // 课件
    public static final String WATCH_MENU_TAB_GOODS = "goods"; // 商品

    public static final String SEND_COMMON = "send_common";//普通名片分享
    public static final String SEND_CARD = "send_card";//定制名片分享

    /**
     * These digit strings match the live-state ints: String.valueOf(LIVE) gives "1", which equals
     * SEARCH_LIVE, and String.valueOf(REPLAY) gives "2", which equals SEARCH_PLAYBACK.
     */
    public static final String SEARCH_PLAYBACK = "2";//回放
    public static final String SEARCH_LIVE = "1";//直播
    public static final String SEARCH_UNSTART = "0";//未开始


    /**
     * SEARCH_TOP and SEARCH_HESTORY are ints, unlike the SEARCH_ strings above; 0 here never
     * equals "0" in SEARCH_UNSTART, since an Integer never equals a String.
     */
    public static final int SEARCH_TOP = 0;//搜索经典之作
    public static final int SEARCH_HESTORY = 1;//搜索历史记录

    public static final String OPENSTATE_KEY = "open_state";
    public static final String OPENSTATE_MESSAGE_KEY = "open_message_state";
    public static final String SETTING_BACKGROUND_PLAY = "SETTING_BACKGROUND_PLAY";
    public static final String CHANNEL_COVER = "channel_cover";
    public static final String IS_CHANNEL = "is_channel";
    //状态(未开始 直播中 回放 截流 详情 预告)
    //0-未开始（直播此状态显示：本直播会议正在筹备中，本班课正在准备中敬请期待，本音频课正在筹备中敬请期待）
    //1-直播中
    //2-回放
    //3-截流（支付：立即抢购）
    //4-有详情无直播间的用途
    public static final int UNLIVE = 0;
    public static final int LIVE = 1;
    public static final int REPLAY = 2;
    public static final int CUTOFF = 3;
    public static final int DETAILS = 4;
    /**
     * ADVANCE takes 5, after the states listed in the comment above, so the live states cover 0 to
     * 5 with no gaps.
     */
    public static final int ADVANCE = 5;
    public static final String USERCHANNELDTO = "userchanneldto";
    public static final String SHORTCUT = "shortcut";
    public static final String ADVERT_ID = "advert_id";
    /**
     * Share targets run from 1 to 7 without gaps and reuse numbers from LIVE, MODE_FREE and other
     * groups, so a bare 1 means SHARE_WECHAT only where the code already knows it holds a share
     * target.
     */
    public static final int SHARE_WECHAT = 1;//微信
    public static final int SHARE_WECHAT_FRI = 2;//微信朋友圈
    public static final int SHARE_SINA = 3;
    public static final int SHARE_QQ = 4;//QQ
    public static final int SHARE_OBDAVEL = 5;
    public static final int SHARE_INVITATION = 6;//复制邀请函
    public static final int SHARE_CHANNELQR = 7;//频道海报
    public static final String SORT = "sort";//排序 1 升序  2 降序
    //直播间实时监控 流id tk相关
    public static final String LIVE_TK = "live_tk";
    public static final String UNIQUE_ID = "unique_id";
    public static final String APPID = "appid";
    public static final String SID = "sid";
    public static final String COVER = "cover";

}
