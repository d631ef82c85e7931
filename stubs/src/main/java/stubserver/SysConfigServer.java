// Stand-in for the system configuration server (which can't be had): a small HTTP server on this
// machine that answers the calls of com.drarezo.sysconfig.SysConfigService under the api setting
// (sysconfig/v5/app/getServers and its /scope form) with the configuration entries it is given: a
// code and a JSON value each (the file servers, the object storage, the file send protocols...),
// for the Android app of the app key it is started with; any other platform or app key gets none.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SysConfigServer {

    private final HttpServer server;
    private final String appKey;
    private final Map<String, JsonElement> entries = new LinkedHashMap<>();

    public SysConfigServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = Listeners.on(port);
        server.createContext("/sysconfig/v5/app/getServers", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets the entry of this code (a later one replaces it). */
    public synchronized SysConfigServer put(String code, JsonElement value) {
        entries.put(code, value);
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        boolean scoped = exchange.getRequestURI().getPath().endsWith("/scope");
        JsonArray data = new JsonArray();
        if ("android".equals(query.get("platform")) && (!scoped || appKey.equals(query.get("appKey")))) {
            synchronized (this) {
                for (Map.Entry<String, JsonElement> entry : entries.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("code", entry.getKey());
                    item.add("value", entry.getValue());
                    data.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
