/*
 * Covers ExceptionLogExecute, which appends a line to a named file in the external storage log
 * folder, and ExceptionState, which maps error codes to the text shown to the user. The log test
 * waits for each write to appear before the next and then expects two CRLF-separated lines. The
 * state test expects network codes to give the no-network string and other codes to keep their own
 * text.
 */
package com.obdavel.live.sdk.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.obdavel.live.sdk.R;
import com.obdavel.live.sdk.core.MZSDKInitManager;
import com.obdavel.testsupport.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The error log file and the error text shown to the user. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionStateTest {

    @Test
    public void logLineIsAppendedToTheNamedFile() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "obdavel/log/crash_test.txt");
        // The write may finish later, so the test polls the file instead of reading it at once.
        ExceptionLogExecute.onExecute(SdkTestSupport.context(), "crash_test", "first boom");
        SdkTestSupport.await("first line", () -> read(file).contains("first boom"));
        ExceptionLogExecute.onExecute(SdkTestSupport.context(), "crash_test", "second boom");
        SdkTestSupport.await("second line", () -> read(file).contains("second boom"));
        // Lines end in CRLF; two calls give two lines, the first being a fixed label, the message,
        // then a time label.
        String[] lines = read(file).split("\r\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].startsWith("测试方式：first boom记录时间："));
    }

    @Test
    public void networkCodesGiveTheNoNetworkTextOthersKeepTheirOwn() {
        Context context = SdkTestSupport.context();
        MZSDKInitManager.getInstance().initApplication(context);
        String noNetwork = context.getString(R.string.mz_not_network);

        // errorState shows a toast with the text it returns: -900009 gives the no-network text,
        // 500 keeps the server text.
        assertEquals(noNetwork, ExceptionState.getInstance().errorState(context, -900009, "raw"));
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        assertEquals("server said", ExceptionState.getInstance().errorState(context, 500, "server said"));
        assertEquals("server said", ShadowToast.getTextOfLatestToast());
        assertEquals(noNetwork, ExceptionState.getInstance().errorStates(context, 100092, "raw"));
        // errorStates maps the same way but does not toast for 500: the latest toast is still the
        // no-network one from code 100092.
        assertEquals("quiet", ExceptionState.getInstance().errorStates(context, 500, "quiet"));
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns empty text when the file is absent or unreadable, so the await loops keep polling
     * instead of failing.
     */
    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
        } catch (Exception e) {
            return "";
        }
    }
}
