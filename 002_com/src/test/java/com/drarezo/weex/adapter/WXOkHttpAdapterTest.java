package com.drarezo.weex.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A Weex page's request goes out through OkHttp and its answer comes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class WXOkHttpAdapterTest {
    private HttpServer server;
    private String seen;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            seen = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Page") + " " + body;
            byte[] answer = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private WXResponse send(String path, String method, String body) throws Exception {
        WXRequest request = new WXRequest();
        request.url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        request.method = method;
        request.body = body;
        request.paramMap = Map.of("X-Page", "home");
        CountDownLatch done = new CountDownLatch(1);
        WXResponse[] result = new WXResponse[1];
        new WXOkHttpAdapter(RuntimeEnvironment.getApplication()).sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            public void onHttpStart() {
            }

            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
            }

            public void onHttpUploadProgress(int uploadProgress) {
            }

            public void onHttpResponseProgress(int loadedLength) {
            }

            public void onHttpFinish(WXResponse response) {
                result[0] = response;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void postSendsBodyAndHeadersAndHandsBackTheAnswer() throws Exception {
        WXResponse response = send("/echo", "POST", "a=1");
        assertEquals("POST home a=1", seen);
        assertEquals("200", response.statusCode);
        assertArrayEquals("{\"ok\":true}".getBytes(StandardCharsets.UTF_8), response.originalData);
    }

    @Test
    public void errorStatusKeepsNoBody() throws Exception {
        WXResponse response = send("/missing", "GET", null);
        assertEquals("404", response.statusCode);
        assertNull(response.originalData);
    }

    @Test
    public void unreachableServerReportsMinusOne() throws Exception {
        server.stop(0);
        WXResponse response = send("/echo", "GET", null);
        assertEquals("-1", response.statusCode);
        assertEquals("-1", response.errorCode);
    }
}
