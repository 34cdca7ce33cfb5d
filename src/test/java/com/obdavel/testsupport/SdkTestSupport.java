package com.obdavel.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obdavel.live.sdk.business.dto.UserDto;
import com.obdavel.live.sdk.business.presenter.MyUserInfoPresenter;
import com.obdavel.live.sdk.core.MZSDKInitManager;
import com.obdavel.live.sdk.core.netwock.Paths;
import com.obdavel.stub.StreamingServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What an app does before it uses the SDK, against the stand-in streaming service.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the stand-in server (its chat poll holds 0.5 s), selects the test hosts, saves the test
     * user, whose nickname needs URL-encoding in a query, and starts the SDK as an app does.
     */
    public static void startSdk() {
        System.setProperty("stub.poll.ms", "500");
        StreamingServer.start();
        Paths.setTEST_TYPE(true);
        UserDto user = new UserDto();
        user.setAppid("app-1");
        user.setUid("u-1");
        user.setAccountNo("acc-1");
        user.setNickname("Tester & Co");
        user.setAvatar("http://b.t.streaming.example/img/avatar.png");
        MyUserInfoPresenter.getInstance().saveUserinfo(user);
        // after the hosts: the SDK's presenter takes its URL when it is made
        MZSDKInitManager.getInstance().initApplication(context());
    }

    /**
     * Runs the main looper until done holds, for at most 20 seconds.
     */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
