// Stand-in for the push server (which can't be had): a small HTTP server on this machine that
// serves POST /bind as the app's PushRestClient calls it. It checks the shared secret header,
// keeps the token bound to each account (alias), and answers {"status":..,"msg":..}.
// Started on a port (the port of the app's push_api setting), or on a free one (url() names it).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushBindServer {
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final String secret;
    private final HttpServer server;

    public PushBindServer(String secret) throws IOException {
        this(secret, new InetSocketAddress("127.0.0.1", 0));
    }

    public PushBindServer(String secret, int port) throws IOException {
        this(secret, new InetSocketAddress("localhost", port));
    }

    private PushBindServer(String secret, InetSocketAddress address) throws IOException {
        this.secret = secret;
        server = HttpServer.create(address, 0);
        server.createContext("/bind", this::bind);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void bind(HttpExchange exchange) throws IOException {
        int status;
        String msg;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            msg = "method not allowed";
        } else if (!secret.equals(exchange.getRequestHeaders().getFirst("secret"))) {
            status = 401;
            msg = "bad secret";
        } else {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String alias = body.has("alias") && !body.get("alias").isJsonNull() ? body.get("alias").getAsString() : null;
            JsonObject android = body.has("android") ? body.getAsJsonObject("android") : null;
            String token = android != null && android.has("token") && !android.get("token").isJsonNull() ? android.get("token").getAsString() : null;
            if (alias == null) {
                status = 400;
                msg = "no account";
            } else if (token == null) {
                tokens.remove(alias);
                status = 200;
                msg = "unbound";
            } else {
                tokens.put(alias, token);
                status = 200;
                msg = "bound";
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
