/*
 * Keeps a second, independent queue of "complete" reward chats, using the same rules as
 * ChatRewardQueue. Each entry is keyed by user id and money, so duplicates collapse into one.
 * getChat only peeks, and removal needs the same message passed back.
 */
package com.obdavel.live.sdk.business.presenter.chat;

import com.obdavel.live.sdk.business.dto.chat.ChatMessageDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatCompleteDto;

import java.util.HashMap;
import java.util.Map;

public class ChatRewardQueueHor {

    private Map<String, ChatMessageDto> mChatRewardMap = new HashMap<String, ChatMessageDto>();

    public void putChat(ChatMessageDto chat) {

        if (chat.getText().getEvent().equals("complete") && chat.getText().getBaseDto() instanceof ChatCompleteDto) {
            ChatCompleteDto chatCompleteDto = (ChatCompleteDto) chat.getText().getBaseDto();
            // The key is "userId/money", for example "7/50" for user 7 giving 50, and an existing
            // key is overwritten.
            mChatRewardMap.put(chat.getText().getUser_id() + "/" + chatCompleteDto.getMoney(), chat);
        }
    }

    /**
     * The chosen key comes from HashMap order, which is unspecified, so callers cannot rely on
     * first-in first-out.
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
