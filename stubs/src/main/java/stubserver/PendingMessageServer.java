// Stand-in for the IM server's HTTP side that keeps the messages each user marks to handle later
// (not to be had here): a small HTTP server on this machine that answers, under pending/msg/rel/, the
// calls of the app's TodoClient (the imm_api setting). It keeps each user's marked messages (a user is
// told apart by the accessToken header): save marks them (by mid, with their session), remove takes
// the mark off, myList lists the marked ones, each the message whole as the user's client sent it
// with its add-to-do notice through the IM stand-in (the notice that follows a save), a to-do (flag
// 0x10) with the time it was marked (pendingCreateTime): the to-do sync stores each over the message.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import imserver.ImServerStandIn;

public final class PendingMessageServer {

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Function<String, String> accountOfToken;
    private final ImServerStandIn im;
    /** Each user's marked messages, by mid: the message's session and when it was marked. */
    private final Map<String, Map<String, JsonObject>> marked = new HashMap<>();

    public PendingMessageServer(int port, Function<String, String> accountOfToken, ImServerStandIn im) throws IOException {
        this.accountOfToken = accountOfToken;
        this.im = im;
        server = Listeners.on(port);
        server.createContext("/pending/msg/rel/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The mids that the user of this access token has marked, in the order marked. */
    public synchronized List<String> marked(String accessToken) {
        return new ArrayList<>(marked.getOrDefault(accessToken, new LinkedHashMap<>()).keySet());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/pending/msg/rel/".length());
        String token = exchange.getRequestHeaders().getFirst("accessToken");
        Map<String, Object> answer = new HashMap<>();
        if (token == null) {
            answer.put("code", 401);
            answer.put("msg", "not signed in");
            send(exchange, answer);
            return;
        }
        Map<String, JsonObject> mine = marked.computeIfAbsent(token, t -> new LinkedHashMap<>());
        answer.put("code", 0);
        switch (path) {
            case "save":
            case "remove": {
                JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                request.getAsJsonArray("mids").forEach(mid -> {
                    if (path.equals("remove")) {
                        mine.remove(mid.getAsString());
                    } else {
                        JsonObject message = new JsonObject();
                        message.addProperty("mid", mid.getAsString());
                        if (request.has("sid")) {
                            message.addProperty("sId", request.get("sid").getAsString());
                        }
                        message.addProperty("pendingCreateTime", String.valueOf(System.currentTimeMillis()));
                        mine.put(mid.getAsString(), message);
                    }
                });
                answer.put("data", "");
                break;
            }
            case "myList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject mark : mine.values()) {
                    JsonObject sent = sent(accountOfToken.apply(token), mark.get("mid").getAsString());
                    JsonObject message = sent == null ? new JsonObject() : sent.deepCopy();
                    // the row of the client's own database, no key of the server's
                    message.remove("id");
                    message.addProperty("flags", (message.has("flags") ? message.get("flags").getAsInt() : 0) | 0x10);
                    mark.entrySet().forEach(field -> message.add(field.getKey(), field.getValue()));
                    list.add(message);
                }
                answer.put("data", list);
                break;
            }
            default:
                answer.put("code", 404);
                answer.put("msg", "unknown call " + path);
        }
        send(exchange, answer);
    }

    /** The message as the account's client last sent it whole with an add-to-do notice (type 3, sub-type 9), null if none. */
    private JsonObject sent(String account, String mid) {
        JsonObject found = null;
        for (JsonObject notice : im.messages()) {
            if (account != null && account.equals(str(notice, "fId")) && "3".equals(str(notice, "type")) && "9".equals(str(notice, "subType"))) {
                JsonElement body = notice.get("body");
                JsonArray messages = body.isJsonArray() ? body.getAsJsonArray() : JsonParser.parseString(body.getAsString()).getAsJsonArray();
                for (JsonElement message : messages) {
                    if (mid.equals(str(message.getAsJsonObject(), "mid"))) {
                        found = message.getAsJsonObject();
                    }
                }
            }
        }
        return found;
    }

    private static String str(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private void send(HttpExchange exchange, Object answer) throws IOException {
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
