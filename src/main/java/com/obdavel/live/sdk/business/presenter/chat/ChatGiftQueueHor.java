/*
 * Same gift holding logic as ChatGiftQueue, kept as a separate map. putChat accepts only
 * "complete" events carrying a ChatCompleteDto and keys them by user_id, "/", gift_id, so a repeat
 * of the same user and gift overwrites the earlier message rather than adding one. For example,
 * "u7/g1" stays a single entry. removeChat drops by the same key, and releaseChat clears and nulls
 * the map.
 */
package com.obdavel.live.sdk.business.presenter.chat;

import com.obdavel.live.sdk.business.dto.chat.ChatMessageDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatCompleteDto;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 管理聊天礼物出场的数量
 */
public class ChatGiftQueueHor {

    private Map<String, ChatMessageDto> mChatGiftMap = new HashMap<>();

    public void putChat(ChatMessageDto chat) {
        if (chat.getText().getEvent().equals("complete") && chat.getText().getBaseDto() instanceof ChatCompleteDto) {
            ChatCompleteDto complete = (ChatCompleteDto) chat.getText().getBaseDto();
            this.mChatGiftMap.put(chat.getText().getUser_id() + "/"+complete.getGift_id(), chat);
        }
    }

    public ChatMessageDto getChat() {
        // Null when nothing is queued or the queue was released. The entry returned follows
        // HashMap iteration order.
        Object[] arr = new String[0];
        if (this.mChatGiftMap != null) {
            arr = this.mChatGiftMap.keySet().toArray();
        }
        if (arr.length == 0)
            return null;
        return this.mChatGiftMap.get(arr[0]);
    }

    public int size() {
        return this.mChatGiftMap.size();
    }

    public void removeChat(ChatMessageDto chat) {
        if (chat.getText().getEvent().equals("complete") && chat.getText().getBaseDto() instanceof ChatCompleteDto) {
            ChatCompleteDto complete = (ChatCompleteDto) chat.getText().getBaseDto();
            this.mChatGiftMap.remove(chat.getText().getUser_id() + "/"+complete.getGift_id());
        }
    }

    /**
     * The argument is ignored; once the map is null, getChat reports an empty queue.
     */
    public void releaseChat(ChatMessageDto chat) {
        this.mChatGiftMap.clear();
        this.mChatGiftMap = null;
    }
}
