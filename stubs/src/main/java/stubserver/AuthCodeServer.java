// Stand-in for the user center's auth code (not to be had here): a small HTTP server on this machine
// that answers POST /daotantan/muc/v5/app/getAuthCode as CustomClient calls it (the base_host
// setting): the user's name and her password DES-encrypted with the app key (query), her access token
// (accessToken header). A user whom the sign-in stand-in signed in (the token handed to that name, the
// name's password) gets a new auth code; a token it did not hand out, or no longer takes, is refused
// (60004), as is another name or a wrong password (40001). It keeps whose each code is (accountOf), as
// the user center answers the apps that a code is handed to.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthCodeServer {

    private final HttpServer server;
    private final SignInServer signIn;
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    public AuthCodeServer(int port, SignInServer signIn) throws IOException {
        this.signIn = signIn;
        server = Listeners.on(port);
        server.createContext("/daotantan/muc/v5/app/getAuthCode", this::authCode);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The account that this auth code was handed to, or null. */
    public String accountOf(String authCode) {
        return codes.get(authCode);
    }

    private void authCode(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String token = exchange.getRequestHeaders().getFirst("accessToken");
        String account = token == null ? null : signIn.accountOf(token);
        JsonObject result = new JsonObject();
        if (account == null) {
            result.addProperty("code", 60004);
            result.addProperty("msg", "the access token has expired");
        } else if (!account.equals(query.get("userName")) || !signIn.checks(account, query.get("password"))) {
            result.addProperty("code", 40001);
            result.addProperty("msg", "wrong account or password");
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("authCode", UUID.randomUUID().toString());
            codes.put(data.get("authCode").getAsString(), account);
            result.add("data", data);
            result.addProperty("code", 0);
            result.addProperty("msg", "ok");
        }
        byte[] bytes = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
