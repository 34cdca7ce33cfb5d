/*
 * Feeds lists of live lines straight into ChatPresenter.dataResult, as the receive poll would, and
 * records two things per batch: the labels the presenter's listener shows, and the type:label
 * pairs the ChatMessageObserver dispatches. setUp takes the singleton presenter, initialises it
 * and registers both callbacks under the key rules. tearDown closes the chat and cancels that key,
 * so nothing carries over between tests.
 */
package com.obdavel.live.sdk.business.presenter.chat;

import static org.junit.Assert.assertEquals;

import com.obdavel.live.sdk.business.dto.StaticStateDto;
import com.obdavel.live.sdk.business.dto.chat.ChatMessageDto;
import com.obdavel.live.sdk.business.dto.chat.ChatTextDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatCompleteDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatMegTxtDto;
import com.obdavel.live.sdk.business.dto.play.ChatConfDto;
import com.obdavel.live.sdk.business.dto.play.PlayInfoDto;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.core.netwock.Page;
import com.obdavel.testsupport.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules live chat dispatch rests on (ChatPresenter.getTypeMeg). */
@RunWith(RobolectricTestRunner.class)
public class ChatPresenterTest {

    private ChatPresenter presenter;
    private final List<String> shown = new ArrayList<>();
    private final List<String> dispatched = new ArrayList<>();

    /** A live line as the receive poll hands it over. */
    private static ChatMessageDto line(String event, String role, String userId, String data) {
        // The time is fixed at 1; data is the raw body string the presenter parses.
        ChatTextDto text = new ChatTextDto();
        text.setEvent(event);
        text.setRole(role);
        text.setUser_id(userId);
        text.setTime("1");
        text.setData(data);
        ChatMessageDto message = new ChatMessageDto();
        message.setText(text);
        return message;
    }

    /** What a line shows: the msg text, or the complete type. */
    private static String label(Object o) {
        // The body parsed from data is a ChatMegTxtDto for msg lines and is cast to
        // ChatCompleteDto otherwise.
        Object body = ((ChatMessageDto) o).getText().getBaseDto();
        return body instanceof ChatMegTxtDto ? ((ChatMegTxtDto) body).getText() : ((ChatCompleteDto) body).getType();
    }

    private void receive(ChatMessageDto... lines) {
        // Both lists are cleared so each batch is judged on its own.
        shown.clear();
        dispatched.clear();
        // A new ArrayList gives the presenter a resizable list instead of the fixed-size
        // Arrays.asList view; page is null and where is 0.
        presenter.dataResult(new ArrayList<>(Arrays.asList(lines)), null, 0);
    }

    @Before
    public void setUp() {
        SdkTestSupport.startSdk();
        presenter = ChatPresenter.getInstance(SdkTestSupport.context());
        presenter.initPresenter(SdkTestSupport.context());
        presenter.registerListener("rules", new IBasePresenterLinstener() {
            @Override
            public void dataResult(Object model, Page page, int where) {
                // Every shown batch must arrive with where set to CHAT_MESSAGE.
                assertEquals(ChatPresenter.CHAT_MESSAGE, where);
                for (Object o : (List<?>) model)
                    shown.add(label(o));
            }

            @Override
            public void errorResult(int type, String result) {
            }
        });
        ChatMessageObserver.getInstance().register(new ChatMessageObserver.InformMonitorCallback() {
            @Override
            public void monitorInformResult(String type, Object o) {
                // The type argument carries the line's event, giving entries like msg:host.
                dispatched.add(type + ":" + label(o));
            }

            @Override
            public void monitorInformErrer(String where, int type, String s) {
            }
        }, "rules");
    }

    @After
    public void tearDown() {
        presenter.closeChat();
        ChatMessageObserver.getInstance().cancelRegister("rules");
    }

    @Test
    public void forbidPublicLetsOnlyHostAndSubAccountThrough() {
        PlayInfoDto info = new PlayInfoDto();
        // The chat uid me marks the fourth line as the viewer's own.
        info.setChat_uid("me");
        info.setChat_config(new ChatConfDto());
        presenter.setChatConfDto(info);
        ChatMessageDto[] lines = {
                line("msg", "user", "v1", "{\"text\":\"viewer\"}"),
                line("msg", "host", "h1", "{\"text\":\"host\"}"),
                line("msg", "sub_account", "s1", "{\"text\":\"sub\"}"),
                line("msg", "host", "me", "{\"text\":\"own\"}")};

        StaticStateDto.getInstance().setForbidPublicMsg(true);
        receive(lines);
        // With public messages forbidden, the user line is dropped and so is the host line from
        // uid me, leaving host and sub both shown and dispatched.
        assertEquals(Arrays.asList("host", "sub"), shown);
        assertEquals(Arrays.asList("msg:host", "msg:sub"), dispatched);

        // Turned off again, all four lines are shown and dispatched, and the shared flag is left
        // off.
        StaticStateDto.getInstance().setForbidPublicMsg(false);
        receive(lines);
        assertEquals(Arrays.asList("viewer", "host", "sub", "own"), shown);
        assertEquals(4, dispatched.size());
    }

    @Test
    public void completeTypesAreShownOrDispatchedByType() {
        receive(line("complete", "user", "v1", "{\"type\":\"reward\",\"money\":\"5\"}"),
                line("complete", "user", "v1", "{\"type\":\"gift\",\"gift_id\":\"g1\"}"),
                line("complete", "user", "v1", "{\"type\":\"prizeWinner\"}"),
                line("complete", "user", "v1", "{\"type\":\"goods_spread\"}"),
                line("complete", "user", "v1", "{\"type\":\"unknown\"}"));
        // reward is both shown and dispatched, gift only shown, prizeWinner and goods_spread only
        // dispatched, and unknown neither.
        assertEquals(Arrays.asList("reward", "gift"), shown);
        assertEquals(Arrays.asList("complete:reward", "complete:prizeWinner", "complete:goods_spread"), dispatched);
    }

    @Test
    public void typedDispatchReachesOnlyThatType() {
        final List<String> heard = new ArrayList<>();
        for (final String type : new String[]{"gift", "goods"}) {
            // Each type gets a callback on both observers, under keys distinct from rules so they
            // can be cancelled on their own.
            ChatMessageObserver.getInstance().register(type, new ChatMessageObserver.InformMonitorCallback() {
                @Override
                public void monitorInformResult(String where, Object o) {
                    heard.add(type + "<" + where);
                }

                @Override
                public void monitorInformErrer(String where, int code, String s) {
                    heard.add(type + "<" + where + code);
                }
            }, "typed-" + type);
            SendMessageObserver.getInstance().register(type, new SendMessageObserver.InformMonitorCallback() {
                @Override
                public void sendMsgResult(String from, Object data) {
                    heard.add(type + "<" + from);
                }

                @Override
                public void sendMsgErrer(String from, int errorCode, String errorMsg) {
                    heard.add(type + "<" + from + errorCode);
                }
            }, "typed-" + type);
        }
        try {
            ChatMessageObserver.getInstance().IssuedTyoeMonitor("gift", "complete", null);
            ChatMessageObserver.getInstance().IssuedTyoeErrerMonitor("goods", "complete", 1, "");
            SendMessageObserver.getInstance().IssuedTyoeMonitor("gift", "msg", null);
            SendMessageObserver.getInstance().IssuedTyoeErrerMonitor("goods", "msg", 2, "");
            // No wait is used, so each issue is delivered before its call returns, and only to the
            // callback of its own type, with error codes appended.
            assertEquals(Arrays.asList("gift<complete", "goods<complete1", "gift<msg", "goods<msg2"), heard);
        } finally {
            // Cancelled even on failure so these callbacks do not remain registered for later
            // tests.
            for (String key : new String[]{"typed-gift", "typed-goods"}) {
                ChatMessageObserver.getInstance().cancelRegister(key);
                SendMessageObserver.getInstance().cancelRegister(key);
            }
        }
    }

    @Test
    public void unparsableMessageBodyIsShownEmpty() {
        receive(line("msg", "user", "v1", "not json"));
        // An unparsable body still yields a line, shown with empty text and dispatched as msg:
        // with nothing after it.
        assertEquals(Arrays.asList(""), shown);
        assertEquals(Arrays.asList("msg:"), dispatched);
    }
}
