/*
 * Calls HttpRequestProcessorAdapter and HttpUrlEncoder through the SWIG director upcalls that
 * native code uses. Requests go to a local JDK HttpServer that records each request's method,
 * Content-Type and body, and answers 200 "ok" as text/plain. Results come back through the
 * one-element status, body and headers arrays, which process fills. process returns 0 on success
 * and 5001 for a cancelled request id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zenbevio.httplib.jni.directorJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestProcessorAdapterTest {
    private HttpServer server;
    private final List<String> received = new ArrayList<>();
    /**
     * The processor is one shared instance, so each test uses its own request id and a cancel in
     * one test cannot affect another.
     */
    private final HttpRequestProcessorAdapter processor = HttpRequestProcessorAdapter.instance;
    /**
     * The one-element arrays serve as out parameters: process writes the status, the response body
     * and the header bytes into slot 0.
     */
    private final int[] status = new int[1];
    private final byte[][] body = new byte[1][];
    private final byte[][] headers = new byte[1][];

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which post reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                + " " + new String(exchange.getRequestBody().readAllBytes()));
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            // The length 2 matches the two bytes of "ok" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Calls process as the engine's director upcall does: POST, with a raw and a form body. */
    private int post(int requestId, String formBody, String rawBody, int headerContainer) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        return directorJNI.SwigDirector_IHttpRequestProcessor_process(processor, requestId, url.getBytes(), new byte[0], 1,
            formBody.getBytes(), new byte[0], 0, rawBody.getBytes(), headerContainer, status, body, headers);
    }

    @Test
    public void processPerformsTheRequestAndFillsTheResults() {
        // makeHeaderContainer returns a handle that setHeader fills and process reads, so this
        // Content-Type replaces the form default.
        int container = directorJNI.SwigDirector_IHttpRequestProcessor_makeHeaderContainer(processor);
        assertTrue(directorJNI.SwigDirector_IHttpRequestProcessor_setHeader(processor, container, "Content-Type".getBytes(), "application/json".getBytes()));

        assertEquals(0, post(1, "", "{\"a\":1}", container));

        assertEquals("POST application/json {\"a\":1}", received.get(0));
        assertEquals(200, status[0]);
        assertEquals("ok", new String(body[0]));
        assertEquals("text/plain", new String(headers[0]));
    }

    @Test
    public void withoutRawBodyTheFormBodyIsSent() {
        // With an empty raw body, the form body is sent with the form-urlencoded Content-Type.
        assertEquals(0, post(2, "x=1", "", 0));

        assertEquals("POST application/x-www-form-urlencoded x=1", received.get(0));
    }

    @Test
    public void cancelledIdAnswers5001UntilReused() {
        // Cancelling an id before its request makes process return 5001 without contacting the
        // server. reuse clears that mark, so the same id then goes through.
        assertTrue(directorJNI.SwigDirector_IHttpRequestProcessor_cancel(processor, 3));
        assertEquals(5001, post(3, "x=1", "", 0));
        assertTrue(received.isEmpty());

        assertTrue(directorJNI.SwigDirector_IHttpRequestProcessor_reuse(processor, 3));
        assertEquals(0, post(3, "x=1", "", 0));
        assertEquals(1, received.size());
    }

    @Test
    public void urlEncoderEncodesAndDecodesUtf8() {
        HttpUrlEncoder encoder = new HttpUrlEncoder();
        byte[] encoded = directorJNI.SwigDirector_IHttpUrl_urlEncode(encoder, "a b&\u00e9".getBytes(StandardCharsets.UTF_8));

        // A space becomes +, & becomes %26, and é becomes its two UTF-8 bytes, each
        // percent-encoded.
        assertEquals("a+b%26%C3%A9", new String(encoded, StandardCharsets.UTF_8));
        assertEquals("a b&\u00e9", new String(directorJNI.SwigDirector_IHttpUrl_urlDecode(encoder, encoded), StandardCharsets.UTF_8));
    }
}
