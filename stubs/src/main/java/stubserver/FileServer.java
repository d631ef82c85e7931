// Stand-in for the IM file server's HTTP API (not to be had here): a small HTTP server on this
// machine. POST file/v5/app/uploadfile stores the body under its X-KEY header, GET
// file/v5/app/download answers the bytes stored under X-KEY (a thumbnail key, the file's key with
// "#tn<level>" added, answers the file itself: no picture is scaled here; 404 when none), and POST
// file/v5/app/copy (a JSON body of bucketIds, fileKeys and newKeys) stores each file again under its
// new key (404 when one is not there). The app reaches it when FileSDK.HTTP_HOST (the "fileHttpV5"
// setting) is url(). A test may hold the uploads that come (holdUploads) until it lets them go on
// (release), so that a transfer is under way while the app stops it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class FileServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile CountDownLatch hold;
    private final Semaphore held = new Semaphore(0);

    private FileServer(int port) throws IOException {
        server = Listeners.on(port);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port. */
    public static FileServer start() throws IOException {
        return new FileServer(0);
    }

    /** Starts the server on localhost at this port (the im_file_v5_host setting's). */
    public static FileServer start(int port) throws IOException {
        return new FileServer(port);
    }

    /** What FileSDK.HTTP_HOST is set to, ending in "/". */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public byte[] stored(String key) {
        return files.get(key);
    }

    /** Holds each upload that comes from now on, before its body is read, until release(). */
    public void holdUploads() {
        hold = new CountDownLatch(1);
    }

    /** Whether an upload came and is held, waiting up to the time given. */
    public boolean awaitHeldUpload(long millis) throws InterruptedException {
        return held.tryAcquire(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets the held uploads and the ones to come go on. */
    public void release() {
        CountDownLatch current = hold;
        hold = null;
        if (current != null) {
            current.countDown();
        }
    }

    public void stop() {
        release();
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = exchange.getRequestHeaders().getFirst("X-KEY");
        CountDownLatch current = hold;
        if (current != null && path.endsWith("/file/v5/app/uploadfile")) {
            held.release();
            try {
                current.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // a body cut short (its sender stopped) fails here, and nothing is kept
        byte[] body = read(exchange.getRequestBody());
        if (path.endsWith("/file/v5/app/uploadfile") && key != null) {
            files.put(key, body);
            answer(exchange, 200, ("{\"key\":\"" + key + "\"}").getBytes("UTF-8"));
        } else if (path.endsWith("/file/v5/app/download") && key != null) {
            byte[] file = files.get(key);
            if (file == null && key.contains("#tn")) {
                file = files.get(key.substring(0, key.indexOf("#tn")));
            }
            if (file == null) {
                answer(exchange, 404, new byte[0]);
            } else {
                answer(exchange, 200, file);
            }
        } else if (path.endsWith("/file/v5/app/copy")) {
            // each file of fileKeys is stored again under its key of newKeys
            JsonObject copy = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray from = copy.getAsJsonArray("fileKeys");
            JsonArray to = copy.getAsJsonArray("newKeys");
            for (int i = 0; i < to.size(); i++) {
                byte[] file = files.get(from.get(i).getAsString());
                if (file == null) {
                    answer(exchange, 404, new byte[0]);
                    return;
                }
                files.put(to.get(i).getAsString(), file);
            }
            answer(exchange, 200, new byte[0]);
        } else {
            answer(exchange, 404, new byte[0]);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
