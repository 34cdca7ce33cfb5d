/*
 * Checks that initLive, once the SDK is started, reports a failed validation to a registered
 * SDKInitListener, and that the manager keeps the same code and text for later reads.
 */
package com.obdavel.live.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.obdavel.testsupport.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MZSDKInitManagerTest {

    /**
     * The licence check of the stand-in always refuses, and the app hears why.
     */
    @Test
    public void initLiveReportsTheRefusalOfTheValidation() {
        SdkTestSupport.startSdk();
        // One-element arrays let the anonymous listener, called later, hand values back to the
        // test; a code of 0 means no answer yet.
        final int[] code = {0};
        final String[] message = {null};
        // startSdk ran initApplication, as an app does
        IMZSDKInitManager manager = MZSDKInitManager.getInstance();
        manager.registerInitListener(new SDKInitListener() {
            @Override
            public void dataResult(int id) {
                throw new AssertionError("the stand-in never validates");
            }

            @Override
            public void errorResult(int errorCode, String errorContent) {
                code[0] = errorCode;
                message[0] = errorContent;
            }
        });
        manager.initLive();

        // Waits until errorResult sets a code; any code but 200 counts as refusal, and
        // getErrorCode and getErrorContent must echo what the listener got.
        SdkTestSupport.await("the validation verdict", () -> code[0] != 0);
        assertNotEquals(200, code[0]);
        assertNotNull(message[0]);
        assertEquals(code[0], manager.getErrorCode());
        assertEquals(message[0], manager.getErrorContent());
    }
}
