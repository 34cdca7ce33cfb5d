/*
 * Checks the disk cache through the shared CacheControllerManagers singleton: objects and strings
 * saved as JSON files and read back typed or untyped, deletes and clears, TTL checks, and log
 * lines stored by LogUtils. Because the singleton outlives each test, setUp first points the
 * public base path at a fresh temporary folder and then reinitialises the JSON controller, in that
 * order, so every test writes there.
 */
package com.obdavel.core.datacache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.obdavel.core.config.Configuration;
import com.obdavel.core.datacache.impl.CacheControllerManager;
import com.obdavel.core.datacache.impl.CacheControllerManagers;
import com.obdavel.core.datacache.impl.CacheJsonController;
import com.obdavel.live.sdk.business.dto.play.UserInfoDto;
import com.obdavel.live.sdk.core.utils.LogUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The disk data cache (JSON files), TTLs and the saved log lines. */
@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final CacheControllerManagers caches = CacheControllerManagers.getInstance();

    @Before
    public void setUp() {
        Configuration.getConfiguration().setPublicBasePath(tmp.getRoot().getAbsolutePath());
        caches.initJsonCoreCaccheController();
    }

    @Test
    public void jsonCacheSavesReadsDeletesAndClears() {
        UserInfoDto user = new UserInfoDto();
        user.setNickname("Tester");
        user.setUid("u-1");
        // One object and one plain string, under separate keys.
        caches.cacheData(HardCacheType.JSONTYPE, "user", user);
        caches.cacheData(HardCacheType.JSONTYPE, "other", "text");

        // Two keys give two files in the json folder under the base path.
        assertTrue(new File(tmp.getRoot(), "json").list().length == 2);
        UserInfoDto back = caches.getCacheData(HardCacheType.JSONTYPE, "user", UserInfoDto.class);
        assertEquals("Tester", back.getNickname());
        assertEquals("u-1", back.getUid());
        // Read without a class, an object comes back as a JSONObject.
        assertEquals("Tester", ((JSONObject) caches.getCacheData(HardCacheType.JSONTYPE, "user")).getString("nickname"));
        // The JSON controller ignores updates.
        caches.updataCache(HardCacheType.JSONTYPE, "other", "changed");
        assertEquals("text", caches.getCacheData(HardCacheType.JSONTYPE, "other"));

        caches.deleteCache(HardCacheType.JSONTYPE, "user");
        assertNull(caches.getCacheData(HardCacheType.JSONTYPE, "user", UserInfoDto.class));
        // Deleting user leaves other readable.
        assertEquals("text", caches.getCacheData(HardCacheType.JSONTYPE, "other", String.class));
        caches.clearAllCache(HardCacheType.JSONTYPE);
        assertNull(caches.getCacheData(HardCacheType.JSONTYPE, "other", String.class));
    }

    @Test
    public void untypedMissReadsEmptyWhereTypedReadsNull() {
        CacheJsonController controller = new CacheJsonController(tmp.getRoot().getAbsolutePath(), null);
        assertEquals("", controller.getData("absent"));
        assertNull(controller.getData("absent", UserInfoDto.class));
    }

    @Test
    public void expiredOrNeverSetTtlReadsAsExpired() {
        long now = System.currentTimeMillis();
        // TTLs are absolute times in milliseconds: fresh expires a minute from now, old expired
        // one millisecond ago.
        caches.setCacheTTlTime(HardCacheType.JSONTYPE, "fresh", now + 60000);
        caches.setCacheTTlTime(HardCacheType.JSONTYPE, "old", now - 1);
        assertFalse(caches.isExpire(HardCacheType.JSONTYPE, "fresh"));
        assertTrue(caches.isExpire(HardCacheType.JSONTYPE, "old"));
        // A key with no TTL at all counts as expired.
        assertTrue(caches.isExpire(HardCacheType.JSONTYPE, "never"));
        // TTLs are kept per type.
        assertTrue(caches.isExpire(HardCacheType.LOGGERTYPE, "fresh"));

        // The single-type manager follows the same two rules.
        CacheControllerManager single = CacheControllerManager.getInstance();
        single.setCacheTTlTime("fresh", now + 60000);
        assertFalse(single.isExpire("fresh"));
        assertTrue(single.isExpire("never-set"));
    }

    @Test
    public void logUtilsSavesLinesThroughTheLoggerController() {
        LogUtils.i("T", "first line");
        LogUtils.w("T", "second line");
        LogUtils.e("T", "bad line");

        // The main log is stored under the logger type's own value as its key.
        String log = (String) caches.getCacheData(HardCacheType.LOGGERTYPE, HardCacheType.LOGGERTYPE.Value());
        // Each line ends in a newline, and lines keep their call order.
        assertTrue(log, log.indexOf("first line\n") >= 0 && log.indexOf("first line") < log.indexOf("second line\n"));
        assertFalse(log.contains("bad line"));
        // Error lines go under the same key with an error_ prefix instead of into the main log.
        String errors = (String) caches.getCacheData(HardCacheType.LOGGERTYPE, "error_" + HardCacheType.LOGGERTYPE.Value());
        assertTrue(errors, errors.contains("bad line\n"));
    }
}
