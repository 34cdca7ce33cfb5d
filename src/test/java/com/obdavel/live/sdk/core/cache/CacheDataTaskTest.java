/*
 * Tests CacheDataTask, which reads a cached body by key and hands the parsed result to a
 * CacheDataListener, and the DAO path that writes such bodies. setUp points the core cache
 * controller at a temporary folder, so each test starts with an empty cache. Two tests run a
 * BazaarGetDao request with caching on, then build a second DAO with the same URL and params and
 * expect executeCacheDataTask to return an equal object. The rest cache a body directly and check
 * how each data type number shapes the result.
 */
package com.obdavel.live.sdk.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.core.config.Configuration;
import com.obdavel.core.datacache.impl.CacheControllerManager;
import com.obdavel.live.sdk.business.dto.MZGoodsListExternalDto;
import com.obdavel.live.sdk.business.dto.play.UserInfoDto;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.Paths;
import com.obdavel.testsupport.SdkTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Cached responses: CacheDataTask parses a cached body as its data type says. */
@RunWith(RobolectricTestRunner.class)
public class CacheDataTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Each test gets a new cache root; the second argument is passed as null.
        CacheControllerManager.getInstance().initCoreCaccheController(tmp.getRoot().getAbsolutePath(), null);
    }

    /** Runs a task of the type on a cached body; returns what its listener got. */
    private Object read(int type, String body) {
        // The key includes the type, so each test's body is stored under its own key, and the task
        // is run with that same key.
        CacheControllerManager.getInstance().cacheData("key" + type, body);
        // Holds whichever callback arrives: a list, a single object or a Result; the await below
        // ends once it is set.
        final Object[] got = new Object[1];
        CacheDataTask<UserInfoDto> task = new CacheDataTask<UserInfoDto>(UserInfoDto.class, type);
        task.registerCacheListener(new CacheDataListener<UserInfoDto>() {
            public void onComplete(List<UserInfoDto> data) { got[0] = data; }
            public void onComplete(UserInfoDto data) { got[0] = data; }
            public void onCacheError(Result result) { got[0] = result; }
        });
        task.execute("key" + type);
        SdkTestSupport.await("cache answer", () -> got[0] != null);
        return got[0];
    }

    /** A DAO made as the loaders make it caches its answer and hands it later to a CacheDataListener. */
    @Test
    public void savedAnswerIsHandedToTheCacheListener() {
        SdkTestSupport.startSdk();
        Configuration.getConfiguration().setPublicBasePath(tmp.getRoot().getAbsolutePath());
        BazaarGetDao<MZGoodsListExternalDto> dao = new BazaarGetDao<MZGoodsListExternalDto>(
                Paths.getBASEPATH(), MZGoodsListExternalDto.class, BazaarGetDao.ARRAY_DATA_CHUNK);
        dao.putUrlStern(Paths.MALL_GOODS);
        dao.isCacheData(true);
        dao.putParams("ticket_id", "t-25");
        final boolean[] done = new boolean[1];
        dao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType type) { done[0] = true; }
        });
        // startTask(50) runs the request; onComplete flags the end, and getData then holds the
        // fresh answer.
        dao.startTask(50);
        SdkTestSupport.await("goods answer", () -> done[0]);
        MZGoodsListExternalDto fresh = dao.getData();

        // Next time the same page is asked for, the saved answer can be shown before the request.
        BazaarGetDao<MZGoodsListExternalDto> next = new BazaarGetDao<MZGoodsListExternalDto>(
                Paths.getBASEPATH(), MZGoodsListExternalDto.class, BazaarGetDao.ARRAY_DATA_CHUNK);
        next.putUrlStern(Paths.MALL_GOODS);
        next.putParams("ticket_id", "t-25");
        // Offset 0 and limit 50 are set by hand so the lookup reaches the entry startTask(50)
        // saved, so the saved key is expected to include these paging params.
        next.putParams("offset", 0);
        next.putParams("limit", 50);
        final Object[] got = new Object[1];
        next.executeCacheDataTask(new CacheDataListener<MZGoodsListExternalDto>() {
            public void onComplete(List<MZGoodsListExternalDto> data) { got[0] = data; }
            public void onComplete(MZGoodsListExternalDto data) { got[0] = data; }
            public void onCacheError(Result result) { got[0] = result; }
        });
        SdkTestSupport.await("cached goods", () -> got[0] != null);
        // A Result here would mean a miss or a parse error, so the message shows what came back.
        assertTrue("cached answer, not " + got[0], got[0] instanceof MZGoodsListExternalDto);
        MZGoodsListExternalDto cached = (MZGoodsListExternalDto) got[0];
        // Total, list size and first name are compared to show the cached body parses to the same
        // content.
        assertEquals(fresh.getTotal(), cached.getTotal());
        assertEquals(fresh.getList().size(), cached.getList().size());
        assertEquals(fresh.getList().get(0).getName(), cached.getList().get(0).getName());
    }

    /** A DAO made from a class alone, its URL set later, as the chat loaders make theirs. */
    private static BazaarGetDao<MZGoodsListExternalDto> goodsWithoutUrl() {
        // Built from class and chunk type only; setUtl gets base path and goods path joined into
        // one string.
        BazaarGetDao<MZGoodsListExternalDto> dao = new BazaarGetDao<MZGoodsListExternalDto>(
                MZGoodsListExternalDto.class, BazaarGetDao.ARRAY_DATA_CHUNK);
        dao.setUtl(Paths.getBASEPATH() + Paths.MALL_GOODS);
        dao.putParams("ticket_id", "t-26");
        dao.putParams("offset", 0);
        dao.putParams("limit", 20);
        return dao;
    }

    @Test
    public void daoMadeWithoutUrlReadsWhatItSaved() {
        SdkTestSupport.startSdk();
        Configuration.getConfiguration().setPublicBasePath(tmp.getRoot().getAbsolutePath());
        BazaarGetDao<MZGoodsListExternalDto> dao = goodsWithoutUrl();
        dao.isCacheData(true);
        final Object[] got = new Object[2];
        dao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType type) { got[0] = type; }
        });
        // startTasks runs the request with the params already set, unlike startTask(50) above.
        dao.startTasks();
        SdkTestSupport.await("goods answer", () -> got[0] != null);

        // A fresh DAO built the same way must find the entry the first one saved, so the cache key
        // depends only on URL and params.
        goodsWithoutUrl().executeCacheDataTask(new CacheDataListener<MZGoodsListExternalDto>() {
            public void onComplete(List<MZGoodsListExternalDto> data) { got[1] = data; }
            public void onComplete(MZGoodsListExternalDto data) { got[1] = data; }
            public void onCacheError(Result result) { got[1] = result; }
        });
        SdkTestSupport.await("cached goods", () -> got[1] != null);
        assertTrue("cached answer, not " + got[1], got[1] instanceof MZGoodsListExternalDto);
        // The first id carries the ticket id, showing the cached answer is the one for t-26.
        assertEquals("t-26-g1", ((MZGoodsListExternalDto) got[1]).getList().get(0).getId());
    }

    @Test
    public void listUnderData() {
        // Type 0 maps an array under data to a list.
        List<UserInfoDto> list = (List<UserInfoDto>) read(0,
                "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"nickname\":\"a\"},{\"nickname\":\"b\"}]}");
        assertEquals(2, list.size());
        assertEquals("b", list.get(1).getNickname());
    }

    @Test
    public void objectUnderData() {
        // Type 1 maps an object under data to one DTO.
        UserInfoDto user = (UserInfoDto) read(1, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"nickname\":\"solo\"}}");
        assertEquals("solo", user.getNickname());
    }

    @Test
    public void statusOnlyGoesToTheErrorWithCodeAndMsg() {
        // Type 3 with no data field goes to onCacheError, carrying the body's code and msg.
        Result result = (Result) read(3, "{\"code\":403,\"msg\":\"denied\"}");
        assertEquals(403, result.getCode());
        assertEquals("denied", result.getErrmsg());
    }

    @Test
    public void backToBackObjectsBecomeAList() {
        // Type 5 reads two JSON objects written back to back, with no wrapper, as a list of two in
        // order.
        List<UserInfoDto> list = (List<UserInfoDto>) read(5, "{\"nickname\":\"x\"}{\"nickname\":\"y\"}");
        assertEquals(2, list.size());
        assertEquals("x", list.get(0).getNickname());
        assertEquals("y", list.get(1).getNickname());
    }
}
