// Stand-in for the user center's sign-in server (not to be had here): a small HTTP server on this
// machine that answers POST muc/login as MucRestClient calls it. It keeps its own accounts (added by
// whoever starts it), checks the account and the DES-encrypted password (keyed by the app key, as
// the app sends it) and answers with a Result of a LoginInfo: a new access token on success, the
// failures left on a wrong password (its user info: account, employee number, name and the mobile number it is given). Asked for one (createTokenPwd), it hands out a device token
// password, which the automatic login (passwordType 1) sends back unencrypted instead of the password.
// It also stands for the access server's scan login (GET restful/scan/login/confirm, as MasClient
// calls it): a login request that another device shows as a QR code (added by whoever starts it) is
// confirmed by the user whose access token comes with the call; unknown tokens or requests are refused.
// It keeps the signature (my state) that a signed-in user saves (POST muc/user/signature).
// With the account and password, it hands out the IDM single sign-on ticket (POST muc/idm/sso) that
// the app gives its web pages as the SIAMTGT cookie. It tells the other stand-ins whom an access token
// was handed to and whether a password is the account's (AuthCodeServer); a token expires when told.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class SignInServer {

    private static final int MAX_FAILURES = 5;

    private final HttpServer server;
    private final String appKey;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> names = new ConcurrentHashMap<>();
    private final Map<String, String> mobiles = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, String> tokenPasswords = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> loginRequests = new ConcurrentHashMap<>();
    private final Map<String, String> signatures = new ConcurrentHashMap<>();
    private final Map<String, String> idmTickets = new ConcurrentHashMap<>();

    private SignInServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = Listeners.on(port);
        server.createContext("/muc/login", this::login);
        server.createContext("/restful/scan/login/confirm", this::confirmScanLogin);
        server.createContext("/muc/user/signature", this::saveSignature);
        server.createContext("/muc/idm/sso", this::idmTicket);
        server.start();
    }

    /** Starts the server on localhost at the port of the app's setting. */
    public static SignInServer start(int port, String appKey) throws IOException {
        return new SignInServer(port, appKey);
    }

    public SignInServer addAccount(String account, String password, String name) {
        passwords.put(account, password);
        names.put(account, name);
        return this;
    }

    /** The account's mobile number, which its user info carries. */
    public SignInServer setMobile(String account, String mobile) {
        mobiles.put(account, mobile);
        return this;
    }

    /** A login request that another device shows as a QR code, waiting for a user's confirmation. */
    public SignInServer addLoginRequest(String requestId) {
        loginRequests.put(requestId, "");
        return this;
    }

    /** The account that confirmed this login request; "" while none has, null for an unknown one. */
    public String confirmedBy(String requestId) {
        return loginRequests.get(requestId);
    }

    /** The signature (my state) that the account saved last; null while it has saved none. */
    public String signature(String account) {
        return signatures.get(account);
    }

    /** The last IDM ticket handed to this account, null before any. */
    public String idmTicket(String account) {
        return idmTickets.get(account);
    }

    /** The account that this access token was handed to, or null (how the other servers know a user). */
    public String accountOf(String accessToken) {
        return accessTokens.get(accessToken);
    }

    /** Whether this is the account's password, DES-encrypted with the app key as the app sends it. */
    public boolean checks(String account, String encryptedPassword) {
        return encryptedPassword != null && passwords.containsKey(account) && passwords.get(account).equals(decrypt(encryptedPassword));
    }

    /** The account's access tokens expire, as the user center's do when their time is up: no server knows her by them. */
    public void expire(String account) {
        accessTokens.values().removeIf(account::equals);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject result = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject body = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            String account = body.has("account") ? body.get("account").getAsString() : "";
            boolean byToken = body.has("passwordType") && "1".equals(body.get("passwordType").getAsString());
            String password = !body.has("password") ? null
                    : byToken ? body.get("password").getAsString() : decrypt(body.get("password").getAsString());
            String expected = byToken ? tokenPasswords.get(account) : passwords.get(account);
            int failed = failures.getOrDefault(account, 0);
            JsonObject data = new JsonObject();
            if (expected != null && expected.equals(password) && failed < MAX_FAILURES) {
                failures.remove(account);
                JsonObject user = new JsonObject();
                user.addProperty("uid", account);
                user.addProperty("empId", account);
                user.addProperty("employeeNumber", account);
                user.addProperty("name", names.get(account));
                user.addProperty("mobile", mobiles.get(account));
                data.addProperty("accessToken", UUID.randomUUID().toString());
                accessTokens.put(data.get("accessToken").getAsString(), account);
                data.addProperty("loginLimitTime", MAX_FAILURES);
                data.add("userInfo", user);
                if (body.has("createTokenPwd") && body.get("createTokenPwd").getAsBoolean()) {
                    JsonObject token = new JsonObject();
                    token.addProperty("tokenPwd", UUID.randomUUID().toString());
                    tokenPasswords.put(account, token.get("tokenPwd").getAsString());
                    data.add("tokenPwdInfo", token);
                }
                result.addProperty("code", 0);
                result.addProperty("msg", "ok");
            } else {
                failures.put(account, failed + 1);
                data.addProperty("loginLimitTime", Math.max(0, MAX_FAILURES - failed - 1));
                result.addProperty("code", 40001);
                result.addProperty("msg", "wrong account or password");
            }
            result.add("data", data);
        }
        answer(exchange, result);
    }

    /** The IDM single sign-on ticket (SIAMTGT) for an account and its password (POST muc/idm/sso). */
    private void idmTicket(HttpExchange exchange) throws IOException {
        JsonObject result = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject body = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            String account = body.has("account") ? body.get("account").getAsString().toLowerCase() : "";
            String password = body.has("password") ? body.get("password").getAsString() : null;
            if (password != null && password.equals(passwords.get(account))) {
                JsonObject data = new JsonObject();
                data.addProperty("siamtgt", "TGT-" + UUID.randomUUID());
                idmTickets.put(account, data.get("siamtgt").getAsString());
                result.add("data", data);
                result.addProperty("code", 0);
                result.addProperty("msg", "ok");
            } else {
                result.addProperty("code", 40001);
                result.addProperty("msg", "wrong account or password");
            }
        }
        answer(exchange, result);
    }

    private void confirmScanLogin(HttpExchange exchange) throws IOException {
        Map<String, String> query = new java.util.HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String token = exchange.getRequestHeaders().getFirst("accessToken");
        String account = token == null ? null : accessTokens.get(token);
        String requestId = query.containsKey("requestID") ? query.get("requestID") : query.get("uuid");
        JsonObject result = new JsonObject();
        if (account == null) {
            result.addProperty("code", 40100);
            result.addProperty("msg", "not signed in");
        } else if (requestId == null || !"".equals(loginRequests.get(requestId))) {
            result.addProperty("code", 40400);
            result.addProperty("msg", "the code has expired");
        } else {
            loginRequests.put(requestId, account);
            result.addProperty("code", 0);
            result.addProperty("msg", "ok");
        }
        answer(exchange, result);
    }

    private void saveSignature(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("accessToken");
        String account = token == null ? null : accessTokens.get(token);
        JsonObject result = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject body = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (account == null) {
                result.addProperty("code", 40100);
                result.addProperty("msg", "not signed in");
            } else {
                signatures.put(account, body.has("signature") ? body.get("signature").getAsString() : "");
                result.addProperty("code", 0);
                result.addProperty("msg", "ok");
            }
        }
        answer(exchange, result);
    }

    private static void answer(HttpExchange exchange, JsonObject result) throws IOException {
        byte[] bytes = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String decrypt(String base64) {
        try {
            byte[] key = new byte[8];
            byte[] given = appKey.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(given, 0, key, 0, Math.min(given.length, key.length));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
