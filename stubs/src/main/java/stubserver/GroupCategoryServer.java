// Stand-in for the IM server's HTTP side that keeps each user's starred groups (not to be had here): a
// small HTTP server on this machine that answers, under group/category/ (the imm_api setting), the calls
// of the app's ImRestClient: add and delete star a team (teamId) for the user of the username header,
// list answers that user's starred teams, as the team store it is given holds them (the IM stand-in's).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class GroupCategoryServer {

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** A team by its id, null when there is none. */
    private final Function<String, JsonObject> teams;
    /** Each user's starred team ids, in the order starred. */
    private final Map<String, Set<String>> starred = new HashMap<>();

    public GroupCategoryServer(int port, Function<String, JsonObject> teams) throws IOException {
        this.teams = teams;
        server = Listeners.on(port);
        server.createContext("/group/category/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/group/category/".length());
        String user = exchange.getRequestHeaders().getFirst("username");
        String teamId = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("teamId=")) {
                teamId = URLDecoder.decode(pair.substring("teamId=".length()), StandardCharsets.UTF_8.name());
            }
        }
        Set<String> mine = starred.computeIfAbsent(String.valueOf(user), u -> new LinkedHashSet<>());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        if (call.equals("list")) {
            JsonArray list = new JsonArray();
            for (String id : mine) {
                JsonObject team = teams.apply(id);
                if (team != null) {
                    JsonObject info = team.deepCopy();
                    info.remove("members");
                    list.add(info);
                }
            }
            JsonObject data = new JsonObject();
            data.add("categoryTeams", list);
            answer.add("data", data);
        } else if (call.equals("add") && teamId != null && teams.apply(teamId) != null) {
            mine.add(teamId);
        } else if (call.equals("delete") && teamId != null) {
            mine.remove(teamId);
        } else {
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no such team or call: " + call);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
