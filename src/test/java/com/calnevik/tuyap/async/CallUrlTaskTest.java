/*
 * Checks CallUrlTask against a local HttpServer on a free port. /ok answers 200, and every other
 * path answers 404 with the same two-line JSON body. call starts a task and then, up to 500 times,
 * sleeps 10 ms and idles the main looper, about five seconds in all. The idling lets callbacks
 * posted to the main thread run until the Result listener records an outcome.
 */
package com.calnevik.tuyap.async;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A plain Application is used, so the app's own Application class is not created for these
 * network-only tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallUrlTaskTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Only the exact path /ok counts as success.
            boolean ok = ex.getRequestURI().getPath().equals("/ok");
            byte[] body = "[{\"a\":1},\n{\"b\":2}]".getBytes(StandardCharsets.UTF_8);
            // The 404 still carries the body, so the empty result expected for it shows the task
            // discards non-200 bodies.
            ex.sendResponseHeaders(ok ? 200 : 404, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() { server.stop(0); }

    /**
     * Keeps the last callback's values; done is set by both callbacks so call can stop waiting on
     * either.
     */
    private static class Result implements CallUrlTask.Listener {
        String response, url, tag;
        boolean failed, done;
        @Override public void onCallUrlTaskFinished(String response, String stringUrl, String tag) {
            this.response = response; this.url = stringUrl; this.tag = tag; done = true;
        }
        @Override public void onCallUrlTaskFailed() { failed = true; done = true; }
    }

    private Result call(String url) throws InterruptedException {
        Result r = new Result();
        new CallUrlTask(r, "TAG").execute(url);
        for (int i = 0; i < 500 && !r.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("listener called", r.done);
        return r;
    }

    @Test
    public void okGivesBodyJoinedWithoutLineBreaks() throws Exception {
        Result r = call(base + "/ok");
        // The newline between the body's two lines is gone in the result.
        assertEquals("[{\"a\":1},{\"b\":2}]", r.response);
        assertEquals(base + "/ok", r.url);
        assertEquals("TAG", r.tag);
    }

    @Test
    public void otherStatusGivesEmptyStringAndUnreachableHostFails() throws Exception {
        Result notFound = call(base + "/missing");
        assertFalse(notFound.failed);
        assertEquals("", notFound.response);
        // With the server stopped the connection cannot be made, so the failure callback is
        // expected instead of a response.
        server.stop(0);
        Result down = call(base + "/ok");
        assertTrue(down.failed);
    }
}
