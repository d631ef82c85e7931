// Stand-in for the object storage server (not to be had here): a small HTTP server on this machine
// answering the paths RestApi calls. It hands out certifications, opens multipart uploads, keeps
// each part it is sent (its ETag is the part's MD5), lists them, joins them into the object on
// "complete", tells whether an object exists, and serves stored objects for download. The app
// reaches it when the "oss_config" setting's rest_url and trans_url are url().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class OssServer {
    private final HttpServer server;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private final AtomicInteger partsReceived = new AtomicInteger();

    private OssServer(int port) throws IOException {
        server = Listeners.on(port);
        server.createContext("/", this::handle);
        server.start();
    }

    public static OssServer start() throws IOException {
        return new OssServer(0);
    }

    /** Starts the server on localhost at this port. */
    public static OssServer start(int port) throws IOException {
        return new OssServer(port);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public byte[] object(String key) {
        return objects.get(key);
    }

    /** Parts received by uploadpart since the start. */
    public int partsReceived() {
        return partsReceived.get();
    }

    /** Opens a multipart upload whose first parts were already sent, as after a stopped upload. */
    public String openUpload(Map<Integer, byte[]> parts) {
        String uploadId = "up" + sequence.incrementAndGet();
        uploads.put(uploadId, new TreeMap<>(parts));
        return uploadId;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        if (path.startsWith("/v1/oss/object/uploadpart/")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            TreeMap<Integer, byte[]> parts = uploads.get(query.get("uploadId"));
            if (parts == null) {
                answer(exchange, 404, new byte[0]);
                return;
            }
            parts.put(Integer.parseInt(query.get("partNumber")), body);
            partsReceived.incrementAndGet();
            exchange.getResponseHeaders().add("ETag", md5(body));
            answer(exchange, 200, new byte[0]);
            return;
        }
        if (path.startsWith("/v1/oss/object/download/")) {
            byte[] object = objects.get(path.substring(path.lastIndexOf('/') + 1));
            answer(exchange, object == null ? 404 : 200, object == null ? new byte[0] : object);
            return;
        }
        JsonObject request = body.length == 0 ? new JsonObject()
                : new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        JsonElement data = null;
        String code = "200";
        if (path.endsWith("/certification/create")) {
            JsonObject cert = new JsonObject();
            cert.addProperty("certification", "cert" + sequence.incrementAndGet());
            cert.addProperty("expire", 7200);
            data = cert;
        } else if (path.endsWith("/object/isexist")) {
            byte[] object = objects.get(string(request, "object"));
            if (object == null) {
                code = "404";
            } else {
                JsonObject info = new JsonObject();
                info.addProperty("name", string(request, "object"));
                info.addProperty("size", object.length);
                info.addProperty("createtime", "0");
                data = info;
            }
        } else if (path.endsWith("/multiupload/init")) {
            JsonObject init = new JsonObject();
            init.addProperty("uploadid", openUpload(new TreeMap<>()));
            data = init;
        } else if (path.contains("/multiupload/list")) {
            TreeMap<Integer, byte[]> parts = uploads.get(string(request, "uploadid"));
            JsonArray list = new JsonArray();
            if (parts != null) {
                for (Map.Entry<Integer, byte[]> part : parts.entrySet()) {
                    JsonObject p = new JsonObject();
                    p.addProperty("partid", String.valueOf(part.getKey()));
                    p.addProperty("size", part.getValue().length);
                    p.addProperty("etag", md5(part.getValue()));
                    list.add(p);
                }
            }
            JsonObject result = new JsonObject();
            result.add("parts", list);
            data = result;
        } else if (path.endsWith("/multiupload/complete")) {
            TreeMap<Integer, byte[]> parts = uploads.remove(string(request, "uploadid"));
            if (parts == null) {
                code = "404";
            } else {
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                for (byte[] part : parts.values()) {
                    joined.write(part);
                }
                objects.put(string(request, "object"), joined.toByteArray());
            }
        } else {
            answer(exchange, 404, new byte[0]);
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", "200".equals(code) ? "ok" : "not found");
        result.add("data", data);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        answer(exchange, 200, result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new ConcurrentHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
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
