/*
 * Holds one chat entry: an id, a channel, a ChatTextDto payload, a tag, a time string and a
 * history flag, each set and read through plain accessors. getItemType turns the entry into one of
 * the integer codes declared here. It reads the payload's event string and, for some events, the
 * nested payload and the signed-in user's account number from MyUserInfoPresenter. The code picks
 * a left, right or centre layout, or one of several special layouts. Because of that lookup, the
 * user info must be available before types are asked for.
 */
package com.obdavel.live.sdk.business.dto.chat;

import android.text.TextUtils;

import com.obdavel.live.sdk.business.dto.BaseDto;
import com.obdavel.live.sdk.business.dto.BaseItemDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatCompleteDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatMegTxtDto;
import com.obdavel.live.sdk.business.presenter.MyUserInfoPresenter;

public class ChatMessageDto extends BaseItemDto {
    /**
     * Codes 0 to 10 are the values getItemType can return and each is distinct; adding a layout
     * means adding a constant here and a branch in getItemType that returns it.
     */
    public static final int CHAT_LELT_WRAP = 0;
    public static final int CHAT_RRIGHT_WRAP = 1;
    public static final int CHAT_CENTRE_WRAP = 2;
    public static final int CHAT_LOTTERY_WRAP = 3;
    public static final int CHAT_ONLINE_WRAP = 4;
    public static final int CHAT_NOTICE_WRAP = 5;
    public static final int CHAT_GOODS_WRAP = 6;
    public static final int CHAT_OBTAIN_RED_PACHET = 7;
    public static final int CHAT_CARD_RED_PACHET = 8;
    public static final int CHAT_CIRCLE_GENERALIZE_WRAP = 9;
    public static final int CHAT_STORE_GENERALIZE_WRAP = 10;
    private int id;
    private String channel;
    private ChatTextDto text;
    private int tag;
    /**
     * Starts false and changes only through setHistory; getItemType never reads it, so history
     * entries get the same type as live ones.
     */
    private boolean isHistory = false;

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    private String time;

    @Override
    public int getItemType() {
        // Both text and its event must be non-null, since a switch on a null String throws
        // NullPointerException.
        int type = 0;
        switch (text.getEvent()) {
            case "msg":
                // Right is chosen when the signed-in user's account number is non-empty and equals
                // the message's, otherwise left; an empty own account number always gives left.
                // For "msg" the payload must be a ChatMegTxtDto or the cast throws
                // ClassCastException.
                MyUserInfoPresenter myUserInfoPresenter = MyUserInfoPresenter.getInstance();
                if (!TextUtils.isEmpty(myUserInfoPresenter.getUserInfo().getAccountNo()) && myUserInfoPresenter.getUserInfo().getAccountNo().equals(((ChatMegTxtDto) text.getBaseDto()).getAccountNo())) {
                    type = CHAT_RRIGHT_WRAP;
                } else {
                    type = CHAT_LELT_WRAP;
                }
                break;
            case "online":
                type = CHAT_ONLINE_WRAP;
                break;
            case "complete":
                BaseDto baseDto = text.getBaseDto();
                // Every branch repeats the instanceof test, so a payload that is not a
                // ChatCompleteDto falls through to centre, while a ChatCompleteDto whose type is
                // null throws on equals. Example: type "quan" fails four tests and returns 9, and
                // an unlisted type such as "x" returns 2.
                if (baseDto instanceof ChatCompleteDto && ((ChatCompleteDto) baseDto).getType().equals("lottery")) {
                    type = CHAT_LOTTERY_WRAP;
                } else if (baseDto instanceof ChatCompleteDto && ((ChatCompleteDto) baseDto).getType().equals("goods_paid")) {
                    type = CHAT_GOODS_WRAP;
                } else if (baseDto instanceof ChatCompleteDto && ((ChatCompleteDto) baseDto).getType().equals("obtainResult")) {
                    type = CHAT_OBTAIN_RED_PACHET;
                } else if (baseDto instanceof ChatCompleteDto && ((ChatCompleteDto) baseDto).getType().equals("bonusCard")) {
                    type = CHAT_CARD_RED_PACHET;
                } else if (baseDto instanceof ChatCompleteDto && ((ChatCompleteDto) baseDto).getType().equals("quan")) {
                    type = CHAT_CIRCLE_GENERALIZE_WRAP;
                } else if (baseDto instanceof ChatCompleteDto && ((ChatCompleteDto) baseDto).getType().equals("goods_spread")) {
                    type = CHAT_STORE_GENERALIZE_WRAP;
                } else {
                    type = CHAT_CENTRE_WRAP;
                }
                break;
            case "notice":
                type = CHAT_NOTICE_WRAP;
                break;
            // Any event not listed above, such as an unknown one, is drawn with the centre code 2.
            default:
                type = CHAT_CENTRE_WRAP;
                break;
        }
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public ChatTextDto getText() {
        return text;
    }

    public void setText(ChatTextDto text) {
        this.text = text;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
