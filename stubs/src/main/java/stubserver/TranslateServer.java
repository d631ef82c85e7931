// Stand-in for the translation server (which can't be had; a translator is not rebuilt): a small HTTP
// server on this machine that answers TranslateRestClient's calls (the translate_api setting).
// POST getTransRes with {body, targetLanguage} answers the translation it was given for that text
// and language (refused when it has none); POST getSupportLan answers the languages it was given.
package stubserver;

import com.google.gson.JsonArray;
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

public final class TranslateServer {
    private final Map<String, String> translations = new ConcurrentHashMap<>();
    private final JsonArray languages = new JsonArray();
    private final HttpServer server;

    public TranslateServer(int port) throws IOException {
        server = Listeners.on(port);
        server.createContext("/getTransRes", this::translate);
        server.createContext("/getSupportLan", this::languages);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps the translation of text into a language (its code, e.g. "en"). */
    public TranslateServer addTranslation(String text, String language, String translated) {
        translations.put(language + "\n" + text, translated);
        return this;
    }

    /** Offers a target language: its name and its code (the targetLanguage that asks for it). */
    public synchronized TranslateServer addLanguage(String name, String code) {
        JsonObject item = new JsonObject();
        item.addProperty("entype", name);
        item.addProperty("type", code);
        languages.add(item);
        return this;
    }

    private void translate(HttpExchange exchange) throws IOException {
        JsonObject params = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String text = params.has("body") ? params.get("body").getAsString() : "";
        String language = params.has("targetLanguage") ? params.get("targetLanguage").getAsString() : "";
        String translated = translations.get(language + "\n" + text);
        JsonObject reply = new JsonObject();
        if (translated == null) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", "no translation into " + language);
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("translated", translated);
            reply.addProperty("code", 0);
            reply.add("data", data);
        }
        send(exchange, reply);
    }

    private synchronized void languages(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", languages.deepCopy());
        send(exchange, reply);
    }

    private static void send(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
