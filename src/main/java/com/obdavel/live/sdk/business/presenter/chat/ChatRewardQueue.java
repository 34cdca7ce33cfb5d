/*
 * Queues reward chat messages whose event is "complete" and whose payload is a ChatCompleteDto,
 * keyed by sender and amount, so a repeat of the same user and money replaces the earlier entry.
 * Other messages are ignored by both putChat and removeChat, which build the key the same way.
 */
package com.obdavel.live.sdk.business.presenter.chat;

import com.obdavel.live.sdk.business.dto.chat.ChatMessageDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatCompleteDto;

import java.util.HashMap;
import java.util.Map;

public class ChatRewardQueue {

    /**
     * The key is the user id, a slash, then the money, so user 42 giving 100 yields "42/100".
     */
    private Map<String, ChatMessageDto> mChatRewardMap = new HashMap<String, ChatMessageDto>();

    public void putChat(ChatMessageDto chat) {

        if (chat.getText().getEvent().equals("complete") && chat.getText().getBaseDto() instanceof ChatCompleteDto) {
            ChatCompleteDto chatCompleteDto = (ChatCompleteDto) chat.getText().getBaseDto();
            mChatRewardMap.put(chat.getText().getUser_id() + "/" + chatCompleteDto.getMoney(), chat);
        }
    }

    /**
     * HashMap keeps no insertion order, so this returns an arbitrary entry, not the oldest, and
     * leaves it queued until removeChat.
     */
    public ChatMessageDto getChat() {
        Object[] keySet = new String[0];
        if (mChatRewardMap != null)
            keySet = mChatRewardMap.keySet().toArray();
        // Nothing queued, or released: no message.
        if (keySet.length == 0)
            return null;
        return mChatRewardMap.get(keySet[0]);
    }

    public int size() {
        return mChatRewardMap.size();
    }

    public void removeChat(ChatMessageDto chat) {
        if (chat.getText().getEvent().equals("complete") && chat.getText().getBaseDto() instanceof ChatCompleteDto) {
            ChatCompleteDto chatCompleteDto = (ChatCompleteDto) chat.getText().getBaseDto();

            mChatRewardMap.remove(chat.getText().getUser_id() + "/" + chatCompleteDto.getMoney());
        }
    }

    public void releaseChat(ChatMessageDto chat) {
        mChatRewardMap.clear();
        mChatRewardMap = null;
    }
}
