/*
 * Drives the SDK end to end in one test: validation, a play-info request, chat, playback and push,
 * in that order. The order matters because later steps use the play info and the created live.
 * Each asynchronous answer comes through a listener that writes into a one-element array. waitFor
 * idles the main looper until that array is filled. The api helper wraps this pattern for
 * MZApiRequest calls and shares the answer slot, so its calls must run one after another.
 */
package com.obdavel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.obdavel.live.sdk.business.dto.UserDto;
import com.obdavel.live.sdk.business.dto.chat.ChatMessageDto;
import com.obdavel.live.sdk.business.dto.chat.impl.ChatMegTxtDto;
import com.obdavel.live.sdk.business.dto.play.PlayInfoDto;
import com.obdavel.live.sdk.business.dto.push.StartBroadcastInfoDto;
import com.obdavel.live.sdk.business.dto.push.StartCreateDto;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.business.presenter.MyUserInfoPresenter;
import com.obdavel.live.sdk.business.presenter.chat.ChatPresenter;
import com.obdavel.live.sdk.business.view.widgets.MZPlayerView;
import com.obdavel.live.sdk.core.IMZSDKInitManager;
import com.obdavel.live.sdk.core.MZSDKInitManager;
import com.obdavel.live.sdk.core.SDKInitListener;
import com.obdavel.live.sdk.core.netwock.Page;
import com.obdavel.live.sdk.core.netwock.Paths;
import com.obdavel.live.sdk.core.restreaming.ws.StreamAVOption;
import com.obdavel.live.sdk.ui.api.MZApiDataListener;
import com.obdavel.live.sdk.ui.api.MZApiRequest;
import com.obdavel.live.sdk.ui.chat.MZChatManager;
import com.obdavel.live.sdk.ui.chat.MZChatMessagerListener;
import com.obdavel.live.sdk.ui.player.MZPlayerManager;
import com.obdavel.live.sdk.ui.push.MZPushManager;
import com.obdavel.live.sdk.ui.push.PushStreamingListener;
import com.obdavel.live.sdk.ui.push.StreamLiveCameraView;
import com.obdavel.stub.StreamingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * What a host app does with the SDK, step by step, against the stand-in streaming service
 * (stubs/server). Android is Robolectric here. Run: mvn -q test -Dtest=LiveSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSdkExample {

    /**
     * The single result slot for every api call; a second call made while one is waiting would
     * overwrite it.
     */
    private final Object[] answer = new Object[1];

    @Test
    public void run() throws Exception {
        // Started before anything else so it is up before the first request below is made.
        StreamingServer.start();
        // setup() takes the activity through its creation lifecycle, giving the Context every SDK
        // call below uses.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();

        // 1. Test hosts, the signed-in user, start and validation.
        Paths.setTEST_TYPE(true);
        UserDto user = new UserDto();
        user.setAppid("demo-app");
        user.setUid("u-42");
        user.setAccountNo("acc-42");
        user.setNickname("Demo");
        user.setAvatar("http://b.t.streaming.example/img/demo.png");
        // The user is saved before the SDK is given the application and started.
        MyUserInfoPresenter.getInstance().saveUserinfo(user);
        final IMZSDKInitManager sdk = MZSDKInitManager.getInstance();
        sdk.initApplication(app);
        // Stays null until one of the two callbacks fires; if neither comes, the wait below ends
        // with the 30 s timeout exception.
        final String[] verdict = new String[1];
        sdk.registerInitListener(new SDKInitListener() {
            @Override
            public void dataResult(int id) {
                verdict[0] = "passed (" + id + ")";
            }

            @Override
            public void errorResult(int code, String errorContent) {
                verdict[0] = "refused, code " + code + ": " + errorContent;
            }
        });
        sdk.initLive();
        waitFor(() -> verdict[0] != null);
        System.out.println("validation: " + verdict[0]);

        // 2. Play info.
        PlayInfoDto play = (PlayInfoDto) api(app, MZApiRequest.API_TYPE_PLAY_INFO, "t-1001");
        System.out.println("play info: ticket " + play.getTicket_id() + ", chat room " + play.getChat_config().getRoom());

        // 3. Chat: history, then one message that comes back through the receive poll.
        final int[] historySize = {-1};
        // Filled only by a CHAT_MESSAGE delivery whose text payload is a ChatMegTxtDto, which is
        // how the sent message comes back.
        final String[] echo = new String[1];
        MZChatManager chat = MZChatManager.getInstance(app);
        chat.registerListener("example", new MZChatMessagerListener() {
            @Override
            public void dataResult(Object model, Page page, int where) {
                // History and live deliveries are both read as a list of ChatMessageDto.
                List<?> list = (List<?>) model;
                if (where == ChatPresenter.HISTORY_MESSAGE) {
                    historySize[0] = list.size();
                }
                for (Object item : list) {
                    ChatMessageDto message = (ChatMessageDto) item;
                    // Text is taken only from live messages; history items are counted above but
                    // their text is ignored.
                    if (where == ChatPresenter.CHAT_MESSAGE && message.getText() != null
                            && message.getText().getBaseDto() instanceof ChatMegTxtDto) {
                        echo[0] = ((ChatMegTxtDto) message.getText().getBaseDto()).getText();
                    }
                }
            }

            @Override
            public void errorResult(int type, String result) {
                System.out.println("chat error " + type + ": " + result);
            }

            @Override
            public void monitorInformResult(String type, Object o) {
            }

            @Override
            public void monitorInformErrer(String where, int type, String s) {
            }
        });
        // History is asked for with the play info from step 2.
        chat.startHistory(play);
        waitFor(() -> historySize[0] >= 0);
        System.out.println("chat history: " + historySize[0] + " messages");
        ChatMegTxtDto message = new ChatMegTxtDto();
        message.setAccountNo(user.getAccountNo());
        message.setText("hello from the example");
        final String[] sent = new String[1];
        // Registered before sendMessageExecute so the send status is not missed.
        chat.getChatPresenter().registerSendMessageListener(new IBasePresenterLinstener() {
            @Override
            public void dataResult(Object model, Page page, int status) {
                sent[0] = "status " + status;
            }

            @Override
            public void errorResult(int code, String result) {
                sent[0] = "failed, code " + code + ": " + result;
            }
        });
        chat.sendMessageExecute("msg", message);
        // Both the send acknowledgement and the echo are needed, since they arrive through
        // different listeners.
        waitFor(() -> sent[0] != null && echo[0] != null);
        System.out.println("chat: message sent, " + sent[0] + "; came back through the room: " + echo[0]);
        // Chat is torn down before playback begins.
        chat.destroyChat();

        // 4. Play the video of the play info.
        MZPlayerView view = new MZPlayerView(app);
        // init returns the manager itself, so creation and binding to the view chain.
        MZPlayerManager player = new MZPlayerManager().init(view);
        player.setHasShowNetwork(true);
        player.setVideoPath(play.getVideo().getUrl());
        player.start();
        // isPlaying is read right after start, without idling the looper.
        System.out.println("player: " + (player.isPlaying() ? "playing " : "not playing ") + play.getVideo().getUrl());
        player.pause();
        System.out.println("player: paused " + player.isPause());
        player.onDestroy();

        // 5. Push: create a live, ask for its stream info, push to its push_url (behind the licence check).
        StartCreateDto live = (StartCreateDto) api(app, MZApiRequest.API_TYPE_LIVE_CREATE, "sid-1", "", "Example live");
        StartBroadcastInfoDto stream = (StartBroadcastInfoDto) api(app, MZApiRequest.API_TYPE_LIVE_STREAM, live.getLive_tk());
        // Filled by either the connection result (0 means opened, any other value is printed as a
        // failure code) or a write error.
        final String[] opened = new String[1];
        StreamLiveCameraView camera = new StreamLiveCameraView(app);
        MZPushManager push = new MZPushManager(app, new StreamAVOption());
        push.initPushLive(camera);
        push.setStreamingListener(new PushStreamingListener() {
            @Override
            public void onScreenShotResult(Bitmap bitmap) {
            }

            @Override
            public void onOpenConnectionResult(int result) {
                opened[0] = "connection to " + stream.getPush_url() + (result == 0 ? " opened" : " failed (" + result + ")");
            }

            @Override
            public void onWriteError(int error) {
                opened[0] = "refused by the SDK's licence check, write error " + error;
            }

            @Override
            public void onCloseConnectionResult(int result) {
            }
        });
        // The push URL from the stream info is set before startStreaming.
        push.setPushUrl(stream.getPush_url());
        push.startStreaming();
        waitFor(() -> opened[0] != null);
        System.out.println("push: " + opened[0]);
        // Releases the push manager once the connection outcome is known.
        push.destroy();
    }

    /**
     * Creates a request for type, passes params on to startData, then blocks until data or an
     * error lands in answer. The caller casts the result to the DTO it expects. An error is
     * rethrown, so a failed call ends the run.
     */
    private Object api(Context context, String type, Object... params) throws Exception {
        // Cleared so an earlier call's result cannot end this wait at once.
        answer[0] = null;
        MZApiRequest request = new MZApiRequest();
        request.createRequest(context, type);
        request.setResultListener(new MZApiDataListener() {
            @Override
            public void dataResult(String apiType, Object data) {
                answer[0] = data;
            }

            @Override
            public void errorResult(String apiType, int code, String errorMsg) {
                // Stored as an exception, so an error also ends the wait; the instanceof check
                // below tells it apart from data.
                answer[0] = new IllegalStateException(apiType + " failed, code " + code + ": " + errorMsg);
            }
        });
        request.startData(type, params);
        waitFor(() -> answer[0] != null);
        if (answer[0] instanceof Exception)
            throw (Exception) answer[0];
        return answer[0];
    }

    /**
     * Runs the main looper, where the SDK's callbacks arrive, until done holds (30 s at most).
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is 30000 ms from now. done is tested before each idle, so a condition
        // already true returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end)
                throw new IllegalStateException("no answer in time");
            // Callbacks posted to the main looper run only during this idle.
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives background threads time to post their answers between idles.
            Thread.sleep(20);
        }
    }
}
