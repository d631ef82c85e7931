// Stand-in for the app-management (MAM) server (not to be had here): a small HTTP server on this
// machine that answers, under /mam/v5/, the calls of MamRestClient from what whoever starts it
// adds: start-page ads, the screenshots of a module's version, the data erases waiting for a
// device, the comments that users send, from which it works out each module's score, and each
// user's favorites (added, listed page by page with their filters, deleted), and the app's latest
// released version that update checks get; the feedback users send is kept (its text), and its
// page (feedback, the system configuration's pc_feedback address) is a form that sends it.
// Point the app's mam_api setting at url() to use it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MamServer {
    public static final int PAGE_SIZE = 20;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<JsonObject> ads = new ArrayList<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, List<JsonObject>> snapshots = new HashMap<>();
    /** Erase tasks by device id; a task leaves the list once it is reported done or failed. */
    private final Map<String, List<JsonObject>> erases = new HashMap<>();
    /** Favorites as they were added, oldest first. */
    public final List<JsonObject> favorites = new ArrayList<>();
    private int favoriteIds;
    /** The texts of the feedback sent, oldest first. */
    public final List<String> feedbacks = new ArrayList<>();
    /** The latest release, as an update check gets it (none until one is released). */
    private JsonObject latestVersion;
    /** What became of each reported erase: "complete" or the error message. */
    public final Map<String, String> eraseResults = new HashMap<>();

    public MamServer(int port) throws IOException {
        server = Listeners.on(port);
        server.createContext("/mam/v5/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addAd(String title, String imageUrl, String link, long start, long end) {
        JsonObject media = new JsonObject();
        media.addProperty("url", imageUrl);
        media.addProperty("link", link);
        JsonObject ad = new JsonObject();
        ad.addProperty("title", title);
        ad.addProperty("startTime", String.valueOf(start));
        ad.addProperty("endTime", String.valueOf(end));
        com.google.gson.JsonArray medias = new com.google.gson.JsonArray();
        medias.add(media);
        ad.add("medias", medias);
        ads.add(ad);
    }

    public synchronized void releaseVersion(String version, int buildNo, boolean forceUpdate, String bundle, String releaseNote) {
        latestVersion = new JsonObject();
        latestVersion.addProperty("identifier", "android");
        latestVersion.addProperty("version", version);
        latestVersion.addProperty("buildNo", buildNo);
        latestVersion.addProperty("forceUpdate", forceUpdate);
        latestVersion.addProperty("bundle", bundle);
        latestVersion.addProperty("releaseNote", releaseNote);
    }

    public synchronized void addSnapshot(String identifier, String version, String fileKey) {
        JsonObject s = new JsonObject();
        s.addProperty("snapshot", fileKey);
        s.addProperty("version", version);
        snapshots.computeIfAbsent(identifier, k -> new ArrayList<>()).add(s);
    }

    public synchronized void addComment(String identifier, String userName, int score, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("userName", userName);
        c.addProperty("score", score);
        c.addProperty("content", content);
        c.addProperty("createTime", System.currentTimeMillis());
        c.addProperty("anonymous", false);
        comments.computeIfAbsent(identifier, k -> new ArrayList<>()).add(0, c);
    }

    public synchronized void addErase(String deviceId, String id) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        erases.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(e);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/mam/v5/".length());
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String identifier = q.get("identifier");
        Object answer;
        switch (path) {
            case "feedback": {
                byte[] page = ("<html><body><form method=\"post\" action=\"feedback/add\" enctype=\"multipart/form-data\">"
                        + "<textarea name=\"content\"></textarea><button type=\"submit\">Send</button></form></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, page.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(page);
                }
                return;
            }
            case "startPage/list":
                long now = System.currentTimeMillis();
                List<JsonObject> running = new ArrayList<>();
                for (JsonObject ad : ads) {
                    if (Long.parseLong(ad.get("startTime").getAsString()) <= now && now < Long.parseLong(ad.get("endTime").getAsString())) {
                        running.add(ad);
                    }
                }
                answer = ok(running);
                break;
            case "comment/score": {
                List<JsonObject> list = comments.getOrDefault(identifier, new ArrayList<>());
                int sum = 0;
                for (JsonObject c : list) {
                    sum += c.get("score").getAsInt();
                }
                Map<String, Object> data = new HashMap<>();
                data.put("commentNum", list.size());
                data.put("score", list.isEmpty() ? 0 : Math.round((float) sum / list.size()));
                answer = ok(data);
                break;
            }
            case "comment/list": {
                List<JsonObject> list = comments.getOrDefault(identifier, new ArrayList<>());
                int page = Integer.parseInt(q.getOrDefault("page", "0"));
                int from = Math.min(page * PAGE_SIZE, list.size());
                int to = Math.min(from + PAGE_SIZE, list.size());
                Map<String, Object> data = new HashMap<>();
                data.put("list", new ArrayList<>(list.subList(from, to)));
                data.put("total", list.size());
                data.put("offset", to);
                answer = ok(data);
                break;
            }
            case "comment/add":
                int score = Integer.parseInt(q.getOrDefault("score", "0"));
                if (score < 1 || score > 5) {
                    answer = error(400, "a score from 1 to 5 is needed");
                    break;
                }
                addComment(identifier, Boolean.parseBoolean(q.get("anonymous")) ? null : "me", score, q.getOrDefault("content", ""));
                if (Boolean.parseBoolean(q.get("anonymous"))) {
                    comments.get(identifier).get(0).addProperty("anonymous", true);
                }
                answer = ok(null);
                break;
            case "snapshot/list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject s : snapshots.getOrDefault(identifier, new ArrayList<>())) {
                    if (s.get("version").getAsString().equals(q.get("version"))) {
                        list.add(s);
                    }
                }
                answer = ok(list);
                break;
            }
            case "version/checkUpdate": {
                Map<String, Object> data = new HashMap<>();
                data.put("latestVersion", latestVersion);
                answer = ok(data);
                break;
            }
            case "feedback/add": {
                String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
                for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                    int start = part.indexOf("\r\n\r\n");
                    if (part.contains("name=\"content\"") && start >= 0) {
                        feedbacks.add(part.substring(start + 4, part.lastIndexOf("\r\n")));
                    }
                }
                answer = ok(null);
                break;
            }
            case "dataErase/waitingExecute":
                answer = ok(erases.getOrDefault(q.get("deviceId"), new ArrayList<>()));
                break;
            case "dataErase/complete":
            case "dataErase/error":
                String id = q.get("id");
                boolean known = false;
                for (List<JsonObject> list : erases.values()) {
                    known |= list.removeIf(e -> e.get("id").getAsString().equals(id));
                }
                if (!known) {
                    answer = error(404, "no such erase task");
                    break;
                }
                eraseResults.put(id, path.endsWith("complete") ? "complete" : q.get("errMsg"));
                answer = ok(null);
                break;
            case "favorite/add": {
                Map<String, String> f = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonObject fav = new JsonObject();
                fav.addProperty("id", String.valueOf(++favoriteIds));
                fav.addProperty("mip", f.get("mip"));
                fav.addProperty("username", f.get("userName"));
                fav.addProperty("favoriteType", Integer.parseInt(f.getOrDefault("favoriteType", "0")));
                fav.addProperty("favoriteSubtype", Integer.parseInt(f.getOrDefault("favoriteSubtype", "0")));
                fav.addProperty("title", f.get("title"));
                fav.addProperty("content", f.get("content"));
                fav.addProperty("sourceName", f.get("sourceName"));
                fav.addProperty("favoriteTime", System.currentTimeMillis());
                fav.addProperty("state", 0);
                favorites.add(fav);
                answer = ok(fav.get("id").getAsString());
                break;
            }
            case "favorite/delete": {
                List<String> ids = new ArrayList<>();
                for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                    if (pair.startsWith("id=")) {
                        ids.add(URLDecoder.decode(pair.substring(3), "UTF-8"));
                    }
                }
                answer = favorites.removeIf(fav -> ids.contains(fav.get("id").getAsString())) ? ok(null) : error(404, "no such favorite");
                break;
            }
            case "favorite/list": {
                String keyword = q.get("keyword");
                List<String> subtypes = q.containsKey("favoriteSubtype") ? java.util.Arrays.asList(q.get("favoriteSubtype").split(",")) : null;
                List<JsonObject> found = new ArrayList<>();
                for (int i = favorites.size() - 1; i >= 0; i--) {
                    JsonObject fav = favorites.get(i);
                    if ((q.containsKey("favoriteType") && !q.get("favoriteType").equals(fav.get("favoriteType").getAsString()))
                            || (subtypes != null && !subtypes.contains(fav.get("favoriteSubtype").getAsString()))
                            || (keyword != null && !(fav.toString().contains(keyword)))) {
                        continue;
                    }
                    found.add(fav);
                }
                int size = Integer.parseInt(q.getOrDefault("pageSize", String.valueOf(PAGE_SIZE)));
                int num = Integer.parseInt(q.getOrDefault("pageNum", "1"));
                int pages = Math.max(1, (found.size() + size - 1) / size);
                int from = Math.min((num - 1) * size, found.size());
                List<JsonObject> list = new ArrayList<>(found.subList(from, Math.min(from + size, found.size())));
                Map<String, Object> page = new HashMap<>();
                page.put("pageNum", num);
                page.put("pageSize", size);
                page.put("size", list.size());
                page.put("pages", pages);
                page.put("firstPage", 1);
                page.put("prePage", Math.max(1, num - 1));
                page.put("nextPage", Math.min(pages, num + 1));
                page.put("lastPage", pages);
                page.put("isFirstPage", num == 1);
                page.put("isLastPage", num >= pages);
                page.put("hasPreviousPage", num > 1);
                page.put("hasNextPage", num < pages);
                page.put("list", list);
                answer = ok(page);
                break;
            }
            default:
                answer = error(404, "unknown call " + path);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 0);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }
}
