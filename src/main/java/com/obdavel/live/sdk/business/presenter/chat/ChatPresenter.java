/*
 * Runs the chat for one live room as a single shared instance, in two paths. The history path
 * starts at onExecute: ChatHistoryLoader sends results to HistoryListener. The first history
 * result or error sends the chat config to ChatReceiver and opens a MessSocket; live batches then
 * come back through dataResult. Both paths go through getTypeMeg, which parses each message's JSON
 * data into a typed DTO, sends events to ChatMessageObserver, and gathers the messages to display
 * into the shared mMessageList. That list goes to every keyed listener. Sending uses MessageSender
 * and needs initSendMessagePresenter first; closeChat clears listeners, state and the socket so
 * the room can be set up again.
 */
package com.obdavel.live.sdk.business.presenter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.business.chat.ChatHistoryLoader;
import com.obdavel.live.sdk.business.chat.ChatReceiver;
import com.obdavel.live.sdk.business.chat.MessageSender;
import com.obdavel.live.sdk.business.dto.BaseItemDto;
import com.obdavel.live.sdk.business.dto.StaticStateDto;
import com.obdavel.live.sdk.business.dto.chat.ChatMessageDto;
import com.obdavel.live.sdk.business.dto.chat.ChatPushItem;
import com.obdavel.live.sdk.business.dto.chat.ChatTextDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatChannelDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatCmdDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatCompleteDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatFavsNumDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatFlashMsgDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatLoginDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatMegTxtDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatNoticeDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatOnlineDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatPayDto;
import com.obdavel.live.sdk.business.dto.play.PlayInfoDto;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.business.presenter.MyUserInfoPresenter;
import com.obdavel.live.sdk.core.netwock.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天的公共管理器
 */

public class ChatPresenter implements ResultCallback, IChatPresenter {

    private Context mContext;
    private PlayInfoDto mPlayInfoDto;

    // 聊天的角色定义
    public static final String HOST = "host"; // 主持人
    public static final String GUEST = "guest"; // 嘉宾
    public static final String ASSISTANT = "assistant"; // 助手
    public static final String USER = "user"; // 用户
    public static final String SYSTEM = "system";
    public static final String REWARD = "reward"; // 打赏
    public static final String GIFT = "gift"; // 礼物
    public static final String LIVE_END = "*liveEnd"; // 结束直播
    public static final String LIVEFORBIDDEN = "*liveForbidden";
    public static final String DOCSWITCHPAGE = "*docSwitchPage";
    public static final String DOCCONFIGSTATUS = "*docConfigStatus";
    public static final String SVOTEONLINE = "*svoteOline";
    public static final String SVOTEOFFLINE = "*svoteOffline";
    public static final String NOTICEUPDATE = "*noticeUpdate";
    public static final String NOTICELOOP = "*noticeLoop"; //公告循环时间更新
    public static final String WEBINAR_VIEW_CONFIG_UPDATE = "*webinarViewConfigUpdate"; //更新配置
    public static final String GLOBA_FUNCTION_STATUS = "*globalFunctionStatus";

    public static final String VOTE_START = "*voteStart"; //投票开始
    public static final String VOTE_END = "*voteEnd"; //投票結束

    public static final String SOCKET_PLAY = "play"; //socket开播
    public static final String SOCKET_END = "end"; //socket结束

    public static final String PRIZE_START = "*prizeStart"; // 抽奖开始
    public static final String PRIZE_END = "*prizeEnd"; // 抽奖结束
    public static final String SIGN_FORCE = "*signForce";

    public static final String PLAY_CHAT_NOTICE_TXT_DEFAULT = "play_chat_notice_txt_default";
    public static final String PLAY_CHAT_AFFICHE_TXT_DEFAULT = "play_chat_affiche_txt_default";

    public static final String LOTTERY = "lottery"; // 中奖
    public static final String OBTAIN_RESULT = "obtainResult";
    public static final String GOODS_PAID = "goods_paid";
    public static final String BONUS_CARD = "bonusCard";
    public static final String PRIZE_WINNER = "prizeWinner"; // 抽奖结束，用户中奖
    public static final String PRIZE_WHIRLING = "*prizeWhirling";

    // 店铺推广
    public static final String STORE_GENERALIZE = "goods_spread";
    // 圈推广
    public static final String CIRCLE_GENERALIZE = "quan";

    /**
     * Result code for a history batch, passed as the third argument to each keyed listener so it
     * can tell this batch from a live one (CHAT_MESSAGE).
     */
    public static final int HISTORY_MESSAGE = 10230;
    public static final int CHAT_MESSAGE = 10231;

    private static final String TAG = ChatPresenter.class.getSimpleName();

    private MessageSender mSendBiz;
    private IBasePresenterLinstener mSendListener, mAtPushListener;

    private static ChatPresenter mChatPresenter;
    /**
     * Listeners keyed by name; registering again under an existing key replaces the earlier
     * listener, and every entry gets each batch and error.
     */
    private Map<String, IBasePresenterLinstener> mListenerMap;
    private ChatHistoryLoader mHistoryBiz;
    private ChatReceiver mBiz;
    /**
     * One list shared by every batch: getTypeMeg and ChatMessageCallbackImpl clear and refill it,
     * so a listener that keeps the reference sees its contents replaced by the next batch.
     */
    private List<ChatMessageDto> mMessageList;
    public static boolean isRefreshList = true;
    private String mEvent;

    private ChatPresenter(Context context) {
        mContext = context;
        mListenerMap = new HashMap<>();
        initPresenter();
    }

    /**
     * 得到聊天处理管理器
     */
    public static ChatPresenter getInstance(Context context) {
        // The context passed on later calls is ignored once the instance exists;
        // initPresenter(ctx) is how a new context is supplied.
        if (mChatPresenter == null) {
            mChatPresenter = new ChatPresenter(context);
        }
        return mChatPresenter;
    }

    @Override
    public void initPresenter(Context ctx) {
        // Registers the callback that receives "msg" send results from ChatMessageObserver under
        // this class's simple name.
        ChatMessageObserver.getInstance().register(new ChatMessageCallbackImpl(), ChatPresenter.class.getSimpleName());
        mHistoryBiz = new ChatHistoryLoader();
        mHistoryBiz.init(ctx);
        mHistoryBiz.setListener(new HistoryListener());
        // Pauses the previous receiver before it is replaced, so a second call does not leave two
        // receivers delivering batches to this presenter.
        if (mBiz != null) {
            mBiz.setPaused(true);
        }
        // ctx replaces the context from getInstance, which closeChat releases.
        mContext = ctx;
        mBiz = new ChatReceiver(mContext);
        mBiz.setListener(this);
    }

    public void initPresenter() {
        mMessageList = new ArrayList<>();
    }

    private void sendListenerResult(Object obj, Page page, int code) {
        for (Map.Entry<String, IBasePresenterLinstener> entry : mListenerMap.entrySet()) {
            entry.getValue().dataResult(obj, page, code);
        }
    }

    private void sendListenerError(int code, String msg) {
        for (Map.Entry<String, IBasePresenterLinstener> entry : mListenerMap.entrySet()) {
            entry.getValue().errorResult(code, msg);
        }
    }

    /**
     * Set to true by onNextExecute so the next history result counts as a page load and gets no
     * fixed notice; onExecute sets it back to false.
     */
    boolean isNextData = false;

    @Override
    public void onExecute(Object... args) {
        // Needs at least one argument; if args[0] is not a PlayInfoDto, the instance set earlier
        // through setChatConfDto or an earlier call is used, and it must not be null.
        if(null != args[0] && args[0] instanceof PlayInfoDto){
            mPlayInfoDto = (PlayInfoDto) args[0];
        }
        mHistoryBiz.execute(mPlayInfoDto.getTicket_id());
        isNextData = false;
    }

    public void onExecutes(Object... args) {
        // Uses up the one-shot isExecuteChat gate without opening the socket, so a later history
        // result will not call connectSocketPlay.
        if (isExecuteChat) {
            mBiz.updateConfig(mPlayInfoDto.getChat_config());
            isExecuteChat = false;
        }
    }

    /**
     * 用于发起获取更多的历史记录
     */
    public void onNextExecute(Object... args) {
        // args[0] is passed unchanged to the loader as the paging position; the room comes from
        // the chat config of the current PlayInfoDto.
        mHistoryBiz.loadMoreHistory(mPlayInfoDto.getChat_config().getRoom(), args[0]);
        isNextData = true;
    }

    public void setChatConfDto(PlayInfoDto dto) {
        mPlayInfoDto = dto;
        if (mBiz != null) {
            mBiz.setConfig(mPlayInfoDto.getChat_config());
        }

        // A user_status of 3 marks the current user as banned in the shared static state; any
        // other value clears the ban, for example 1 gives banned false.
        if (mPlayInfoDto.getUser_status() == 3) {
            StaticStateDto.getInstance().setBanned(true);
        } else {
            StaticStateDto.getInstance().setBanned(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerListener(IBasePresenterLinstener linstener) {
    }

    /**
     * This keyed overload is the one that stores listeners; the single-argument registerListener
     * above does nothing.
     */
    public void registerListener(String key, IBasePresenterLinstener linstener) {
        mListenerMap.put(key, linstener);
    }

    public void removeListener(String key) {
        // Only drops the map entry; the observer registration for the key is cancelled only in
        // closeChat.
        if (mListenerMap.size() > 0 && mListenerMap.containsKey(key)) {
            mListenerMap.remove(key);
        }
    }

    /**
     * One-shot gate, true until the first history result or error (or onExecutes) applies the chat
     * config; closeChat sets it back to true for the next session.
     */
    boolean isExecuteChat = true;

    class HistoryListener implements ResultCallback {
        @Override
        public void dataResult(Object obj, Page page, int code) {
            List<ChatMessageDto> list = (List<ChatMessageDto>) obj; //原始数据
            // getTypeMeg returns mMessageList itself, so the notice added below is appended to the
            // shared list.
            List<ChatMessageDto> mListDto = getTypeMeg(list, true);

            // A first load, as opposed to a paging load, gets a fixed platform notice appended at
            // the end of the displayed history.
            if (!isNextData) {
                ChatMessageDto mChatMessageDto = new ChatMessageDto();
                ChatTextDto mChatTextDto = new ChatTextDto();
                mChatTextDto.setEvent("notice");
                ChatNoticeDto mChatNoticeDto = new ChatNoticeDto();
                mChatNoticeDto.setContent("示例平台依法对直播内容进行24小时巡查，禁止传播暴力血腥、低俗色情、招嫖诈骗、非法政治活动等违法信息，坚决维护社会文明健康环境");
                mChatTextDto.setBaseDto(mChatNoticeDto);
                mChatMessageDto.setText(mChatTextDto);
                mListDto.add(mChatMessageDto);
            }
            // The live connection opens only after history has loaded, so live messages follow the
            // history batch.
            if (isExecuteChat) {
                mBiz.updateConfig(mPlayInfoDto.getChat_config());
                isExecuteChat = false;
                connectSocketPlay();
            }
            sendListenerResult(mListDto, page, HISTORY_MESSAGE);
        }

        @Override
        public void errerResult(int code, String msg) {
            // History failing still starts the live chat, so a history error does not leave the
            // room without live messages.
            if (isExecuteChat) {
                mBiz.updateConfig(mPlayInfoDto.getChat_config());
                isExecuteChat = false;
                connectSocketPlay();
            }
            sendListenerError(code, msg);
        }
    }

    public void endSocketStop() {
        // Only emits the end event with the ticket id; the socket stays open until destroySocket.
        if(null != mSocket){
            sendSocketMessage(SOCKET_END, mPlayInfoDto.getTicket_id());
        }
    }

    public void connectSocketPlay() {
        // Skips the connection when a socket already exists, so repeated calls do not reconnect.
        if(null == mSocket) {
            String socketUrl = mPlayInfoDto.getMsg_config().getMsg_online_srv();
            StringBuilder sb = new StringBuilder();
            sb.append(socketUrl);
            sb.append("?token=");
            sb.append(mPlayInfoDto.getMsg_config().getMsg_token());
            sb.append("&app=smb");
            // The URL is the online server address followed by the token and a fixed app
            // parameter; for server "S" and token "T" it becomes "S?token=T&app=smb".
            socketUrl = sb.toString();

            // Goes through the static instance, which is this object when it was built by
            // getInstance; the play event is emitted right after connect is called.
            mChatPresenter.connectSocket(socketUrl);
            mChatPresenter.sendSocketMessage(SOCKET_PLAY, mPlayInfoDto.getTicket_id());
        }
    }

    @Override
    public void dataResult(Object obj, Page page, int code) {
        List<ChatMessageDto> mListDto = (List<ChatMessageDto>) obj;
        mListDto = getTypeMeg(mListDto, false);
        sendListenerResult(mListDto, page, CHAT_MESSAGE);
    }

    @Override
    public void errerResult(int code, String msg) {
        sendListenerError(code, msg);
    }

    /**
     * When non-null, getTypeMeg skips any item whose user id and time match this record.
     */
    private ChatMessageDto mChatMessageDtoRecord;

    private void acceptMessage(ChatMessageDto mChatMessageDto, ChatTextDto mChatTextDto, boolean isHistory) {
        try {
            // Parses the raw data string into the text payload and adds the message to the display
            // list with its history flag.
            ChatMegTxtDto mChatMegTxtDto = JSONObject.parseObject(mChatTextDto.getData(), ChatMegTxtDto.class);
            mChatTextDto.setBaseDto(mChatMegTxtDto);
            mChatMessageDto.setText(mChatTextDto);
            mChatMessageDto.setHistory(isHistory);
            mMessageList.add(mChatMessageDto);
        } catch (JSONException e) {
            // Bad JSON still yields a listed message, with empty text and avatar in place of the
            // parsed payload.
            ChatMegTxtDto mChatMegTxtDto = new ChatMegTxtDto();
            mChatMegTxtDto.setText("");
            mChatMegTxtDto.setAvatar("");
            mChatTextDto.setBaseDto(mChatMegTxtDto);
            mChatMessageDto.setText(mChatTextDto);
            mChatMessageDto.setHistory(isHistory);
            mMessageList.add(mChatMessageDto);
        }
    }

    /**
     * Set through setIsLandscape; only in landscape are "online" events added to the displayed
     * list.
     */
    private boolean isLandscape;

    public void setIsLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    // 根据消息类型解析、分发并筛选需要显示的消息
    private List<ChatMessageDto> getTypeMeg(List<ChatMessageDto> list, boolean isHistory) {
        // Clearing first means the returned list holds only this batch, for example three live
        // items of which one is displayable gives a list of one.
        mMessageList.clear();
        for (int i = 0; i < list.size(); i++) {
            boolean isSame = false;
            if (null != mChatMessageDtoRecord) {
                if (mChatMessageDtoRecord.getText().getUser_id() == list.get(i).getText().getUser_id() && mChatMessageDtoRecord.getText().getTime().equals(list.get(i).getText().getTime())) {
                    isSame = true;
                } else {
                    isSame = false;
                }
            }
            // Items without text or with an empty event name are skipped without being sent to any
            // observer.
            if (!isSame && list.get(i) != null && list.get(i).getText() != null && !TextUtils.isEmpty(list.get(i).getText().getEvent())) {
                ChatMessageDto mChatMessageDto = list.get(i);
                ChatTextDto mChatTextDto = mChatMessageDto.getText();
                if (mChatTextDto.getEvent().equals("msg")) {
                    // With public chat allowed, every message is shown and sent to observers.
                    if (!StaticStateDto.getInstance().isForbidPublicMsg()) {
                        acceptMessage(mChatMessageDto, mChatTextDto, isHistory);
                        ChatMessageObserver.getInstance().IssuedMonitor("msg", mChatMessageDto, isHistory);
                    } else if (mPlayInfoDto != null && (mChatTextDto.getRole().equals("host") || mChatTextDto.getRole().equals("sub_account"))) {
                        if (!mChatTextDto.getUser_id().equals(mPlayInfoDto.getChat_uid()) || isHistory) {
                            acceptMessage(mChatMessageDto, mChatTextDto, isHistory);
                            ChatMessageObserver.getInstance().IssuedMonitor("msg", mChatMessageDto, isHistory);
                        }
                    }
                } else if (list.get(i).getText().getEvent().equals("online")) {
                    ChatOnlineDto mChatOnlineDto = JSONObject.parseObject(mChatTextDto.getData(), ChatOnlineDto.class);
                    mChatTextDto.setBaseDto(mChatOnlineDto);
                    mChatMessageDto.setText(mChatTextDto);
                    // Online events reach observers every time but join the displayed list only in
                    // landscape.
                    if(isLandscape) {
                        mMessageList.add(mChatMessageDto);
                    }
                    ChatMessageObserver.getInstance().IssuedMonitor("online", mChatMessageDto);
                } else if (list.get(i).getText().getEvent().equals("offline")) {
                    ChatOnlineDto mChatOnlineDto = JSONObject.parseObject(mChatTextDto.getData(), ChatOnlineDto.class);
                    mChatTextDto.setBaseDto(mChatOnlineDto);
                    mChatMessageDto.setText(mChatTextDto);
                    ChatMessageObserver.getInstance().IssuedMonitor("offline", mChatMessageDto);
                } else if (list.get(i).getText().getEvent().equals("pay")) {
                    ChatPayDto mChatPayDto = JSONObject.parseObject(mChatTextDto.getData(), ChatPayDto.class);
                    mChatTextDto.setBaseDto(mChatPayDto);
                    mChatMessageDto.setText(mChatTextDto);
                    ChatMessageObserver.getInstance().IssuedMonitor("pay", mChatMessageDto);
                } else if (list.get(i).getText().getEvent().equals("favs_num")) {
                    ChatFavsNumDto mChatFavsNumDto = JSONObject.parseObject(mChatTextDto.getData(), ChatFavsNumDto.class);
                    mChatTextDto.setBaseDto(mChatFavsNumDto);
                    mChatMessageDto.setText(mChatTextDto);
                    ChatMessageObserver.getInstance().IssuedMonitor("favs_num", mChatMessageDto);
                } else if (list.get(i).getText().getEvent().equals("login")) {
                    ChatLoginDto mChatLoginDto = JSONObject.parseObject(mChatTextDto.getData(), ChatLoginDto.class);
                    mChatTextDto.setBaseDto(mChatLoginDto);
                    mChatMessageDto.setText(mChatTextDto);
                    ChatMessageObserver.getInstance().IssuedMonitor("login", mChatMessageDto);
                } else if (list.get(i).getText().getEvent().equals("push")) {
                    ChatPushItem mChatPushItem = JSONObject.parseObject(mChatTextDto.getData(), ChatPushItem.class);
                    mChatTextDto.setBaseDto(mChatPushItem);
                    mChatMessageDto.setText(mChatTextDto);
                    // Push events are parsed in any case but sent to observers only once play info
                    // is set.
                    if (mPlayInfoDto != null) {
                        ChatMessageObserver.getInstance().IssuedMonitor("push", mChatMessageDto);
                    }
                } else if (list.get(i).getText().getEvent().equals("cmd")) {
                    ChatCmdDto mChatCmdDto = JSONObject.parseObject(mChatTextDto.getData(), ChatCmdDto.class);
                    mChatTextDto.setBaseDto(mChatCmdDto);
                    mChatMessageDto.setText(mChatTextDto);
                    // Static state is updated before the cmd event goes to observers, so they read
                    // the new ban, kick or chat-permission values.
                    cmdMessageDispose(mChatMessageDto);
                    ChatMessageObserver.getInstance().IssuedMonitor("cmd", mChatMessageDto);
                } else if (list.get(i).getText().getEvent().equals("flashMsg")) {
                    ChatFlashMsgDto mChatFlashMsgDto = JSONObject.parseObject(mChatTextDto.getData(), ChatFlashMsgDto.class);
                    mChatTextDto.setBaseDto(mChatFlashMsgDto);
                    mChatMessageDto.setText(mChatTextDto);
                    ChatMessageObserver.getInstance().IssuedMonitor("flashMsg", mChatMessageDto);
                } else if (list.get(i).getText().getEvent().equals("notice")) {
                    ChatNoticeDto mChatNoticeDto = JSONObject.parseObject(mChatTextDto.getData(), ChatNoticeDto.class);
                    mChatTextDto.setBaseDto(mChatNoticeDto);
                    mChatMessageDto.setText(mChatTextDto);
                    ChatMessageObserver.getInstance().IssuedMonitor("notice", mChatMessageDto);
                } else if (list.get(i).getText().getEvent().equals("complete")) {
                    ChatCompleteDto mChatCompleteDto = JSONObject.parseObject(mChatTextDto.getData(), ChatCompleteDto.class);
                    mChatTextDto.setBaseDto(mChatCompleteDto);
                    mChatMessageDto.setText(mChatTextDto);
                    // The complete type decides display and dispatch. Reward is shown every time
                    // but sent only when live. Gift is only shown. Prize winner and prize whirling
                    // are sent only when live and never shown. Store promotion is only sent.
                    // Lottery, obtain result, goods paid, bonus card and circle promotion are both
                    // shown and sent. Other types are parsed but neither shown nor sent.
                    switch (mChatCompleteDto.getType()) {
                        case REWARD:
                            if (isHistory) {
                                mMessageList.add(mChatMessageDto);
                            } else {
                                ChatMessageObserver.getInstance().IssuedMonitor("complete", mChatMessageDto);
                                mMessageList.add(mChatMessageDto);
                            }
                            break;
                        case GIFT:
                            mMessageList.add(mChatMessageDto);
                            break;
                        case LOTTERY:
                            mMessageList.add(mChatMessageDto);
                            ChatMessageObserver.getInstance().IssuedMonitor("complete", mChatMessageDto);
                            break;
                        case OBTAIN_RESULT:
                            mMessageList.add(mChatMessageDto);
                            ChatMessageObserver.getInstance().IssuedMonitor("complete", mChatMessageDto);
                            break;
                        case GOODS_PAID:
                            mMessageList.add(mChatMessageDto);
                            ChatMessageObserver.getInstance().IssuedMonitor("complete", mChatMessageDto);
                            break;
                        case BONUS_CARD:
                            // Only this complete type marks the message with the history flag
                            // before it is shown and sent.
                            mChatMessageDto.setHistory(isHistory);
                            mMessageList.add(mChatMessageDto);
                            ChatMessageObserver.getInstance().IssuedMonitor("complete", mChatMessageDto);
                            break;
                        case PRIZE_WINNER:
                            if (isHistory) {
                                // 历史消息不再分发
                            } else {
                                ChatMessageObserver.getInstance().IssuedMonitor("complete", mChatMessageDto);
                            }
                            break;
                        case STORE_GENERALIZE:
                            ChatMessageObserver.getInstance().IssuedMonitor("complete", mChatMessageDto);
                            break;
                        case PRIZE_WHIRLING:
                            if (isHistory) {
                                // 历史消息不再分发
                            } else {
                                ChatMessageObserver.getInstance().IssuedMonitor("complete", mChatMessageDto);
                            }
                            break;
                        case CIRCLE_GENERALIZE:
                            mMessageList.add(mChatMessageDto);
                            ChatMessageObserver.getInstance().IssuedMonitor("complete", mChatMessageDto);
                            break;
                    }
                } else if (list.get(i).getText().getEvent().equals("channel")) {
                    ChatChannelDto mChatChannelDto = JSONObject.parseObject(mChatTextDto.getData(), ChatChannelDto.class);
                    mChatTextDto.setBaseDto(mChatChannelDto);
                    mChatMessageDto.setText(mChatTextDto);
                    ChatMessageObserver.getInstance().IssuedMonitor("channel", mChatMessageDto);
                }
            }
        }
        return mMessageList;
    }

    //  cmd
    private void cmdMessageDispose(ChatMessageDto chatMessageDto) {
        // Assumes getTypeMeg has already set a ChatCmdDto as the base payload. *over ends the live
        // stream for everyone. Kick out, disable chat and permit chat apply only when the
        // command's user id equals the logged-in user's uid. The two chat-all commands switch
        // public chat and send their own observer events. Other types are ignored.
        ChatCmdDto mChatCmdDto = (ChatCmdDto) chatMessageDto.getText().getBaseDto();
        if (mChatCmdDto.getType().equals("*over")) {
            StaticStateDto.getInstance().setDirectEnd(true);
        } else if (mChatCmdDto.getType().equals("*kickout") && mChatCmdDto.getUser_id().equals(MyUserInfoPresenter.getInstance().getUserInfo().getUid())) {
            StaticStateDto.getInstance().setKickOut(true);
        } else if (mChatCmdDto.getType().equals("*disablechat") && mChatCmdDto.getUser_id().equals(MyUserInfoPresenter.getInstance().getUserInfo().getUid())) {
            StaticStateDto.getInstance().setBanned(true);
        } else if (mChatCmdDto.getType().equals("*permitchat") && mChatCmdDto.getUser_id().equals(MyUserInfoPresenter.getInstance().getUserInfo().getUid())) {
            StaticStateDto.getInstance().setBanned(false);
        } else if (mChatCmdDto.getType().equals("*allowChatAll")) { // 允许公聊
            StaticStateDto.getInstance().setForbidPublicMsg(false);
            ChatMessageObserver.getInstance().IssuedMonitor("allowChatAll", chatMessageDto);
        } else if (mChatCmdDto.getType().equals("*disableChatAll")) { // 禁止公聊
            StaticStateDto.getInstance().setForbidPublicMsg(true);
            ChatMessageObserver.getInstance().IssuedMonitor("forbidPublic", chatMessageDto);
        }
    }

    public void closeChat() {
        // Pausing the receiver first stops it from delivering live batches while listeners and
        // state are being cleared.
        if (mBiz != null) {
            mBiz.setPaused(true);
        }
        if (mListenerMap != null) {
            // MZChatManager registered each listener with the observer under the same key.
            for (String key : mListenerMap.keySet())
                ChatMessageObserver.getInstance().cancelRegister(key);
            mListenerMap.clear();
        }
        if (mMessageList != null) {
            mMessageList.clear();
        }
        // Resetting the gate lets the next session's first history result set up the receiver
        // config and socket again.
        isExecuteChat = true;
        // destroySocket also sets mContext to null, so initPresenter(ctx) must run again before
        // the context-based setup in initSendMessagePresenter.
        destroySocket();
        StaticStateDto.getInstance().close();
    }

// -------------------以下是发送消息接口--------

    @Override
    public void initSendMessagePresenter() {
        // Must run before sendMessageExecute, atPushExecute or registerAtPushListener, which all
        // use mSendBiz.
        mSendBiz = new MessageSender();
        // Uses the current mContext, which is null after closeChat until initPresenter(ctx) sets
        // it again.
        mSendBiz.init(mContext);
    }

    /**
     * 执行网络请求
     */
    @Override
    public void sendMessageExecute(Object... args) {
        // args[0] is the event name and args[1] a BaseItemDto serialized to JSON; mEvent holds
        // only the latest event, so each result is reported under the event of the most recent
        // call.
        mEvent = (String) args[0];
        mSendBiz.execute(args[0], jsonData((BaseItemDto) args[1]), mPlayInfoDto);
        mSendBiz.setListener(new SendResultListener());
    }

    @Override
    public void registerSendMessageListener(IBasePresenterLinstener linstener) {
        // Only one send listener is held; SendResultListener calls it without a null check, so it
        // must be registered before results arrive.
        mSendListener = linstener;
    }

    /**
     * 处理框架接口返回
     */
    class SendResultListener implements ResultCallback {

        @Override
        public void dataResult(Object obj, Page page, int code) {
            // The direct listener gets the result first, then SendMessageObserver reports it under
            // the stored event name.
            mSendListener.dataResult(obj, page, code);
            SendMessageObserver.getInstance().IssuedMonitor(mEvent, code);
        }

        @Override
        public void errerResult(int code, String msg) {
            mSendListener.errorResult(code, msg);
            SendMessageObserver.getInstance().IssuedErrerMonitor(mEvent, code, msg);
        }
    }

    class ChatMessageCallbackImpl implements ChatMessageObserver.ChatMegCallback {
        @Override
        public void sendMessageResult(String event, Object obj) {
            // A sent "msg" replaces the shared list with that single message and goes to every
            // keyed listener with a null page and code 0, so listeners can tell it apart from
            // history and live batches.
            if (event.equals("msg")) {
                mMessageList.clear();
                mMessageList.add((ChatMessageDto) obj);
                sendListenerResult(mMessageList, null, 0);
            }
        }
    }

    private String jsonData(BaseItemDto obj) {
        // Serializes the DTO with fastjson's default settings, so its bean properties become the
        // JSON fields.
        return JSONObject.toJSONString(obj);
    }

    // socket 相关处理 start
    private MessSocket mSocket;

    public void connectSocket(String socketUrl) {
        // Replaces any earlier socket reference with a new socket and starts connecting it.
        mSocket = new MessSocket(socketUrl);
        mSocket.connect();
    }

    /**
     * The return value only reports whether a socket existed to emit on, not whether the message
     * was delivered.
     */
    public boolean sendSocketMessage(String event, String ticket_id) {
        if (mSocket != null) {
            mSocket.emitMessage(event, ticket_id);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Besides closing the socket, it drops the held context; both checks let it run when nothing
     * is set.
     */
    public void destroySocket() {
        if (mSocket != null) {
            mSocket.destroySocket();
            mSocket = null;
        }
        if (null != mContext) {
            mContext = null;
        }
    }
    // socket 相关处理 end

    public void atPushExecute(Object... args) {
        // Passes the arguments through unchanged; mSendBiz must have been created by
        // initSendMessagePresenter.
        mSendBiz.sendMessage(args);
    }

    public void registerAtPushListener(IBasePresenterLinstener linstener) {
        mAtPushListener = linstener;
        // Results from MessageSender's sendMessage path go to AtPushListener, which forwards them
        // to the single at-push listener.
        mSendBiz.setSendMessageListener(new AtPushListener());
    }

    class AtPushListener implements ResultCallback {

        @Override
        public void dataResult(Object obj, Page page, int code) {
            // mAtPushListener is used without a null check, so registerAtPushListener must have
            // set it before any result arrives.
            mAtPushListener.dataResult(obj, page, code);
        }

        @Override
        public void errerResult(int code, String msg) {
            mAtPushListener.errorResult(code, msg);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private Timer timer;
    private TimerTask timerTask;

    public void stopAffiche() {
        // Cancels the task first, then cancels and purges the timer; when neither is set, both
        // checks fail and nothing happens.
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
