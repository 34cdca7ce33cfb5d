/*
 * Checks a group of small SDK helpers under Robolectric: DateUtils formatting and its
 * fifteen-minute comparison, AlignedTextUtils padding short labels with hidden fillers, PathUtil
 * paths that depend on the external storage state, StatusBarManagerUtils disable flags,
 * NoUnderlineSpan paint changes and RandomShowView watermark drawing. The date test switches the
 * JVM default time zone to UTC. The zone field, captured when the instance is created, and the
 * @After hook put the old zone back so later tests in the same JVM see it. Apart from that zone,
 * each test builds its own inputs and shares no state.
 */
package com.obdavel.live.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.obdavel.live.sdk.business.view.widgets.RandomShowView;
import com.obdavel.testsupport.SdkTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatusBarManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** Date and text utilities, paths, the status bar and the widgets. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * JUnit creates the test instance before the test body runs, so this holds the zone in force
     * before any switch to UTC.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void dateFormatAndFifteenMinuteComparison() {
        // UTC fixes the expected text: 1700000000000 ms after the epoch is 2023-11-14 22:13:20 in
        // UTC, and a different zone would print a different hour.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("2023-11-14 22:13:20", DateUtils.stringToDate("1700000000000"));
        // These cases bound the comparison. 10:15:00 against 10:00:00 is exactly fifteen minutes
        // and is true. 10:14:59 is one second short and is false. A first time earlier than the
        // second is false.
        assertTrue(DateUtils.dateCompare("2024-01-01 10:15:00", "2024-01-01 10:00:00"));
        assertFalse(DateUtils.dateCompare("2024-01-01 10:14:59", "2024-01-01 10:00:00"));
        assertFalse(DateUtils.dateCompare("2024-01-01 10:00:00", "2024-01-01 10:30:00"));

        // only the day before today is 昨天; earlier days show their date
        long day = 24 * 60 * 60 * 1000L;
        // Both expected strings are formatted with SimpleDateFormat in the default zone set above.
        // Now minus 24 hours always falls on the previous calendar date.
        long yesterday = System.currentTimeMillis() - day;
        // Three days back lies outside the yesterday case, so the month-day form with no prefix is
        // expected.
        long earlier = yesterday - 2 * day;
        assertEquals("昨天 " + new SimpleDateFormat("HH:mm").format(new Date(yesterday)),
                DateUtils.stringToDateNoymd(String.valueOf(yesterday)));
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(earlier)),
                DateUtils.stringToDateNoymd(String.valueOf(earlier)));
    }

    @Test
    public void shortTextIsPaddedWithHiddenFillers() {
        // A four-character input gets the filler character between each pair, giving seven
        // characters. A six-character input comes back unchanged.
        assertEquals("a正b正c正d", AlignedTextUtils.formatStr("abcd"));
        assertEquals("abcdef", AlignedTextUtils.formatStr("abcdef"));
        SpannableString three = AlignedTextUtils.formatText("abc");
        assertEquals("a正b正c", three.toString());
        // With three characters the fillers are scaled by 1.5. With four (see the last assertion)
        // they are scaled by 2/3.
        assertEquals(1.5f, three.getSpans(1, 2, RelativeSizeSpan.class)[0].getSizeChange(), 1e-6);
        // seven characters need no fillers: none of them is hidden
        SpannableString seven = AlignedTextUtils.formatText("abcdefg");
        assertEquals("abcdefg", seven.toString());
        assertEquals(0, seven.getSpans(0, seven.length(), ForegroundColorSpan.class).length);
        SpannableString text = AlignedTextUtils.formatText("abcd");
        assertEquals("a正b正c正d", text.toString());
        ForegroundColorSpan[] hidden = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(3, hidden.length);
        for (ForegroundColorSpan span : hidden) {
            assertEquals(Color.TRANSPARENT, span.getForegroundColor());
            // The fillers sit at odd indexes, positions 1, 3 and 5 in "a正b正c正d". Each one is
            // covered by a transparent colour span, so it takes up space but cannot be seen.
            assertEquals(1, text.getSpanStart(span) % 2);
        }
        assertEquals(2f / 3, text.getSpans(1, 2, RelativeSizeSpan.class)[0].getSizeChange(), 1e-6);
    }

    @Test
    public void pathsStatusBarAndWidgets() {
        Context context = SdkTestSupport.context();
        // getSingleDir builds its path under the external storage directory while storage is
        // mounted. After MEDIA_REMOVED, getCacheDir yields null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String top = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals(top + "/obdavel/cache/VID_42", PathUtil.getSingleDir("42"));
        // The result keeps the leading slash: "/a/b.mp4" gives "/b.mp4".
        assertEquals("/b.mp4", PathUtil.getFileName("/a/b.mp4"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(PathUtil.getCacheDir());

        StatusBarManagerUtils bar = new StatusBarManagerUtils(context);
        // The shadow of the "statusbar" service exposes the disable flags that
        // StatusBarManagerUtils last passed to it.
        ShadowStatusBarManager manager = Shadow.extract(context.getSystemService("statusbar"));
        bar.banStatusBar();
        assertEquals(StatusBarManagerUtils.DISABLE_EXPAND, manager.getDisableFlags());
        bar.unBanStatusBar();
        assertEquals(StatusBarManagerUtils.DISABLE_NONE, manager.getDisableFlags());

        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        // With false as its second argument, the span sets the colour and clears the underline
        // flag that was set just above.
        new NoUnderlineSpan(Color.RED, false).updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());
        assertFalse(paint.isUnderlineText());


        RandomShowView watermark = new RandomShowView(context);
        watermark.setData("watermark", 20, 20);
        final List<String> drawn = new ArrayList<String>();
        // This Canvas records each drawText call instead of drawing. It notes whether the point
        // lies in the 50–70 square on both axes, and the paint's text size.
        watermark.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text + "@" + (x >= 50 && x < 70 && y >= 50 && y < 70) + "/" + paint.getTextSize());
            }
        });
        // The expected size is 12 dp converted at the test device's density. The two entries show
        // the text drawn twice in one draw pass.
        float size = DensityUtil.dip2px(context, 12);
        assertEquals(Arrays.asList("watermark@true/" + size, "watermark@true/" + size), drawn);
    }
}
