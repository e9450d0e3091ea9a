/*
 * Runs the upload task synchronously against a local JDK HTTP server and records each callback
 * call. One case checks that the request arrives gzip-compressed with the given header, and that
 * the reply's status, body and headers reach the callback. The other case points at a port with no
 * listener and expects status 0 with an IOException and no body.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpPostTaskTest {
    private final List<Object[]> results = new ArrayList<>();
    /**
     * Each callback call is stored as one array: index 0 is the app id, 1 the status, 2 the error,
     * 3 the response body and 4 the headers.
     */
    private final UploadCallback callback = (appId, status, error, response, headers) ->
            results.add(new Object[] {appId, status, error, response, headers});
    /**
     * Runnable::run as the executor runs each submitted task inline on the calling thread.
     */
    private final NetworkClient client = new NetworkClient(new AppLogger("post"), new CommonUtils(), Runnable::run);

    @Test
    public void postsGzipBodyAndReportsResponse() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back from getAddress
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> received = new ArrayList<>();
        server.createContext("/up", exchange -> {
            received.add(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            received.add(exchange.getRequestHeaders().getFirst("Key"));
            // The body is unzipped here, so receiving hello proves the client sent it
            // gzip-compressed.
            received.add(new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes()));
            exchange.getResponseHeaders().add("Reply", "yes");
            exchange.sendResponseHeaders(201, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/up");
            new HttpPostTask(client, "app", url, "hello".getBytes(), Collections.singletonMap("Key", "v"), callback).run();
        } finally {
            server.stop(0);
        }
        assertEquals(List.of("gzip", "v", "hello"), received);
        Object[] result = results.get(0);
        assertEquals("app", result[0]);
        assertEquals(201, result[1]);
        assertNull(result[2]);
        assertEquals("ok", new String((byte[]) result[3]));
        assertEquals(List.of("yes"), ((Map<?, ?>) result[4]).get("Reply"));
        assertTrue(ShadowLog.getLogsForTag("post").get(0).msg.startsWith("Uploading data. size: "));
    }

    @Test
    public void reportsFailedConnectionToCallback() throws Exception {
        int port;
        // Binding to port 0 and closing the socket at once yields a port that most likely has
        // nothing listening, so the connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        URL url = new URL("http://127.0.0.1:" + port + "/up");
        new HttpPostTask(client, "app", url, new byte[1], null, callback).run();
        assertEquals(0, results.get(0)[1]);
        assertTrue(results.get(0)[2] instanceof IOException);
        assertNull(results.get(0)[3]);
    }
}
