/*
 * Checks four chat queues by feeding each the same completion messages built by one helper and
 * reading back the size and the head. The gift queues are expected to merge entries that share
 * user and gift id, and the reward queues entries that share user and money. removeChat is given a
 * freshly built message with the same key, so removal goes by key, not by identity. A last test
 * expects getChat to give null on a new queue and after releaseChat(null).
 */
package com.obdavel.live.sdk.business.presenter.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.obdavel.live.sdk.business.dto.chat.ChatMessageDto;
import com.obdavel.live.sdk.business.dto.chat.ChatTextDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatCompleteDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gift queues keep one entry per user and gift, reward queues one per user and amount. */
@RunWith(RobolectricTestRunner.class)
public class ChatQueueTest {

    /**
     * Builds a message three levels deep: gift id and money sit in a ChatCompleteDto, which is the
     * base DTO of a ChatTextDto carrying event and user id, wrapped in the ChatMessageDto the
     * queues take.
     */
    private static ChatMessageDto complete(String event, String user, String gift, String money) {
        ChatCompleteDto dto = new ChatCompleteDto();
        dto.setGift_id(gift);
        dto.setMoney(money);
        ChatTextDto text = new ChatTextDto();
        text.setEvent(event);
        text.setUser_id(user);
        text.setBaseDto(dto);
        ChatMessageDto message = new ChatMessageDto();
        message.setText(text);
        return message;
    }

    @Test
    public void giftQueuesKeyByUserAndGift() {
        ChatGiftQueue gifts = new ChatGiftQueue();
        ChatGiftQueueHor giftsHor = new ChatGiftQueueHor();
        ChatMessageDto later = complete("complete", "u1", "g1", "9");
        // The first two inputs share user u1 and gift g1, g2 makes a second key, and the u2
        // message has event msg instead of complete; expecting size 2 means the msg one is not
        // queued.
        for (ChatMessageDto m : new ChatMessageDto[]{complete("complete", "u1", "g1", "5"), later,
                complete("complete", "u1", "g2", "5"), complete("msg", "u2", "g1", "5")}) {
            gifts.putChat(m);
            giftsHor.putChat(m);
        }
        assertEquals(2, gifts.size());
        assertEquals(2, giftsHor.size());
        // The removal message is a new object with money 0, so it finds the g2 entry by user and
        // gift alone.
        gifts.removeChat(complete("complete", "u1", "g2", "0"));
        giftsHor.removeChat(complete("complete", "u1", "g2", "0"));
        // Only the u1/g1 entry is left and it is the later message with money 9, so a duplicate
        // key replaces the earlier entry instead of being dropped.
        assertSame(later, gifts.getChat());
        assertSame(later, giftsHor.getChat());
    }

    @Test
    public void rewardQueuesKeyByUserAndMoney() {
        ChatRewardQueue rewards = new ChatRewardQueue();
        ChatRewardQueueHor rewardsHor = new ChatRewardQueueHor();
        ChatMessageDto kept = complete("complete", "u1", "g9", "5");
        // The first and kept messages share user u1 and money 5 despite different gift ids, so one
        // entry ends up holding kept; money 8 makes the second key.
        for (ChatMessageDto m : new ChatMessageDto[]{complete("complete", "u1", "g1", "5"), kept,
                complete("complete", "u1", "g1", "8")}) {
            rewards.putChat(m);
            rewardsHor.putChat(m);
        }
        assertEquals(2, rewards.size());
        assertEquals(2, rewardsHor.size());
        // Gift g0 matches no queued message, which shows removal ignores the gift id and matches
        // u1 with money 8.
        rewards.removeChat(complete("complete", "u1", "g0", "8"));
        rewardsHor.removeChat(complete("complete", "u1", "g0", "8"));
        assertSame(kept, rewards.getChat());
        assertSame(kept, rewardsHor.getChat());
    }

    @Test
    public void emptyOrReleasedQueuesHaveNoMessage() {
        assertNull(new ChatRewardQueue().getChat());
        assertNull(new ChatRewardQueueHor().getChat());
        ChatRewardQueue rewards = new ChatRewardQueue();
        ChatRewardQueueHor rewardsHor = new ChatRewardQueueHor();
        rewards.putChat(complete("complete", "u1", "g1", "5"));
        rewardsHor.putChat(complete("complete", "u1", "g1", "5"));
        // releaseChat is expected to empty a queue even with a null argument.
        rewards.releaseChat(null);
        rewardsHor.releaseChat(null);
        assertNull(rewards.getChat());
        assertNull(rewardsHor.getChat());
    }
}
