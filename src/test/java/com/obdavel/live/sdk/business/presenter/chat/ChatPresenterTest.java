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

/** The rules live chat dispatch rests on (ChatPresenter.getTypeMeg, job 14). */
@RunWith(RobolectricTestRunner.class)
public class ChatPresenterTest {

    private ChatPresenter presenter;
    private final List<String> shown = new ArrayList<>();
    private final List<String> dispatched = new ArrayList<>();

    /** A live line as the receive poll hands it over. */
    private static ChatMessageDto line(String event, String role, String userId, String data) {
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
        Object body = ((ChatMessageDto) o).getText().getBaseDto();
        return body instanceof ChatMegTxtDto ? ((ChatMegTxtDto) body).getText() : ((ChatCompleteDto) body).getType();
    }

    private void receive(ChatMessageDto... lines) {
        shown.clear();
        dispatched.clear();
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
        assertEquals(Arrays.asList("host", "sub"), shown);
        assertEquals(Arrays.asList("msg:host", "msg:sub"), dispatched);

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
        assertEquals(Arrays.asList("reward", "gift"), shown);
        assertEquals(Arrays.asList("complete:reward", "complete:prizeWinner", "complete:goods_spread"), dispatched);
    }

    @Test
    public void unparsableMessageBodyIsShownEmpty() {
        receive(line("msg", "user", "v1", "not json"));
        assertEquals(Arrays.asList(""), shown);
        assertEquals(Arrays.asList("msg:"), dispatched);
    }
}
