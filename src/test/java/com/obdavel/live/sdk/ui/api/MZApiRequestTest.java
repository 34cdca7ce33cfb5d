/*
 * Exercises MZApiRequest end to end. Each call builds a request for one API type, starts it with
 * positional parameters and waits until Heard receives either dataResult or errorResult. call
 * creates a fresh request and hands it to start. start registers Heard, waits on its type and
 * checks it. data asserts that no error code arrived and casts the payload. Server state persists
 * across calls within a test, so a stopped live or a ban shows up in later play info. The last
 * test drives BazaarGetDao directly to check paging order and the retry of a failed page.
 */
package com.obdavel.live.sdk.ui.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.core.coreutils.URLParamsUtils;
import com.obdavel.live.sdk.business.dto.AnchorInfoDto;
import com.obdavel.live.sdk.business.dto.MZGoodsListExternalDto;
import com.obdavel.live.sdk.business.dto.MZOnlineUserListDto;
import com.obdavel.live.sdk.business.dto.play.MsgConfDto;
import com.obdavel.live.sdk.business.dto.play.PlayInfoDto;
import com.obdavel.live.sdk.business.dto.push.EndBroadcastInfoDto;
import com.obdavel.live.sdk.business.dto.push.StartBroadcastInfoDto;
import com.obdavel.live.sdk.business.dto.push.StartCreateDto;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.Paths;
import com.obdavel.testsupport.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The streaming API calls as an app makes them through MZApiRequest, against the stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class MZApiRequestTest {

    /** What the app's listener heard. */
    private static final class Heard implements MZApiDataListener {
        /**
         * Filled by either callback; start waits until it is non-null.
         */
        String type;
        Object data;
        /**
         * Boxed so that null means no error arrived, which data() relies on.
         */
        Integer code;
        String msg;

        @Override
        public void dataResult(String apiType, Object data) {
            this.type = apiType;
            this.data = data;
        }

        @Override
        public void errorResult(String apiType, int code, String errorMsg) {
            this.type = apiType;
            this.code = code;
            this.msg = errorMsg;
        }
    }

    @Before
    public void setUp() {
        SdkTestSupport.startSdk();
    }

    /**
     * The listener is registered before startData. The type it reports must match the type
     * requested.
     */
    private Heard start(MZApiRequest request, String type, Object... params) {
        Heard heard = new Heard();
        request.setResultListener(heard);
        request.startData(type, params);
        SdkTestSupport.await("the answer to " + type, () -> heard.type != null);
        assertEquals(type, heard.type);
        return heard;
    }

    /**
     * A new request per call, so each call's answer reaches only its own Heard.
     */
    private Heard call(String type, Object... params) {
        MZApiRequest request = new MZApiRequest();
        request.createRequest(SdkTestSupport.context(), type);
        return start(request, type, params);
    }

    /**
     * When errorResult ran, this fails with the code and message. Otherwise it casts the data, so
     * a payload of another class throws ClassCastException.
     */
    private static <T> T data(Heard heard, Class<T> type) {
        assertNull("error " + heard.code + " " + heard.msg, heard.code);
        return type.cast(heard.data);
    }

    @Test
    public void playInfoNamesTheRoomItsVideoAndItsChat() {
        // The values follow from the ticket: the channel is "ch-" plus the ticket, and the video
        // URL ends in the ticket plus ".mp4".
        PlayInfoDto info = data(call(MZApiRequest.API_TYPE_PLAY_INFO, "t-4401"), PlayInfoDto.class);
        assertEquals("t-4401", info.getTicket_id());
        assertEquals("ch-t-4401", info.getChannel_id());
        assertEquals(1, info.getStatus());
        assertEquals("acc-1", info.getChat_uid());
        assertEquals("http://b.t.streaming.example/video/t-4401.mp4", info.getVideo().getUrl());
        assertNotNull(info.getChat_config().getReceive_url());
        assertNotNull(info.getMsg_config().getMsg_srv());
        // the online socket's address and token are kept apart from srv and token
        MsgConfDto conf = JSONObject.parseObject("{\"msg_online_srv\":\"http://on\",\"msg_token\":\"m\","
                + "\"srv\":\"http://srv\",\"token\":\"t\"}", MsgConfDto.class);
        assertEquals("http://on", conf.getMsg_online_srv());
        assertEquals("m", conf.getMsg_token());
    }

    @Test
    public void goodsComeInPagesOfFifty() {
        // One request serves both pages. The first parameter true asks for the first page and
        // false for the page after it, which depends on the position this request remembers.
        MZApiRequest goods = new MZApiRequest();
        goods.createRequest(SdkTestSupport.context(), MZApiRequest.API_TYPE_GOODS_LIST);
        MZGoodsListExternalDto first = data(start(goods, MZApiRequest.API_TYPE_GOODS_LIST, true, "t-4402"),
                MZGoodsListExternalDto.class);
        // 120 goods at 50 per page: the first page starts at g1 and the next at g51.
        assertEquals(120, first.getTotal());
        assertEquals(50, first.getList().size());
        assertEquals("t-4402-g1", first.getList().get(0).getId());
        assertEquals("Goods 1 of Live t-4402", first.getList().get(0).getName());
        MZGoodsListExternalDto next = data(start(goods, MZApiRequest.API_TYPE_GOODS_LIST, false, "t-4402"),
                MZGoodsListExternalDto.class);
        assertEquals("t-4402-g51", next.getList().get(0).getId());
    }

    @Test
    public void onlineUsersListTheViewers() {
        call(MZApiRequest.API_TYPE_PLAY_INFO, "t-4403");
        List<?> users = data(call(MZApiRequest.API_TYPE_ONLINE_USER_LIST, true, "t-4403"), List.class);
        assertEquals(1, users.size());
        MZOnlineUserListDto user = (MZOnlineUserListDto) users.get(0);
        assertEquals("acc-1", user.getUid());
        // The ampersand in the nickname must come through as a literal character.
        assertEquals("Tester & Co", user.getNickname());
        assertEquals("http://b.t.streaming.example/img/avatar.png", user.getAvatar());
    }

    @Test
    public void anchorInfoNamesTheRoomsAnchor() {
        AnchorInfoDto anchor = data(call(MZApiRequest.API_TYPE_ANCHOR_INFO, "t-4404"), AnchorInfoDto.class);
        assertEquals("anchor-t-4404", anchor.getUid());
        assertEquals("Anchor of Live t-4404", anchor.getNickname());
    }

    @Test
    public void praisesAreCounted() {
        // The parameters are ticket, channel, count 3 and user; the total returned for this fresh
        // room equals the count sent.
        JSONObject praise = data(call(MZApiRequest.API_TYPE_ROOT_PRAISE, "t-4405", "ch-t-4405", 3, "u-1"),
                JSONObject.class);
        assertEquals(3, praise.getIntValue("total"));
    }

    @Test
    public void aDebugBuildCreatesALiveThenStreamsAndStopsIt() {
        // The create-stream-stop sequence below is asserted only with URLParamsUtils reporting a
        // debug build.
        assertTrue(URLParamsUtils.isDebug());
        StartCreateDto live = data(call(MZApiRequest.API_TYPE_LIVE_CREATE, "s-1", "", "My live"), StartCreateDto.class);
        assertTrue(live.getTicket_id().startsWith("live-"));
        // The stream call takes the live token returned by create, not the ticket id, and the push
        // URL ends with that token.
        StartBroadcastInfoDto stream = data(call(MZApiRequest.API_TYPE_LIVE_STREAM, live.getLive_tk(), "acc-1",
                "Tester", ""), StartBroadcastInfoDto.class);
        assertEquals(live.getTicket_id(), stream.getTicket_id());
        assertEquals("rtmp://b.t.streaming.example:1935/live/" + live.getLive_tk(), stream.getPush_url());
        assertEquals(1, stream.getStatus());
        EndBroadcastInfoDto end = data(call(MZApiRequest.API_TYPE_LIVE_STOP, live.getTicket_id(), "app-1"),
                EndBroadcastInfoDto.class);
        assertEquals(live.getTicket_id(), end.getTicket_id());
        // After stop, play info for the same ticket reports status 2, where a running live reports
        // 1.
        assertEquals(2, data(call(MZApiRequest.API_TYPE_PLAY_INFO, live.getTicket_id()), PlayInfoDto.class).getStatus());
    }

    @Test
    public void chatBansAndTheAllChatSwitchAreKeptPerRoom() {
        // Parameters are account, ticket and 1. Afterwards play info for that ticket reports
        // user_status 3.
        JSONObject ban = data(call(MZApiRequest.API_TYPE_ROOM_FORBIDDEN, "acc-1", "t-4406", 1), JSONObject.class);
        assertTrue(ban.getBooleanValue("banned"));
        assertEquals(3, data(call(MZApiRequest.API_TYPE_PLAY_INFO, "t-4406"), PlayInfoDto.class).getUser_status());
        // Passing 0 turns allow_chat_all off for this room only.
        JSONObject all = data(call(MZApiRequest.API_TYPE_ROOM_ALLOWCHATALL, "t-4406", "ch-t-4406", 0), JSONObject.class);
        assertFalse(all.getBooleanValue("allow_chat_all"));
    }

    @Test
    public void aRefusalReachesTheAppWithTheServersCodeAndMessage() {
        // An unknown ticket is refused with 404 and the server's message, for play info and for
        // stop alike.
        Heard get = call(MZApiRequest.API_TYPE_PLAY_INFO, "nope");
        assertEquals(Integer.valueOf(404), get.code);
        assertEquals("no such ticket nope", get.msg);
        Heard post = call(MZApiRequest.API_TYPE_LIVE_STOP, "gone", "app-1");
        assertEquals(Integer.valueOf(404), post.code);
        assertEquals("no such ticket gone", post.msg);
    }

    @Test
    public void aPageIsAskedOnlyAfterAnAnswerAndAFailedPageIsAskedAgain() {
        String url = Paths.getBASEPATH() + "/video/goods";
        BazaarGetDao<MZGoodsListExternalDto> dao = new BazaarGetDao<MZGoodsListExternalDto>(url,
                MZGoodsListExternalDto.class, 1);
        // One-element arrays let the anonymous listener change values that the await lambdas read.
        int[] answers = {0};
        Result[] failure = {null};
        dao.setNoCache();
        dao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType type) {
                answers[0]++;
            }

            @Override
            public void onError(Result result) {
                failure[0] = result;
            }
        });
        dao.putParams("ticket_id", "t-4407");
        // With 20 per page, pages start at g1, g21, g41 and g61 below.
        dao.setPageSize(20);
        dao.startTask();
        // getPages stays at 1, showing this second call started nothing.
        dao.nextTask(); // no answer yet: asks nothing
        assertEquals(1, dao.getPages());
        SdkTestSupport.await("the first page", () -> answers[0] == 1);
        assertEquals("t-4407-g1", firstGoods(dao));
        dao.nextTask();
        SdkTestSupport.await("the second page", () -> answers[0] == 2);
        assertEquals("t-4407-g21", firstGoods(dao));

        // An unresolvable host makes the third page fail, so onError fires and answers stays at 2.
        dao.setUtl("http://nowhere.t.streaming.example/api/video/goods");
        dao.nextTask(); // offset 40, on a host that does not resolve
        SdkTestSupport.await("the failure", () -> failure[0] != null);
        dao.setUtl(url);
        // Restoring the URL retries offset 40 instead of moving on to 60, so g41 arrives as the
        // third answer.
        dao.nextTask(); // asks for the failed page again
        SdkTestSupport.await("the failed page", () -> answers[0] == 3);
        assertEquals("t-4407-g41", firstGoods(dao));
        // Once the retried page succeeds, paging resumes and the fourth answer starts at g61.
        dao.nextTask();
        SdkTestSupport.await("the page after it", () -> answers[0] == 4);
        assertEquals("t-4407-g61", firstGoods(dao));
    }

    /**
     * Reads the latest page held by the DAO; meaningful only after an answer has been counted.
     */
    private static String firstGoods(BazaarGetDao<MZGoodsListExternalDto> dao) {
        return dao.getData().getList().get(0).getId();
    }
}
