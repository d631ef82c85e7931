// Stand-in for the wallet servers (a payment service, which can't be had): a small HTTP server on
// this machine for the calls WalletNewBean makes through WalletNewClient and the wallet pages it
// opens, on the port of the wallet settings (wallet_wss: the signing of digests; wallet_url: the
// tokens for signed requests and the red-packet payment page; wallet_new_url: the wallet's own
// page, for a session it opens, whose records entry opens the app's red-packet records). Like the
// billing stand-in (com.alipay.sdk.app.PayTask), a payment is answered unpaid; only a test's own call to
// answerPaidForTest() makes the next one paid. The payment page hands its answer to the app as a
// page of the web container does: a call of the MideaWallet plug-in's payResult.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class WalletServer {

    /** What the payment page answers for each red packet (its packId): true when paid. */
    public final Map<String, Boolean> payments = new LinkedHashMap<>();
    private final Set<String> signatures = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final String key = UUID.randomUUID().toString();
    private final HttpServer server;
    private static volatile boolean nextPaid;

    public WalletServer(int port) throws IOException {
        server = Listeners.on(port);
        server.createContext("/wallet/rsa/sign", exchange -> json(exchange, sign(query(exchange).get("data"))));
        server.createContext("/auth/token.htm", tokenHandler());
        server.createContext("/redPacket/token.htm", tokenHandler());
        server.createContext("/wallet/token.htm", tokenHandler());
        server.createContext("/h5/redPacket/payPwd.htm", this::payPage);
        server.createContext("/wallet/req", this::openWallet);
        server.createContext("/h5/wallet/index.htm", this::walletPage);
        server.start();
    }

    /** For tests only: the next payment answers paid. */
    public static void answerPaidForTest() {
        nextPaid = true;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized Map<String, Object> sign(String digest) {
        Map<String, Object> answer = new HashMap<>();
        if (digest == null || digest.isEmpty()) {
            answer.put("msg", "");
            return answer;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((key + digest).getBytes(StandardCharsets.UTF_8));
            String signature = Base64.getEncoder().encodeToString(hash);
            signatures.add(signature);
            answer.put("msg", signature);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    /** A token for a request signed here, for the wallet user it names. */
    private HttpHandler tokenHandler() {
        return exchange -> {
            Map<String, String> form = form(exchange);
            Map<String, Object> answer = new HashMap<>();
            synchronized (this) {
                String user = form.get("login_name");
                if (!signatures.contains(form.get("sign")) || user == null || user.isEmpty()) {
                    answer.put("result_code", "SIGN_ERROR");
                    answer.put("result_msg", "the request is not signed");
                } else {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, user);
                    answer.put("token", token);
                    answer.put("result_code", "SUCCESS");
                }
            }
            json(exchange, answer);
        };
    }

    /** The red-packet payment page, posted with the token, the packet and the amount. */
    private void payPage(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Map<String, String> result = new HashMap<>();
        synchronized (this) {
            String user = tokens.get(form.get("token"));
            if (user == null || !user.equals(form.get("login_name"))) {
                result.put("result", "1");
                result.put("retinfo", "the wallet session has expired");
            } else {
                boolean paid = nextPaid;
                nextPaid = false;
                payments.put(form.get("packId"), paid);
                result.put("result", paid ? "0" : "1");
                result.put("retinfo", paid ? "paid" : "not paid");
            }
        }
        String argument = new Gson().toJson(new Gson().toJson(result));
        send(exchange, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<script src=\"cordova.js\"></script></head><body><script>\n"
                + "cordova.exec(null, null, \"MideaWallet\", \"payResult\", [" + argument + "]);\n"
                + "</script></body></html>");
    }

    /** A wallet session for the user that the new wallet API names: the wallet's page and what to post to it. */
    @SuppressWarnings("unchecked")
    private void openWallet(HttpExchange exchange) throws IOException {
        Map<String, Object> body = new Gson().fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        Object user = body == null ? null : body.get("uid");
        Map<String, Object> answer = new HashMap<>();
        if (user == null || user.toString().isEmpty()) {
            answer.put("msg", "no wallet user");
        } else {
            String token = UUID.randomUUID().toString();
            synchronized (this) {
                tokens.put(token, user.toString());
            }
            Map<String, Object> data = new HashMap<>();
            data.put("url", "http://localhost:" + server.getAddress().getPort() + "/h5/wallet/index.htm");
            data.put("param", "token=" + token);
            answer.put("data", data);
        }
        json(exchange, answer);
    }

    /** The wallet's page, posted with a session's token: its entry to the red-packet records calls the MideaWallet plug-in's openAppLuckyMoney. */
    private void walletPage(HttpExchange exchange) throws IOException {
        String user;
        synchronized (this) {
            user = tokens.get(form(exchange).get("token"));
        }
        send(exchange, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<script src=\"cordova.js\"></script></head><body>"
                + (user == null ? "the wallet session has expired" : "<h1>Wallet of " + user + "</h1>"
                + "<a onclick='cordova.exec(null, null, \"MideaWallet\", \"openAppLuckyMoney\", []);'>Red packet records</a>")
                + "</body></html>");
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        return pairs(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return pairs(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> pairs(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void json(HttpExchange exchange, Map<String, Object> answer) throws IOException {
        send(exchange, "application/json", new Gson().toJson(answer));
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
