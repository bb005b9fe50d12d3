/*
 * Runs HttpWorker against a local JDK HttpServer on a free port, to check request encoding,
 * response status, headers and body delivery. The native chunk callback is shadowed to collect the
 * body bytes and the last handle, and the test subscribes to the EventBus to record begin and end
 * events. Each test calls performRequest, then reads the status, walks the headers with the
 * worker's inner HeaderIterator, and calls readBody with a native handle. The success, HTTP error
 * and malformed URL cases all post begin and then end.
 */
package com.zf3.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zf3.network.events.NetworkRequestBegin;
import com.zf3.network.events.NetworkRequestEnd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HttpWorkerTest.ShadowHttpWorker.class})
public class HttpWorkerTest {
    /** Records the body chunks that Java hands to the engine. */
    @Implements(HttpWorker.class)
    public static class ShadowHttpWorker {
        /**
         * Bytes from every onChunk call are appended, so a body split across several reads comes
         * back whole; setUp resets it.
         */
        static final ByteArrayOutputStream chunks = new ByteArrayOutputStream();
        /**
         * The handle from the most recent onChunk call.
         */
        static long handle;

        @Implementation
        protected static void onChunk(long nativeWorkerHandle, byte[] buffer, int readBytes) {
            handle = nativeWorkerHandle;
            chunks.write(buffer, 0, readBytes);
        }
    }

    private HttpServer server;
    private final List<Class<?>> events = new ArrayList<>();
    private String receivedMethod;
    private String receivedToken;
    private String receivedBody;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and url() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Stores what arrived, so the test can check the method, header and body after
        // performRequest returns.
        server.createContext("/ok", exchange -> {
            receivedMethod = exchange.getRequestMethod();
            receivedToken = exchange.getRequestHeaders().getFirst("X-Token");
            receivedBody = new String(exchange.getRequestBody().readAllBytes());
            exchange.getResponseHeaders().add("X-Reply", "yes");
            respond(exchange, 200, "hello");
        });
        server.createContext("/missing", exchange -> respond(exchange, 404, "not here"));
        server.start();
        ShadowHttpWorker.chunks.reset();
        // Registered per test instance, so events holds only this test's begin and end posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Subscribe
    public void onBegin(NetworkRequestBegin event) {
        events.add(NetworkRequestBegin.class);
    }

    @Subscribe
    public void onEnd(NetworkRequestEnd event) {
        events.add(NetworkRequestEnd.class);
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        // The content length is the string's char count, which equals its byte count for the ASCII
        // bodies used here.
        exchange.sendResponseHeaders(status, body.length());
        exchange.getResponseBody().write(body.getBytes());
        exchange.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void postHandsStatusHeadersAndBodyToTheEngine() {
        HttpRequest request = new HttpRequest(1, url("/ok"));
        request.addHeader("X-Token", "abc");
        // "a b" is form-encoded with the space as '+', which gives the body "q=a+b" that the
        // server asserts.
        request.addParameter("q", "a b");
        // Parameters win over data.
        request.setData("unsent".getBytes());
        request.setTimeout(5000);
        HttpWorker worker = new HttpWorker();

        worker.performRequest(request);

        assertEquals("POST", receivedMethod);
        assertEquals("abc", receivedToken);
        assertEquals("q=a+b", receivedBody);
        assertEquals(Arrays.asList(NetworkRequestBegin.class, NetworkRequestEnd.class), events);
        assertEquals(200, worker.responseCode());
        // HeaderIterator is an inner class bound to this worker; next() is called before each
        // key() and value().
        HttpWorker.HeaderIterator headers = worker.new HeaderIterator();
        String reply = null;
        while (headers.next()) {
            // Compared ignoring case because the JDK server normalizes the case of header names.
            if ("X-Reply".equalsIgnoreCase(headers.key())) {
                reply = headers.value();
            }
        }
        assertEquals("yes", reply);
        // For this 200 response, readBody hands "hello" to onChunk with handle 42 and returns
        // true.
        assertTrue(worker.readBody(42L));
        assertEquals("hello", ShadowHttpWorker.chunks.toString());
        assertEquals(42L, ShadowHttpWorker.handle);
    }

    @Test
    public void errorStatusHandsOnTheErrorBodyAndReadBodyFails() {
        HttpWorker worker = new HttpWorker();

        worker.performRequest(new HttpRequest(0, url("/missing")));

        assertEquals(404, worker.responseCode());
        // For a 404, readBody returns false but still hands the error body to onChunk.
        assertFalse(worker.readBody(7L));
        assertEquals("not here", ShadowHttpWorker.chunks.toString());
        assertEquals(Arrays.asList(NetworkRequestBegin.class, NetworkRequestEnd.class), events);
    }

    @Test
    public void malformedUrlEndsTheRequestWithoutAResponse() {
        HttpWorker worker = new HttpWorker();

        // A URL without a scheme cannot be opened, yet begin and end are both posted; the status
        // stays 0, and there are no headers and no body.
        worker.performRequest(new HttpRequest(0, "no scheme/ok"));

        assertEquals(Arrays.asList(NetworkRequestBegin.class, NetworkRequestEnd.class), events);
        assertEquals(0, worker.responseCode());
        assertFalse(worker.new HeaderIterator().next());
        assertFalse(worker.readBody(7L));
        assertEquals(0, ShadowHttpWorker.chunks.size());
    }
}
