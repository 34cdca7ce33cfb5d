/*
 * Static registry of chat callbacks with broadcast helpers. Inform callbacks sit in mMonitorMap
 * under a caller-chosen key, optionally tagged with a type in mTypeMap, while send-result
 * callbacks sit separately in mSendMonitorMap. The IssuedX methods deliver a result or an error to
 * every inform callback, to the one under a given key, or to those whose registered type matches;
 * sendMsgMonitor reaches the send callbacks. The maps are static, so every instance, including the
 * one getInstance lazily creates, shares the same registrations.
 */
package com.obdavel.live.sdk.business.presenter.chat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *
 *
 * 聊天消息的监听
 */
public class ChatMessageObserver {
    /**
     * Message type names; CHAT_NOTICE and NOTICE below share the value "notice".
     */
    public static final String MESSAGE_TYPE = "msg";
    public static final String ONLINE_TYPE = "online";
    public static final String CHAT_NOTICE = "notice";
    public static final String OFFLINE_TYPE = "offline";
    public static final String PAY_TYPE = "pay";

    public static final String FAVS_TYPE = "favs_num";
    public static final String LOGIN_TYPE = "login";
    public static final String PUSH_TYPE = "push";
    public static final String CMD_TYPE = "cmd";
    public static final String FLASH_MSG_TYPE = "flashMsg";

    /**
     * Event names; COMPLETE equals the "complete" event that the gift queues store.
     */
    public static final String NOTICE = "notice";
    public static final String COMPLETE = "complete";
    public static final String CHANNEL = "channel";
    public static final String FORBID_PUBLIC = "forbidPublic";
    public static final String ALLOW_PUBLIC = "allowChatAll";
    public static final String GOODS = "goods";
    private static ChatMessageObserver mMonitor;
    /**
     * Maps each key to an inform callback; a key holds at most one callback, and a later register
     * replaces it.
     */
    private static Map<String, InformMonitorCallback> mMonitorMap = new HashMap<>();
    private static Map<String, ChatMegCallback> mSendMonitorMap = new HashMap<>();
    /**
     * Maps each key to its type; only the three-argument register fills it, and only the
     * IssuedTyoe methods read it.
     */
    private static Map<String, String> mTypeMap = new HashMap<>();

    public static Map<String, InformMonitorCallback> getMonitorMap() {
        return mMonitorMap;
    }

    public static Map<String, ChatMegCallback> getSendMonitorMap() {
        return mSendMonitorMap;
    }

    /**
     * 广播消息
     */
    public void IssuedMonitor(String where, Object o) {
        // Each loop runs over a copy, so a callback may register or cancel, e.g. close the chat,
        // while it runs.
        for (Map.Entry<String, InformMonitorCallback> entry : new HashMap<>(mMonitorMap).entrySet()) {
            entry.getValue().monitorInformResult(where, o);
        }
    }


    /**
     * Callbacks implementing MesInformMonitorCallback get both objects, while plain
     * InformMonitorCallback ones get only o.
     */
    public void IssuedMonitor(String where, Object o, Object o2) {
        for (Map.Entry<String, InformMonitorCallback> entry : new HashMap<>(mMonitorMap).entrySet()) {
            InformMonitorCallback callback = entry.getValue();
            if (callback instanceof MesInformMonitorCallback) {
                ((MesInformMonitorCallback) entry.getValue()).monitorInformResult(where, o, o2);
            } else {
                callback.monitorInformResult(where, o);
            }
        }
    }

    /**
     * 发送消息
     */
    public void sendMsgMonitor(String where, Object o) {
        // Unlike the inform broadcasts, this walks mSendMonitorMap itself rather than a copy, and
        // no method of this class removes send callbacks.
        for (Map.Entry<String, ChatMegCallback> entry : mSendMonitorMap.entrySet()) {
            entry.getValue().sendMessageResult(where, o);
        }
    }

    /**
     * 广播错误消息
     */
    public void IssuedErrerMonitor(String where, int type, String s) {
        for (Map.Entry<String, InformMonitorCallback> entry : new HashMap<>(mMonitorMap).entrySet()) {
            entry.getValue().monitorInformErrer(where, type, s);
        }
    }

    /**
     * 根据监听的key，向指定监听发送消息
     */
    public void IssuedKeyMonitor(String key, String where, Object o) {
        // Keys are unique, so at most one callback matches, and a key with no registration
        // delivers nothing. key must not be null because equals is called on it.
        for (Map.Entry<String, InformMonitorCallback> entry : new HashMap<>(mMonitorMap).entrySet()) {
            InformMonitorCallback callback = entry.getValue();
            if (key.equals(entry.getKey())) {
                callback.monitorInformResult(where, o);
            }
        }
    }

    public void IssuedKeyErrerMonitor(String key, String where, int type, String s) {
        for (Map.Entry<String, InformMonitorCallback> entry : new HashMap<>(mMonitorMap).entrySet()) {
            InformMonitorCallback callback = entry.getValue();
            if (key.equals(entry.getKey())) {
                callback.monitorInformErrer(where, type, s);
            }
        }
    }

    public void IssuedTyoeMonitor(String key, String where, Object o) {
        for (Map.Entry<String, InformMonitorCallback> entry : new HashMap<>(mMonitorMap).entrySet()) {
            InformMonitorCallback callback = entry.getValue();
            // Only callbacks registered with the type given as key receive it.
            if (key.equals(mTypeMap.get(entry.getKey()))) {
                callback.monitorInformResult(where, o);
            }
        }
    }

    /**
     * Uses the same type filter as IssuedTyoeMonitor but delivers an error; callbacks registered
     * without a type never match.
     */
    public void IssuedTyoeErrerMonitor(String key, String where, int type, String s) {
        for (Map.Entry<String, InformMonitorCallback> entry : new HashMap<>(mMonitorMap).entrySet()) {
            InformMonitorCallback callback = entry.getValue();
            if (key.equals(mTypeMap.get(entry.getKey()))) {
                callback.monitorInformErrer(where, type, s);
            }
        }
    }

    /**
     * Created lazily on the first call; the instance holds no state of its own.
     */
    public static ChatMessageObserver getInstance() {
        if (mMonitor == null) {
            mMonitor = new ChatMessageObserver();
        }
        return mMonitor;
    }

    /***
     * 注册监听
     */
    public void register(InformMonitorCallback monitorCallback, String key) {
        // Null callbacks and empty or null keys are ignored. Any type left in mTypeMap by an
        // earlier typed registration under this key stays in force.
        if (monitorCallback == null || TextUtils.isEmpty(key))
            return;
        mMonitorMap.put(key, monitorCallback);
    }

    /***
     * 注册监听
     */
    public void register(ChatMegCallback monitorCallback, String key) {
        // Send callbacks live in their own map, so the same key may also hold an inform callback.
        if (monitorCallback == null || TextUtils.isEmpty(key))
            return;
        mSendMonitorMap.put(key, monitorCallback);
    }


    /**
     * 注册监听（包含key，与消息）
     */
    public void register(String type, InformMonitorCallback monitorCallback, String key) {
        if (monitorCallback == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(type))
            return;
        // Registering a key again with another type overwrites both the type and the callback.
        mTypeMap.put(key, type);
        mMonitorMap.put(key, monitorCallback);
    }

    /***
     * 是否已经注册
     */
    public boolean isRegister(String key) {
        // Only the inform map is checked; send callbacks do not count.
        return mMonitorMap.containsKey(key);
    }

    /**
     * 取消注册
     */
    public void cancelRegister(String key) {
        // Removes the inform callback and its type; entries in mSendMonitorMap stay.
        mMonitorMap.remove(key);
        mTypeMap.remove(key);
    }

    /**
     * 通知的消息回调
     */
    public interface InformMonitorCallback {
        void monitorInformResult(String type, Object o);

        void monitorInformErrer(String where, int type, String s);
    }


    public interface ChatMegCallback {
        void sendMessageResult(String where, Object o);
    }

    /**
     * IssuedMonitor with two objects calls the three-argument method on these callbacks; the other
     * broadcasts still use the two-argument one.
     */
    public interface MesInformMonitorCallback extends InformMonitorCallback {
        void monitorInformResult(String type, Object o, Object o2);
    }
}
