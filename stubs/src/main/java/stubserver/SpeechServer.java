// Stand-in for the speech-to-text server (which can't be had; a speech recognizer is not rebuilt): a
// small HTTP server on this machine that answers POST v1/api_standard as SpeechConvertManager sends
// it (the speech_api setting): the audio as the body (with a trailing CRLF), signed with the cuid,
// curtime and checksum headers (HmacSHA1 with the app secret over md5(appkey + curtime), Base64).
// It answers the transcript it was given for that audio ({ret_code 1, result [text]}); a wrong
// checksum or an unknown recording gets ret_code 0 with the reason.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SpeechServer {
    private final Map<String, String> appSecrets = new ConcurrentHashMap<>();
    private final Map<String, String> transcripts = new ConcurrentHashMap<>();
    private final HttpServer server;

    public SpeechServer(int port) throws IOException {
        server = Listeners.on(port);
        server.createContext("/v1/api_standard", this::recognize);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** An app allowed to call, with the secret its requests are signed with. */
    public SpeechServer addApp(String appKey, String appSecret) {
        appSecrets.put(appKey, appSecret);
        return this;
    }

    /** Keeps what is said in a recording. */
    public SpeechServer addTranscript(byte[] audio, String text) throws GeneralSecurityException {
        transcripts.put(digest("SHA-256", audio), text);
        return this;
    }

    private void recognize(HttpExchange exchange) throws IOException {
        String appKey = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("appkey=")) {
                appKey = pair.substring("appkey=".length());
            }
        }
        byte[] audio = read(exchange.getRequestBody());
        if (audio.length >= 2 && audio[audio.length - 2] == '\r' && audio[audio.length - 1] == '\n') {
            audio = Arrays.copyOf(audio, audio.length - 2);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("sn", UUID.randomUUID().toString());
        try {
            String secret = appSecrets.get(appKey);
            String curTime = exchange.getRequestHeaders().getFirst("curtime");
            String text = transcripts.get(digest("SHA-256", audio));
            if (secret == null || curTime == null || !checksum(secret, appKey, curTime).equals(exchange.getRequestHeaders().getFirst("checksum"))) {
                reply.addProperty("ret_code", 0);
                reply.addProperty("ret_msg", "checksum mismatch");
            } else if (text == null) {
                reply.addProperty("ret_code", 0);
                reply.addProperty("ret_msg", "no speech recognized");
            } else {
                JsonArray result = new JsonArray();
                result.add(text);
                reply.addProperty("ret_code", 1);
                reply.addProperty("ret_msg", "success");
                reply.add("result", result);
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String checksum(String secret, String appKey, String curTime) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] md5 = digest("MD5", (appKey + curTime).getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(mac.doFinal(md5));
    }

    private static String digest(String algorithm, byte[] data) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
