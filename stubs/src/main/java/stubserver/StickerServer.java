// Stand-in for the sticker server (not to be had here): a small HTTP server on this machine that
// answers, under /emoticon/ (the imm_api setting is StickerCore's base), the calls of StickerClient.
// It holds the sticker packages that whoever starts it adds, each with its stickers and their
// pictures, and for each user (told apart by the accessToken header) the packages added and their
// order, the user's own stickers (copied from a package, named by a file key, or uploaded) and their
// order, and the stickers that users answered messages with.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class StickerServer {

    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger();
    /** The packages and every sticker (packages' and users' own), by id; the pictures by sticker id. */
    private final Map<String, JsonObject> packages = new LinkedHashMap<>();
    private final Map<String, JsonObject> stickers = new LinkedHashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    /** Each user's added packages and own stickers, by id, each with its seq (higher shows first). */
    private final Map<String, Map<String, Integer>> added = new HashMap<>();
    private final Map<String, Map<String, Integer>> own = new HashMap<>();
    private final List<JsonObject> replies = new ArrayList<>();

    public StickerServer(int port) throws IOException {
        server = Listeners.on(port);
        server.createContext("/emoticon/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A package with a sticker of each given picture; the first picture is the package's icon. */
    public synchronized StickerServer addPackage(String id, String name, byte[]... stickerPictures) {
        JsonObject pack = new JsonObject();
        pack.addProperty("id", id);
        pack.addProperty("name", name);
        pack.addProperty("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        packages.put(id, pack);
        for (byte[] picture : stickerPictures) {
            JsonObject sticker = sticker(id, picture);
            if (!pack.has("smallPicUrl")) {
                pack.addProperty("smallPicUrl", sticker.get("smallpicUrl").getAsString());
                pack.addProperty("bigPicUrl", sticker.get("bigpicUrl").getAsString());
            }
        }
        return this;
    }

    /** The ids of the packages that the user of the token added, first shown first. */
    public synchronized List<String> addedPackages(String token) {
        List<String> list = new ArrayList<>(added.getOrDefault(token, new HashMap<>()).keySet());
        list.sort((a, b) -> added.get(token).get(b) - added.get(token).get(a));
        return list;
    }

    private JsonObject sticker(String packageId, byte[] picture) {
        JsonObject sticker = new JsonObject();
        String id = String.valueOf(1000 + ids.incrementAndGet());
        sticker.addProperty("emotionId", id);
        sticker.addProperty("packageId", packageId);
        sticker.addProperty("seq", stickers.size());
        sticker.addProperty("bigpicUrl", url() + "emoticon/showBigpicByEmotId?thumbnail=0&id=" + id);
        sticker.addProperty("smallpicUrl", url() + "emoticon/showBigpicByEmotId?thumbnail=1&id=" + id);
        stickers.put(id, sticker);
        pictures.put(id, picture);
        return sticker;
    }

    private static int next(Map<String, Integer> seqs) {
        int max = -1;
        for (int seq : seqs.values()) {
            max = Math.max(max, seq);
        }
        return max + 1;
    }

    private JsonArray ownStickers(Map<String, Integer> mine) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : mine.entrySet()) {
            JsonObject s = stickers.get(e.getKey()).deepCopy();
            s.addProperty("seq", e.getValue());
            list.add(s);
        }
        return list;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** The parts of a multipart/form-data body, by name (a file part's bytes as ISO-8859-1 text). */
    static Map<String, String> parts(HttpExchange exchange, byte[] body) {
        Map<String, String> parts = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end > 0 && name > 0 && name < end) {
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(end + 4, part.length() - 2));
            }
        }
        return parts;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("accessToken"));
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath().substring("/emoticon/".length());
        JsonObject body = raw.length > 0 && !path.equals("addCustomEmoticon")
                ? new Gson().fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class) : new JsonObject();
        Map<String, Integer> mine = added.computeIfAbsent(token, k -> new LinkedHashMap<>());
        Map<String, Integer> custom = own.computeIfAbsent(token, k -> new LinkedHashMap<>());
        JsonElement data = null;
        int code = 0;
        switch (path) {
            case "showBigpicByEmotId": {
                byte[] picture = pictures.get(q.get("id"));
                exchange.sendResponseHeaders(picture == null ? 404 : 200, picture == null ? -1 : picture.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (picture != null) {
                        out.write(picture);
                    }
                }
                return;
            }
            case "packageList": {
                JsonArray list = new JsonArray();
                for (JsonObject pack : packages.values()) {
                    JsonObject p = pack.deepCopy();
                    p.addProperty("userAdd", mine.containsKey(p.get("id").getAsString()));
                    p.addProperty("seq", mine.getOrDefault(p.get("id").getAsString(), 0));
                    list.add(p);
                }
                data = list;
                break;
            }
            case "addEmoticonPackageToUser":
            case "removeEmoticonPackageToUser": {
                String id = body.get("id").getAsString();
                if (!packages.containsKey(id)) {
                    code = 404;
                } else if (path.startsWith("add")) {
                    mine.putIfAbsent(id, next(mine));
                } else {
                    mine.remove(id);
                }
                break;
            }
            case "sortPackage":
                for (JsonElement each : body.getAsJsonArray("sorts")) {
                    String id = each.getAsJsonObject().get("id").getAsString();
                    if (mine.containsKey(id)) {
                        mine.put(id, each.getAsJsonObject().get("seq").getAsInt());
                    }
                }
                break;
            case "showEmoticonList": {
                JsonArray list = new JsonArray();
                for (JsonObject s : stickers.values()) {
                    if (s.get("packageId").getAsString().equals(q.get("id"))) {
                        list.add(s);
                    }
                }
                data = list;
                break;
            }
            case "listCustomEmoticon":
                data = ownStickers(custom);
                break;
            case "addCustomEmoticon": {
                Map<String, String> parts = parts(exchange, raw);
                JsonObject from = stickers.get(parts.get("emoticonId"));
                String file = parts.containsKey("file") ? parts.get("file") : parts.get("fileKey");
                if (from == null && file == null) {
                    code = 404;
                    break;
                }
                JsonObject s = sticker("-1", from != null ? pictures.get(from.get("emotionId").getAsString()) : file.getBytes(StandardCharsets.ISO_8859_1));
                if (parts.containsKey("bigpicWidth")) {
                    s.addProperty("width", Integer.parseInt(parts.get("bigpicWidth")));
                    s.addProperty("height", Integer.parseInt(parts.get("bigpicHeight")));
                }
                int seq = next(custom);
                custom.put(s.get("emotionId").getAsString(), seq);
                data = ownStickers(Collections.singletonMap(s.get("emotionId").getAsString(), seq)).get(0);
                break;
            }
            case "topCustomEmoticon":
            case "removeCustomEmoticon": {
                JsonArray seqs = new JsonArray();
                for (JsonElement id : body.getAsJsonArray("ids")) {
                    if (path.startsWith("remove")) {
                        custom.remove(id.getAsString());
                    } else if (custom.containsKey(id.getAsString())) {
                        custom.put(id.getAsString(), next(custom));
                        seqs.add(custom.get(id.getAsString()));
                    }
                }
                data = path.startsWith("top") ? seqs : null;
                break;
            }
            case "reply/save": {
                JsonObject reply = new JsonObject();
                reply.add("mid", body.get("mid"));
                reply.add("stickerId", body.get("stickerId"));
                reply.add("senderName", body.get("senderName"));
                reply.add("senderAppKey", body.get("appKey"));
                reply.addProperty("timestamp", System.currentTimeMillis());
                replies.add(reply);
                break;
            }
            case "reply/list": {
                JsonArray list = new JsonArray();
                for (JsonObject reply : replies) {
                    if (reply.get("mid").getAsString().equals(q.get("mid"))) {
                        list.add(reply);
                    }
                }
                data = list;
                break;
            }
            default:
                code = 404;
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", code == 0 ? "ok" : "not found");
        if (data != null) {
            result.add("data", data);
        }
        byte[] bytes = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
