// Stand-in for the assistant server (MRM, not to be had here): a small HTTP server on this machine
// that answers, under /mrm/v5/app/ (MrmSdk's base: base_host + "/mrm/v5/app/"), the calls of
// MrmRestClient. It holds the personal assistant that whoever starts it sets (the chat account that
// the contacts page's entry opens) and the businesses it serves, with each user's reminder switch
// for each (a user is told apart by the accessToken header); and the group assistants, which groups
// add, update and delete, each with its webhook key. An unknown business answers 67004, as the app
// expects of an assistant that is no longer in use.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class AssistantServer {

    public static final String PATH = "/mrm/v5/app/";
    public static final int NOT_IN_USE = 67004;

    private final HttpServer server;
    private JsonObject entrance;
    /** The personal assistant's businesses and the group assistants, by id. */
    private final Map<String, JsonObject> businesses = new LinkedHashMap<>();
    private final Map<String, JsonObject> assistants = new LinkedHashMap<>();
    /** Each user's reminder switch, by business id. */
    private final Map<String, Map<String, Integer>> statuses = new HashMap<>();
    /** Each group's assistants: their group status and webhook key, by assistant id. */
    private final Map<String, Map<String, JsonObject>> groups = new HashMap<>();

    public AssistantServer(int port) throws IOException {
        server = Listeners.on(port);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The personal assistant: its chat account (sid), name and app key; auth: whether the user may use it. */
    public synchronized AssistantServer setPersonAssistant(String sid, String name, String appKey, boolean auth) {
        entrance = new JsonObject();
        entrance.addProperty("sid", sid);
        entrance.addProperty("sName", name);
        entrance.addProperty("appKey", appKey);
        entrance.addProperty("auth", auth);
        return this;
    }

    /** A business of the personal assistant; remind: whether it offers the reminder switch. */
    public synchronized AssistantServer addBusiness(String id, String name, String description, String instructions, boolean remind) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("name", name);
        b.addProperty("description", description);
        b.addProperty("instructions", instructions);
        b.addProperty("isRemind", remind ? 1 : 0);
        businesses.put(id, b);
        return this;
    }

    public synchronized AssistantServer addGroupAssistant(String id, String name, String description) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("name", name);
        a.addProperty("description", description);
        assistants.put(id, a);
        return this;
    }

    /** The reminder switch of a business for the user of the token (0 when never set). */
    public synchronized int status(String token, String businessId) {
        return statuses.getOrDefault(token, new HashMap<>()).getOrDefault(businessId, 0);
    }

    private JsonObject business(String token, String id) {
        JsonObject b = businesses.get(id).deepCopy();
        b.addProperty("status", status(token, id));
        return b;
    }

    private JsonObject assistant(String groupId, String id) {
        JsonObject a = assistants.get(id).deepCopy();
        JsonObject rel = groups.getOrDefault(groupId, new HashMap<>()).get(id);
        a.addProperty("groupStatus", rel == null ? 0 : rel.get("groupStatus").getAsInt());
        a.addProperty("status", rel == null ? 0 : 1);
        a.addProperty("auth", rel != null);
        if (rel != null) {
            a.addProperty("webhook", rel.get("webhook").getAsString());
        }
        return a;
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

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("accessToken"));
        JsonObject body = "POST".equals(exchange.getRequestMethod())
                ? new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class) : null;
        JsonElement data = null;
        int code = 0;
        String groupId = body != null && body.has("groupId") ? body.get("groupId").getAsString() : q.get("groupId");
        Map<String, JsonObject> group = groups.computeIfAbsent(String.valueOf(groupId), k -> new LinkedHashMap<>());
        switch (exchange.getRequestURI().getPath().substring(PATH.length())) {
            case "assistantBusiness/getBusinessEntrance":
                data = entrance;
                code = entrance == null ? NOT_IN_USE : 0;
                break;
            case "assistantBusiness/getEmpAuthBusiness": {
                JsonArray list = new JsonArray();
                for (String id : businesses.keySet()) {
                    list.add(business(token, id));
                }
                data = list;
                break;
            }
            case "assistantBusiness/getEmpBusinessById":
            case "assistantBusiness/saveBusinessEmpRel": {
                String id = body == null ? q.get("businessId") : body.get("businessId").getAsString();
                if (!businesses.containsKey(id)) {
                    code = NOT_IN_USE;
                } else if (body == null) {
                    data = business(token, id);
                } else {
                    statuses.computeIfAbsent(token, k -> new HashMap<>()).put(id, body.get("status").getAsInt());
                    data = new Gson().toJsonTree("saved");
                }
                break;
            }
            case "groupAssistant/getByGroupId": {
                JsonArray list = new JsonArray();
                for (String id : group.keySet()) {
                    list.add(assistant(groupId, id));
                }
                data = list;
                break;
            }
            case "groupAssistant/getUserAssistant": {
                JsonArray list = new JsonArray();
                for (String id : assistants.keySet()) {
                    list.add(assistant(groupId, id));
                }
                data = list;
                break;
            }
            case "groupAssistant/checkAssistantStatus":
                data = new Gson().toJsonTree(group.containsKey(q.get("id")));
                break;
            case "groupAssistant/get":
                if (assistants.containsKey(q.get("id"))) {
                    data = assistant(groupId, q.get("id"));
                } else {
                    code = 404;
                }
                break;
            case "groupAssistant/save":
                for (JsonElement each : body.getAsJsonArray("relList")) {
                    JsonObject rel = each.getAsJsonObject();
                    String id = rel.get("assistantId").getAsString();
                    if ("DEL".equals(rel.get("methodType").getAsString())) {
                        group.remove(id);
                    } else if (assistants.containsKey(id)) {
                        JsonObject kept = group.computeIfAbsent(id, k -> new JsonObject());
                        kept.addProperty("groupStatus", rel.get("groupStatus").getAsInt());
                        if (!kept.has("webhook")) {
                            kept.addProperty("webhook", UUID.randomUUID().toString());
                        }
                    }
                }
                break;
            case "groupAssistant/resetKey": {
                JsonObject rel = group.get(body.get("assistantId").getAsString());
                if (rel == null) {
                    code = 404;
                } else {
                    rel.addProperty("webhook", UUID.randomUUID().toString());
                    data = rel.get("webhook");
                }
                break;
            }
            default:
                code = 404;
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", code == 0 ? "ok" : code == NOT_IN_USE ? "not in use" : "not found");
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
