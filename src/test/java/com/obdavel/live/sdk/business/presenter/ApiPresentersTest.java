/*
 * Calls presenters and the chat manager with parameters and checks the JSON or DTO each hands to
 * its listener. Heard records either a result or an error and marks itself done; run registers
 * one, executes the presenter and waits, and json then insists on a result whose where equals 200.
 * The group test is one ordered sequence on a single group id, each step relying on the state the
 * previous one left behind.
 */
package com.obdavel.live.sdk.business.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.obdavel.live.sdk.business.chat.GroupManager;
import com.obdavel.live.sdk.business.dto.play.ADWatchBroadcastDto;
import com.obdavel.live.sdk.business.presenter.api.PlayInfoPresenter;
import com.obdavel.live.sdk.business.presenter.chat.DeleteApplyMsgPresenter;
import com.obdavel.live.sdk.business.presenter.chat.TribeOperatePresenter;
import com.obdavel.live.sdk.core.netwock.Page;
import com.obdavel.live.sdk.ui.chat.MZChatManager;
import com.obdavel.testsupport.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The API calls an app makes through presenters: last-watched time, scroll advert, @-push, groups and
 * friend applications, against the stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiPresentersTest {

    /** What a presenter's listener heard. */
    private static final class Heard implements IBasePresenterLinstener {
        boolean done;
        Object model;
        int where;
        /**
         * Boxed so that null means no error was heard; errorResult fills it from type.
         */
        Integer code;
        String msg;

        @Override
        public void dataResult(Object model, Page page, int where) {
            this.model = model;
            this.where = where;
            done = true;
        }

        @Override
        public void errorResult(int type, String result) {
            code = type;
            msg = result;
            done = true;
        }

        JSONObject json() {
            SdkTestSupport.await("an answer", () -> done);
            // The message carries the code and text of any error, so a failure shows why.
            assertNull("error " + code + " " + msg, code);
            assertEquals(200, where);
            return (JSONObject) model;
        }
    }

    @Before
    public void setUp() {
        SdkTestSupport.startSdk();
    }

    /**
     * Parameters go to onExecute as given, so their order and count are what each presenter
     * expects, as in type, group id, name and notice.
     */
    private static Heard run(IBasePresenter<IBasePresenterLinstener> presenter, Object... params) {
        Heard heard = new Heard();
        presenter.registerListener(heard);
        presenter.onExecute(params);
        SdkTestSupport.await("an answer", () -> heard.done);
        return heard;
    }

    @Test
    public void lastWatchedTimeIsSavedAndTheScrollAdvertFetched() {
        PlayInfoPresenter presenter = new PlayInfoPresenter();
        presenter.initPresenter(SdkTestSupport.context());
        Heard last = new Heard();
        presenter.registerLastTimeListener(last);
        // The 125 sent comes back as video_last_time.
        presenter.onLastTimeExecute("t-4408", 125);
        assertEquals(125, last.json().getIntValue("video_last_time"));

        Heard advert = new Heard();
        presenter.registerScrollAdListener(advert);
        presenter.onScrollAdExecute("7");
        // Waited on directly because the model is a DTO, which json would fail to cast to
        // JSONObject.
        SdkTestSupport.await("the advert", () -> advert.done);
        ADWatchBroadcastDto ad = (ADWatchBroadcastDto) advert.model;
        assertEquals("7", ad.getId());
        assertEquals("Advert 7: watch the lives of the week", ad.getContent());
        assertEquals("http://b.t.streaming.example/ad/7", ad.getLink());
    }

    @Test
    public void anAtPushReachesTheUser() {
        MZChatManager chat = MZChatManager.getInstance(SdkTestSupport.context());
        try {
            Heard heard = new Heard();
            chat.registerAtPushListener(heard);
            chat.atPushExecute("u-8", "Viewer 8", "t-4409");
            JSONObject push = heard.json();
            assertEquals("u-8", push.getString("uid"));
            assertEquals("Viewer 8", push.getString("nickname"));
            assertEquals(1, push.getIntValue("pushes"));
        } finally {
            chat.destroyChat();
        }
    }

    @Test
    public void groupsAreCreatedChangedAndDisbanded() {
        TribeOperatePresenter groups = new TribeOperatePresenter();
        groups.initPresenter(SdkTestSupport.context());
        // Created with no notice; the owner is app-1, who is also the first member later on.
        JSONObject group = run(groups, GroupManager.CREATE_TYPE, "g-api", "Fans", null).json();
        assertEquals("app-1", group.getString("owner"));
        group = run(groups, GroupManager.MODIFY_TYPE, "g-api", "Fans club", "Welcome").json();
        assertEquals("Fans club", group.getString("name"));
        assertEquals("Welcome", group.getString("notice"));
        group = run(groups, GroupManager.ADD_MEMBER_TYPE, "g-api", "u-7").json();
        // Adding u-7 puts it after the owner; kicking it leaves only app-1, and quitting leaves no
        // members.
        assertEquals(Arrays.asList("app-1", "u-7"), group.getJSONArray("members"));
        group = run(groups, GroupManager.KICK_TYPE, "g-api", "u-7").json();
        assertEquals(Arrays.asList("app-1"), group.getJSONArray("members"));
        group = run(groups, GroupManager.QUIT_TYPE, "g-api").json();
        assertTrue(group.getJSONArray("members").isEmpty());
        assertTrue(run(groups, GroupManager.DISBAND_TYPE, "g-api").json().getBooleanValue("disbanded"));
        // After disbanding, a change to g-api is refused with 404 and a message naming the group.
        Heard gone = run(groups, GroupManager.MODIFY_TYPE, "g-api", "Fans", null);
        assertEquals(Integer.valueOf(404), gone.code);
        assertEquals("no such group g-api", gone.msg);
    }

    @Test
    public void aFriendApplicationIsDeletedOnce() {
        DeleteApplyMsgPresenter applications = new DeleteApplyMsgPresenter();
        applications.initPresenter(SdkTestSupport.context());
        // The first deletion succeeds with four applications left; the same id a second time is
        // refused with 404.
        assertEquals(4, run(applications, "apply-2").json().getIntValue("left"));
        Heard again = run(applications, "apply-2");
        assertEquals(Integer.valueOf(404), again.code);
        assertEquals("no such friend application apply-2", again.msg);
    }
}
