// Stand-in for the IM server's HTTP side (not to be had here) that the app's ImRestClient calls at the
// imm_api setting: the group types that its starter gives it (groupType/get, leaving out the department
// group's type 10 unless asked for it; groupType/groupTypeIsExist; groupType/getTypeInfoForApp), and
// the chats' history from the messages that the IM stand-in relayed
// (messages/queryRoamingMessagesWithUidV2: a session's messages of the asked type and sub-types, from
// a time in seconds or after a message on (sort asc), or the newest before a message (sort desc), max of
// them); a file shared with a group (group/file/saveFileInfo), which the IM stand-in keeps and lists; a
// group's new picture (group/portrait/updateFile), which it keeps and serves at the address on this
// machine that it answers with; and the signed-in user's app rights (access/getUserAppAccess, for the
// username header: the keys granted, a failure for a user it holds none for).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import imserver.ImServerStandIn;

public final class ImRestServer {

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ImServerStandIn im;
    private final List<JsonObject> groupTypes = new ArrayList<>();
    private final Map<String, JsonArray> access = new HashMap<>();
    /** The groups' pictures uploaded, by the path that serves each. */
    private final Map<String, byte[]> portraits = new HashMap<>();

    public ImRestServer(int port, ImServerStandIn im) throws IOException {
        this.im = im;
        server = Listeners.on(port);
        server.createContext("/groupType/", this::handle);
        server.createContext("/messages/queryRoamingMessagesWithUidV2", this::handle);
        server.createContext("/group/file/saveFileInfo", this::handle);
        server.createContext("/group/portrait/", this::handle);
        server.createContext("/access/getUserAppAccess", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** A group type that users may create (type 0 the standard group, 1-9 the others offered first, 10 the department group). */
    public synchronized ImRestServer addGroupType(String id, int type, String name, String description) {
        JsonObject groupType = new JsonObject();
        groupType.addProperty("id", id);
        groupType.addProperty("type", type);
        groupType.addProperty("name", name);
        groupType.addProperty("description", description);
        groupType.addProperty("create", true);
        groupTypes.add(groupType);
        return this;
    }

    /** The account's app rights: the keys granted (UserAppAccess's names). */
    public synchronized ImRestServer grantAccess(String account, String... keys) {
        JsonArray granted = access.computeIfAbsent(account, a -> new JsonArray());
        for (String key : keys) {
            granted.add(key);
        }
        return this;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> query = query(exchange.getRequestURI().getRawQuery());
        Object data;
        if (path.endsWith("/groupType/get")) {
            List<JsonObject> offered = new ArrayList<>();
            for (JsonObject groupType : groupTypes) {
                if (groupType.get("type").getAsInt() != 10 || "true".equals(first(query, "haveDeptGroup"))) {
                    offered.add(groupType);
                }
            }
            data = offered;
        } else if (path.endsWith("/groupType/groupTypeIsExist")) {
            data = byId(first(query, "id")) != null;
        } else if (path.endsWith("/groupType/getTypeInfoForApp")) {
            JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            List<JsonObject> details = new ArrayList<>();
            request.getAsJsonArray("queryInfos").forEach(info -> groupTypes.stream()
                    .filter(groupType -> groupType.get("type").equals(info.getAsJsonObject().get("type"))).findFirst().ifPresent(details::add));
            data = details;
        } else if (path.endsWith("/messages/queryRoamingMessagesWithUidV2")) {
            data = roaming(query);
        } else if (path.endsWith("/group/file/saveFileInfo")) {
            JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            data = im.addShareFile(request.get("id").getAsString(), request.getAsJsonObject("team_sharefile"));
        } else if (path.endsWith("/group/portrait/updateFile")) {
            String picture = "/group/portrait/" + (portraits.size() + 1) + ".jpg";
            portraits.put(picture, StickerServer.parts(exchange, exchange.getRequestBody().readAllBytes()).get("file").getBytes(StandardCharsets.ISO_8859_1));
            // the answer's data is itself a JSON text: data.url, the picture's address
            JsonObject url = new JsonObject();
            url.addProperty("url", "http://localhost:" + server.getAddress().getPort() + picture);
            JsonObject uploaded = new JsonObject();
            uploaded.add("data", url);
            data = uploaded.toString();
        } else if (portraits.containsKey(path)) {
            exchange.sendResponseHeaders(200, portraits.get(path).length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(portraits.get(path));
            }
            return;
        } else if (path.endsWith("/access/getUserAppAccess") && access.containsKey(exchange.getRequestHeaders().getFirst("username"))) {
            data = access.get(exchange.getRequestHeaders().getFirst("username"));
        } else {
            send(exchange, 404, "unknown call " + path, null);
            return;
        }
        send(exchange, 0, "", data);
    }

    private JsonObject byId(String id) {
        return groupTypes.stream().filter(groupType -> groupType.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    /** The session's messages that the query asks for, oldest first (newest first for sort desc). */
    private JsonArray roaming(Map<String, List<String>> query) {
        List<String> subTypes = new ArrayList<>();
        for (String subType : query.getOrDefault("subType", Collections.emptyList())) {
            Collections.addAll(subTypes, subType.split(","));
        }
        String type = first(query, "type");
        long since = first(query, "beginTimestamp") == null ? 0 : Long.parseLong(first(query, "beginTimestamp")) * 1000;
        List<JsonObject> session = new ArrayList<>();
        for (JsonObject msg : im.messages()) {
            if (msg.get("sId").getAsString().equals(first(query, "sId")) && msg.get("timestamp").getAsLong() >= since
                    && (type == null || type.equals(msg.get("type").getAsString()))
                    && (subTypes.isEmpty() || subTypes.contains(msg.get("subType").getAsString()))) {
                session.add(msg);
            }
        }
        int from = 0;
        int to = session.size();
        for (int i = 0; i < session.size(); i++) {
            String mid = session.get(i).get("mid").getAsString();
            from = mid.equals(first(query, "beginId")) ? i : from;
            to = mid.equals(first(query, "endId")) ? i : to;
        }
        int max = first(query, "max") == null ? 20 : Integer.parseInt(first(query, "max"));
        boolean desc = "desc".equals(first(query, "sort"));
        List<JsonObject> page = new ArrayList<>(desc ? session.subList(Math.max(from, to - max), to) : session.subList(from, Math.min(to, from + max)));
        if (desc) {
            Collections.reverse(page);
        }
        JsonArray answer = new JsonArray();
        page.forEach(answer::add);
        return answer;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void send(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
