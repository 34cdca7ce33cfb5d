/*
 * Drives request objects against a local HttpServer whose single handler picks its answer by path:
 * a JSON body with code 200 by default, the request body echoed for /form, a 404 for /missing,
 * plain HTML for /text, status headers for /header, and a 1.5 second delay for /slow. A shared
 * listener from listen stores how each request ended in one-slot arrays, and two latches let a
 * test wait on the server's side. URLs are built while the server runs, since the port comes from
 * its bound address.
 */
package com.obdavel.core.base.datainterface.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.core.base.image.ImageDownloader;
import com.obdavel.core.coreutils.URLParamsUtils;
import com.obdavel.core.http.HttpError;
import com.obdavel.core.http.impl.ByteRequest;
import com.obdavel.core.http.impl.ImgHttpClientStack;
import com.obdavel.live.sdk.business.dto.InitAppDto;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.BazaarPostDao;
import com.obdavel.live.sdk.core.netwock.BitmapUploadDao;
import com.obdavel.live.sdk.core.netwock.ImageDownloadDao;
import com.obdavel.testsupport.SdkTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The error paths of a request, each answered by a small handler of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    private HttpServer server;

    /**
     * One-slot arrays so the anonymous listener can set them; JUnit creates a new test instance
     * per method, so they start empty in each test.
     */
    private final Result[] error = {null};

    private final boolean[] cancelled = {false};

    private final boolean[] completed = {false};

    /**
     * Counted down when /slow is reached, before its sleep, so a test can cancel a request known
     * to be in flight.
     */
    private final CountDownLatch received = new CountDownLatch(1);

    /**
     * Counted down in a finally after a 200 answer is written or its writing fails; a /missing
     * answer returns earlier and never counts.
     */
    private final CountDownLatch answered = new CountDownLatch(1);

    /** The query of the last request. */
    private volatile String lastQuery;

    /** The offsets that /paged was asked for. */
    private final List<String> offsets = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.startSdk();
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The raw query keeps its percent-encoding, so later checks compare against the form
            // actually sent.
            lastQuery = exchange.getRequestURI().getRawQuery();
            byte[] body = "{\"code\":200,\"msg\":\"ok\",\"data\":{}}".getBytes("UTF-8");
            if (path.equals("/paged")) {
                // Records the digits of the offset parameter in arrival order, or none when the
                // query has no offset.
                Matcher offset = Pattern.compile("offset=(\\d+)").matcher(exchange.getRequestURI().getQuery());
                offsets.add(offset.find() ? offset.group(1) : "none");
            } else if (path.equals("/form")) {
                // Echoing the form body makes the post helpers' return value equal to what they
                // encoded.
                body = exchange.getRequestBody().readAllBytes();
            }
            if (path.equals("/missing")) {
                // Length 7 matches the seven bytes of missing.
                exchange.sendResponseHeaders(404, 7);
                exchange.getResponseBody().write("missing".getBytes("UTF-8"));
                exchange.close();
                return;
            } else if (path.equals("/text")) {
                body = "<html>no json</html>".getBytes("UTF-8");
            } else if (path.equals("/header")) {
                // The HTTP status stays 200; only these headers carry the 401 and the message the
                // test expects as the error.
                exchange.getResponseHeaders().add("code", "401");
                exchange.getResponseHeaders().add("errmsg", "expired");
            } else if (path.equals("/slow")) {
                received.countDown();
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    // Interrupted, the handler returns without answering and without counting
                    // answered down.
                    return;
                }
            }
            try {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            } finally {
                // In a finally, so a write that throws still releases a test waiting on answered.
                answered.countDown();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private BazaarGetDao<InitAppDto> request(String url) {
        return listen(new BazaarGetDao<InitAppDto>(url, InitAppDto.class, 1));
    }

    /** The request with a listener that records how it ended. */
    private <D extends IDao<?>> D listen(D dao) {
        dao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType type) {
                completed[0] = true;
            }

            @Override
            public void onError(Result result) {
                error[0] = result;
            }

            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        });
        return dao;
    }

    private String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    private Result failureOf(String url) {
        request(url).asyncDoAPI();
        SdkTestSupport.await("an error for " + url, () -> error[0] != null);
        return error[0];
    }

    @Test
    public void aServerNobodyListensOnIsNoNetwork() {
        String url = url("/gone");
        // The URL was built first; once the server stops nothing listens on that port, and the
        // request is expected to fail with -900009.
        server.stop(0);
        assertEquals(-900009, failureOf(url).getCode());
    }

    @Test
    public void anAnswerThatIsNotJsonCannotBeParsed() {
        assertEquals(100092, failureOf(url("/text")).getCode());
    }

    @Test
    public void aStatusInTheAnswerHeadersIsAnError() {
        Result result = failureOf(url("/header"));
        assertEquals(401, result.getCode());
        assertEquals("expired", result.getErrmsg());
    }

    @Test
    public void daosMadeFromAUrlAloneCompleteOnTheirAnswer() {
        BasicPostImgDao<Object> upload = listen(new BasicPostImgDao<Object>(url("/upload")));
        upload.putParams("img", "[]");
        upload.asyncDoAPI();
        // Waiting on either outcome lets an error end the wait at once, and the assertion then
        // reports it.
        SdkTestSupport.await("the upload's answer", () -> completed[0] || error[0] != null);
        assertTrue(completed[0]);

        // Both requests share the flags, so completed is reset before the second.
        completed[0] = false;
        BazaarGetDao<Object> get = listen(new BazaarGetDao<Object>(url("/ok")));
        get.asyncDoAPI();
        SdkTestSupport.await("the answer", () -> completed[0] || error[0] != null);
        assertTrue(completed[0]);
        assertEquals(Integer.valueOf(200), get.getStatus());
    }

    @Test
    public void pagesStepByTheirOwnSize() {
        BazaarGetDao<InitAppDto> dao = request(url("/paged"));
        // startTask asks for offset 0 and nextTask advances by the same page size of 10, so the
        // offsets arrive as 0 then 10.
        dao.startTask(10);
        SdkTestSupport.await("the first page", () -> completed[0]);
        completed[0] = false;
        dao.nextTask(10);
        SdkTestSupport.await("the second page", () -> completed[0]);
        assertEquals(Arrays.asList("0", "10"), offsets);
    }

    @Test
    public void imageRequestsSendTheirSignedParameters() {
        ImageDownloadDao dao = listen(new ImageDownloadDao(url("/pic")));
        dao.putParams("w", "64");
        dao.asyncDoAPI();
        // only what was sent counts here
        SdkTestSupport.await("the answer", () -> completed[0] || error[0] != null);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("w", "64");
        // The expected key is computed here from the same URL and parameters, so the query must
        // carry both w=64 and that key.
        String key = URLParamsUtils.initGeneralKey(url("/pic"), params);
        assertTrue(lastQuery, lastQuery.contains("w=64") && lastQuery.contains("key=" + key));
    }

    @Test
    public void postSendsAFormBody() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", "a b&c");
        // Form encoding turns the space into + and the & into %26, and /form echoes the body back,
        // so each helper returns the encoded form.
        assertEquals("name=a+b%26c", BazaarPostDao.post(url("/form"), form));
        assertEquals("name=a+b%26c", BitmapUploadDao.post(url("/form"), form));
    }

    @Test
    public void refusedRequestsGiveTheirConnectionsBack() throws Exception {
        // each stack's client pools 20 connections a host
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("img", "[]");
        // 21 rounds exceed a pool of 20 by one, so if a refused answer kept its connection, the
        // final requests to /ok would find none free.
        for (int i = 0; i < 21; i++) {
            assertNull(ImageDownloader.getImage(url("/missing")));
            try {
                ImgHttpClientStack.getInstance().performRequest(new ByteRequest(2, url("/missing"), params, null));
                // Reached only when a 404 came back as a normal result.
                fail("404 taken as an answer");
            } catch (HttpError expected) {
                // refused
            }
        }
        assertNotNull(ImageDownloader.getImage(url("/ok")));
        assertNotNull(ImgHttpClientStack.getInstance().performRequest(new ByteRequest(2, url("/ok"), params, null)).getResult());
    }

    @Test
    public void aCancelledRequestReportsOnlyItsCancellation() throws Exception {
        BazaarGetDao<InitAppDto> dao = request(url("/slow"));
        dao.asyncDoAPI();
        // Cancelling only after the server has the request tests cancellation of a request in
        // flight, not one that was never sent.
        assertTrue(received.await(10, TimeUnit.SECONDS));
        dao.taskCancel();
        SdkTestSupport.await("the cancellation", () -> cancelled[0]);
        // whether the answer still reaches the client or not, the listener must not hear it
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // A pause after the answer gives any late delivery time to reach the listener before the
        // final check.
        Thread.sleep(300);
        SdkTestSupport.await("the main looper", () -> true);
        // Only onCancel may have fired: no completion and no error.
        assertTrue(!completed[0] && error[0] == null);
    }
}
