/*
 * Drives the chat stack through the MZChatManager singleton, with two recording listeners
 * registered under keys "a" and "b" before each test. join fetches play info through MZApiRequest
 * and starts history. It waits for the first history page, clears the events that history
 * produced, then waits until both listeners have had a poll answer. Each test therefore starts in
 * a room where live receiving is running. tearDown destroys the chat and drops the observer keys
 * "a", "b" and "send", so the singletons start without them next time.
 */
package com.obdavel.live.sdk.ui.chat;

import static com.obdavel.testsupport.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.obdavel.live.sdk.business.dto.StaticStateDto;
import com.obdavel.live.sdk.business.dto.chat.ChatMessageDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatMegTxtDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatNoticeDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatOnlineDto;
import com.obdavel.live.sdk.business.dto.play.PlayInfoDto;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.business.presenter.chat.ChatMessageObserver;
import com.obdavel.live.sdk.business.presenter.chat.ChatPresenter;
import com.obdavel.live.sdk.business.presenter.chat.SendMessageObserver;
import com.obdavel.live.sdk.core.netwock.Page;
import com.obdavel.live.sdk.ui.api.MZApiDataListener;
import com.obdavel.live.sdk.ui.api.MZApiRequest;
import com.obdavel.testsupport.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Chat: history, live receive, the online socket and sending, through MZChatManager. */
@RunWith(RobolectricTestRunner.class)
public class MZChatManagerTest {

    /** Records what one app-side chat listener is handed. */
    static class Listener implements MZChatMessagerListener {
        final List<List<ChatMessageDto>> history = new ArrayList<>();
        final List<ChatMessageDto> live = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        final List<Object> payloads = new ArrayList<>();
        /**
         * Counts CHAT_MESSAGE deliveries; join waits until it is positive for both listeners.
         */
        int polls;

        @Override
        public void dataResult(Object model, Page page, int where) {
            // Copied so the recorded page keeps its contents even if the list handed in changes
            // later.
            List<ChatMessageDto> list = new ArrayList<>((List<ChatMessageDto>) model);
            if (where == ChatPresenter.HISTORY_MESSAGE) {
                history.add(list);
            } else if (where == ChatPresenter.CHAT_MESSAGE) {
                live.addAll(list);
                polls++;
            }
        }

        @Override
        public void errorResult(int type, String result) {
            // Any chat error fails the test at once.
            fail("chat error " + type + " " + result);
        }

        @Override
        public void monitorInformResult(String type, Object o) {
            events.add(type);
            payloads.add(o);
        }

        @Override
        public void monitorInformErrer(String where, int type, String s) {
        }
    }

    private MZChatManager chat;
    private final Listener a = new Listener();
    private final Listener b = new Listener();

    @Before
    public void setUp() {
        SdkTestSupport.startSdk();
        // One test calls getInstance again after destroyChat, so the manager is fetched here
        // instead of kept across tests.
        chat = MZChatManager.getInstance(SdkTestSupport.context());
        chat.registerListener("a", a);
        chat.registerListener("b", b);
    }

    @After
    public void tearDown() {
        chat.destroyChat();
        ChatMessageObserver.getInstance().cancelRegister("a");
        ChatMessageObserver.getInstance().cancelRegister("b");
        SendMessageObserver.getInstance().cancelRegister("send");
    }

    /**
     * Runs one API call and waits for it. Null data becomes "done" so the wait still ends, and any
     * error fails the test.
     */
    private static Object api(String type, Object... params) {
        final Object[] out = new Object[1];
        MZApiRequest request = new MZApiRequest();
        request.createRequest(SdkTestSupport.context(), type);
        request.setResultListener(new MZApiDataListener() {
            @Override
            public void dataResult(String apiType, Object data) {
                out[0] = data == null ? "done" : data;
            }

            @Override
            public void errorResult(String apiType, int code, String msg) {
                fail(apiType + " " + code + " " + msg);
            }
        });
        request.startData(type, params);
        await(type, () -> out[0] != null);
        return out[0];
    }

    /** Play info, then the first history page, then the first answer of the receive poll. */
    private PlayInfoDto join(String ticket) {
        PlayInfoDto info = (PlayInfoDto) api(MZApiRequest.API_TYPE_PLAY_INFO, ticket);
        chat.startHistory(info);
        await("first history page", () -> a.history.size() == 1);
        // history lines were dispatched too; keep only what the live poll brings from here
        for (Listener l : new Listener[]{a, b}) {
            l.events.clear();
            l.payloads.clear();
        }
        // Both listeners must have had a poll answer before a test proceeds, so both are
        // receiving.
        await("first poll", () -> a.polls > 0 && b.polls > 0);
        return info;
    }

    @Test
    public void historyFirstPageThenNext() {
        join("t-5101");
        List<ChatMessageDto> first = a.history.get(0);
        // 20 messages, newest first, then the platform notice
        assertEquals(21, first.size());
        // Ids fall from 30 at index 0 to 11 at index 19, the twenty newest messages.
        assertEquals(30, first.get(0).getId());
        assertEquals(11, first.get(19).getId());
        assertEquals("Message 30 in room-t-5101", ((ChatMegTxtDto) first.get(0).getText().getBaseDto()).getText());
        ChatMessageDto notice = first.get(20);
        assertEquals(ChatMessageDto.CHAT_NOTICE_WRAP, notice.getItemType());
        assertFalse(((ChatNoticeDto) notice.getText().getBaseDto()).getContent().isEmpty());

        // The next page is requested from the oldest id seen, "11". It returns the ten older
        // messages, 10 down to 1, with no notice appended.
        chat.nextHistory("11");
        await("next history page", () -> a.history.size() == 2);
        List<ChatMessageDto> next = a.history.get(1);
        assertEquals(10, next.size());
        assertEquals(10, next.get(0).getId());
        assertEquals(1, next.get(9).getId());
        // b was registered alongside a and received both history pages too.
        assertEquals(2, b.history.size());
    }

    @Test
    public void sentMessageComesBackThroughThePoll() {
        join("t-5102");
        final List<Integer> statuses = new ArrayList<>();
        final List<String> observed = new ArrayList<>();
        chat.getChatPresenter().registerSendMessageListener(new IBasePresenterLinstener() {
            @Override
            public void dataResult(Object model, Page page, int where) {
                // The where argument carries the send status; exactly one status of 200 is
                // expected.
                statuses.add(where);
            }

            @Override
            public void errorResult(int type, String result) {
                fail("send failed " + type + " " + result);
            }
        });
        SendMessageObserver.getInstance().register(new SendMessageObserver.InformMonitorCallback() {
            @Override
            public void sendMsgResult(String from, Object data) {
                // The observer hears the type passed to sendMessageExecute and the status, giving
                // "msg:200".
                observed.add(from + ":" + data);
            }

            @Override
            public void sendMsgErrer(String from, int errorCode, String errorMsg) {
            }
        }, "send");
        ChatMegTxtDto item = new ChatMegTxtDto();
        item.setAccountNo("acc-1");
        item.setText("hello from a");
        // b waits for the "msg" event, which is the type this message is sent under.
        chat.sendMessageExecute("msg", item);

        await("message back at b", () -> b.events.contains("msg"));
        assertEquals(1, statuses.size());
        assertEquals(200, (int) statuses.get(0));
        assertEquals("msg:200", observed.get(0));
        // The echo is the newest message in b's live list.
        ChatMessageDto back = b.live.get(b.live.size() - 1);
        assertEquals("hello from a", ((ChatMegTxtDto) back.getText().getBaseDto()).getText());
        // the sender's own account number puts it on the right
        assertEquals(ChatMessageDto.CHAT_RRIGHT_WRAP, back.getItemType());
    }

    @Test
    public void closedAndRemovedListenersLeaveTheObserver() {
        // a listener may close the chat while the observer tells it something
        chat.registerListener("exit", new Listener() {
            @Override
            public void monitorInformResult(String type, Object o) {
                chat.destroyChat();
            }
        });
        // Dispatching while this listener destroys the chat must complete without error.
        // Afterwards a, b and exit must all be unregistered.
        ChatMessageObserver.getInstance().IssuedMonitor(ChatMessageObserver.CMD_TYPE, null);
        for (String key : new String[]{"a", "b", "exit"})
            assertFalse(key, ChatMessageObserver.getInstance().isRegister(key));

        // The manager is fetched again after destroyChat before registering b.
        chat = MZChatManager.getInstance(SdkTestSupport.context());
        chat.registerListener("b", b);
        // removeListener on its own, without destroyChat, also removes the key from the observer.
        chat.removeListener("b");
        assertFalse(ChatMessageObserver.getInstance().isRegister("b"));
    }

    @Test
    public void socketPlayArrivesAsOnlineEvent() {
        PlayInfoDto info = join("t-5103");
        await("online event", () -> a.events.contains("online"));
        ChatMessageDto online = (ChatMessageDto) a.payloads.get(a.events.indexOf("online"));
        // The online payload carries the chat uid from play info, with the role "user".
        assertEquals(info.getChat_uid(), online.getText().getUser_id());
        assertEquals("user", ((ChatOnlineDto) online.getText().getBaseDto()).getRole());
    }

    @Test
    public void roomBanAndChatAllSwitchReachStaticState() {
        PlayInfoDto info = join("t-5104");
        // StaticStateDto is obtained through getInstance. Asserting "not banned" first means the
        // ban seen later comes from this test's call.
        StaticStateDto state = StaticStateDto.getInstance();
        assertFalse(state.isBanned());
        api(MZApiRequest.API_TYPE_ROOM_FORBIDDEN, "u-1", info.getTicket_id(), "1");
        // The ban reaches the static state asynchronously, hence the wait.
        await("ban", state::isBanned);

        api(MZApiRequest.API_TYPE_ROOM_ALLOWCHATALL, info.getTicket_id(), info.getChannel_id(), "0");
        // Turning all chat off both sets isForbidPublicMsg and sends FORBID_PUBLIC to the
        // registered listeners.
        await("all chat off", state::isForbidPublicMsg);
        await("observers told", () -> a.events.contains(ChatMessageObserver.FORBID_PUBLIC));
    }
}
