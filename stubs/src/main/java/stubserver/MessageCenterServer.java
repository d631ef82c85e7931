// Stand-in for the message center (which can't be had): a small HTTP server on this machine that
// answers POST mc/v5/app/messagecenter/getMessage as McLaunchActivity asks it when a "mpm" push is
// opened (the base_host setting): the message that was pushed under the given messageId, as an IM
// message in data.msg; an unknown id is refused. Whoever starts it adds the pushed messages.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageCenterServer {
    public static final String GET_MESSAGE = "/mc/v5/app/messagecenter/getMessage";

    private final Map<String, JsonObject> messages = new ConcurrentHashMap<>();
    private final HttpServer server;

    public MessageCenterServer(int port) throws IOException {
        server = Listeners.on(port);
        server.createContext(GET_MESSAGE, this::getMessage);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps a pushed message (an IM message as JSON) under its message id. */
    public MessageCenterServer addMessage(String messageId, String imMessageJson) {
        messages.put(messageId, JsonParser.parseString(imMessageJson).getAsJsonObject());
        return this;
    }

    private void getMessage(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject message = body.has("messageId") && !body.get("messageId").isJsonNull() ? messages.get(body.get("messageId").getAsString()) : null;
        if (message == null) {
            reply.addProperty("code", 404);
            reply.addProperty("msg", "no such message");
        } else {
            JsonObject data = new JsonObject();
            data.add("msg", message);
            reply.addProperty("code", 0);
            reply.add("data", data);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
