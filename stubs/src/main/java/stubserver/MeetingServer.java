// Stand-in for the meeting server (which can't be had): a small HTTP server on this machine that
// answers the calls MeetingApi makes (paths under /vmm/v5/app/, which the code sends to the
// base_host setting) and serves the meeting web page that the session shortcut opens (the
// meeting_api setting). It keeps each user's meeting account and the meetings started through it
// or added by its starter, with their members; the meetings themselves run in the meeting kit's
// runtime on the device (com.netease.meeting.runtime.flutter.LocalMeetingRuntime), where it opens
// each meeting it starts. A user is told apart by the accessToken header, which the sign-in server
// handed out (the function given to the constructor names its account). Codes are those that
// McMeetingActivity reads: 0 done, 40100 not signed in, 40300 not the host, 80007 the meeting has ended.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.meeting.runtime.flutter.LocalMeetingRuntime;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class MeetingServer {

    /** One meeting as the server keeps it: its record id, its number in the meeting kit, its members. */
    public static class Meeting {
        public String id;
        public String meetingId;
        public String password;
        public String subject;
        public String host;
        public long startTime;
        public boolean ended;
        public final Map<String, String> members = new LinkedHashMap<>();
    }

    /** The meeting web page: starting a meeting, or joining one by its number and password. */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Meeting</title>"
            + "<script src=\"cordova.js\"></script></head><body>"
            + "<button onclick=\"cordova.exec(null,null,'McMeeting','createMeeting',[{noAudio:false,noVideo:false}])\">Start a meeting</button>"
            + "<p><input id=\"n\" placeholder=\"Meeting number\"><input id=\"p\" placeholder=\"Password\">"
            + "<button onclick=\"cordova.exec(null,null,'McMeeting','joinMeeting',[{meetingId:n.value,password:p.value,from:'joinPage'}])\">Join</button></p>"
            + "</body></html>";

    public final Map<String, Meeting> meetings = new LinkedHashMap<>();
    private final Map<String, String> accountTokens = new HashMap<>();
    private final Function<String, String> accountOfToken;
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final HttpServer page;
    private int nextId = 1;

    /**
     * Serves the API on apiPort (base_host's) and the web page on pagePort (meeting_api's); the
     * function gives the account of an access token, or null for one it doesn't know.
     */
    public MeetingServer(int apiPort, int pagePort, Function<String, String> accountOfToken) throws IOException {
        this.accountOfToken = accountOfToken;
        server = Listeners.on(apiPort);
        server.createContext("/vmm/v5/app/meeting/getAccountInfo", handler(this::accountInfo));
        server.createContext("/vmm/v5/app/createAndInviteMeeting", handler(this::create));
        server.createContext("/vmm/v5/app/invite", handler(this::invite));
        server.createContext("/vmm/v5/app/join", handler(this::join));
        server.createContext("/vmm/v5/app/terminateMeeting", handler(this::end));
        server.createContext("/vmm/v5/app/syncMeetingStatus", handler(this::sync));
        server.createContext("/vmm/v5/app/reservation/join/started", handler(this::started));
        server.createContext("/vmm/v5/app/reservation/detail", handler(this::detail));
        try {
            page = Listeners.on(pagePort);
        } catch (IOException e) {
            server.stop(0);
            throw e;
        }
        server.start();
        page.createContext("/", exchange -> send(exchange, "text/html; charset=utf-8", PAGE));
        page.start();
    }

    public void stop() {
        server.stop(0);
        page.stop(0);
    }

    /** A meeting that a colleague started on another device, with the members invited; returns its number. */
    public synchronized String startMeetingOf(String host, String password, String... invited) {
        Meeting meeting = open(host, password);
        for (String uid : invited) {
            meeting.members.put(uid, uid);
        }
        return meeting.meetingId;
    }

    /** The meeting of that number, or null. */
    public synchronized Meeting byNumber(String meetingId) {
        for (Meeting meeting : meetings.values()) {
            if (meeting.meetingId.equals(meetingId)) {
                return meeting;
            }
        }
        return null;
    }

    private Meeting open(String host, String password) {
        Meeting meeting = new Meeting();
        meeting.id = String.valueOf(nextId++);
        meeting.host = host;
        meeting.password = password;
        meeting.subject = host + "'s meeting";
        meeting.startTime = System.currentTimeMillis();
        meeting.meetingId = LocalMeetingRuntime.get().openMeetingOf(host, password);
        meeting.members.put(host, host);
        meetings.put(meeting.id, meeting);
        return meeting;
    }

    private interface Action {
        Map<String, Object> answer(String account, JsonObject body, Map<String, String> query);
    }

    private HttpHandler handler(Action action) {
        return exchange -> {
            String token = exchange.getRequestHeaders().getFirst("accessToken");
            String account = token == null ? null : accountOfToken.apply(token);
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            Map<String, Object> answer;
            synchronized (this) {
                answer = account == null ? result(40100, "not signed in", null) : action.answer(account, body, query);
            }
            send(exchange, "application/json", gson.toJson(answer));
        };
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The user's meeting account: the kit logs in with its id and token. */
    private Map<String, Object> accountInfo(String account, JsonObject body, Map<String, String> query) {
        Map<String, Object> info = new HashMap<>();
        info.put("accountId", account);
        info.put("accountToken", accountTokens.computeIfAbsent(account, a -> UUID.randomUUID().toString()));
        return result(0, "", info);
    }

    /** Starts a meeting hosted by the caller, with the members chosen (each uid with its name). */
    private Map<String, Object> create(String account, JsonObject body, Map<String, String> query) {
        Meeting meeting = open(account, "");
        addMembers(meeting, body.getAsJsonArray("members"));
        return result(0, "", detail(meeting));
    }

    private static void addMembers(Meeting meeting, JsonArray members) {
        for (int i = 0; members != null && i < members.size(); i++) {
            JsonObject member = members.get(i).getAsJsonObject();
            String uid = string(member, "uid");
            String name = string(member, "name");
            if (uid != null && !meeting.members.containsKey(uid)) {
                meeting.members.put(uid, name == null || name.isEmpty() ? uid : name);
            }
        }
    }

    private Meeting going(String meetingId) {
        Meeting meeting = meetingId == null ? null : byNumber(meetingId);
        return meeting == null || meeting.ended ? null : meeting;
    }

    private Map<String, Object> invite(String account, JsonObject body, Map<String, String> query) {
        Meeting meeting = going(string(body, "meetingId"));
        if (meeting == null) {
            return result(80007, "the meeting has ended", null);
        }
        addMembers(meeting, body.getAsJsonArray("members"));
        return result(0, "", "ok");
    }

    /** Joining by number makes the caller a member; the kit checks the password. */
    private Map<String, Object> join(String account, JsonObject body, Map<String, String> query) {
        Meeting meeting = going(string(body, "meetingId"));
        if (meeting == null) {
            return result(80007, "the meeting has ended", null);
        }
        meeting.members.putIfAbsent(account, account);
        return result(0, "", detail(meeting));
    }

    private Map<String, Object> end(String account, JsonObject body, Map<String, String> query) {
        Meeting meeting = going(string(body, "meetingId"));
        if (meeting == null) {
            return result(80007, "the meeting has ended", null);
        }
        if (!meeting.host.equals(account)) {
            return result(40300, "only the host ends the meeting", null);
        }
        meeting.ended = true;
        return result(0, "", null);
    }

    /** A meeting that no longer runs in the meeting kit is marked ended. */
    private Map<String, Object> sync(String account, JsonObject body, Map<String, String> query) {
        Meeting meeting = going(string(body, "meetingId"));
        if (meeting != null && !LocalMeetingRuntime.get().isGoingOn(meeting.meetingId)) {
            meeting.ended = true;
        }
        return result(0, "", null);
    }

    /** The meetings going on that the caller is a member of. */
    private Map<String, Object> started(String account, JsonObject body, Map<String, String> query) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Meeting meeting : meetings.values()) {
            if (!meeting.ended && meeting.members.containsKey(account)) {
                list.add(detail(meeting));
            }
        }
        return result(0, "", list);
    }

    private Map<String, Object> detail(String account, JsonObject body, Map<String, String> query) {
        Meeting meeting = meetings.get(query.get("meetingInfoId"));
        return meeting == null ? result(80007, "the meeting has ended", null) : result(0, "", detail(meeting));
    }

    private static Map<String, Object> detail(Meeting meeting) {
        Map<String, Object> detail = new HashMap<>();
        detail.put("id", meeting.id);
        detail.put("meetingId", meeting.meetingId);
        detail.put("subject", meeting.subject);
        detail.put("password", meeting.password);
        detail.put("usePwd", !meeting.password.isEmpty());
        detail.put("startTime", meeting.startTime);
        detail.put("createEmpId", meeting.host);
        detail.put("status", meeting.ended ? "2" : "1");
        List<Map<String, Object>> members = new ArrayList<>();
        List<Map<String, Object>> presiders = new ArrayList<>();
        for (Map.Entry<String, String> entry : meeting.members.entrySet()) {
            Map<String, Object> member = new HashMap<>();
            member.put("uid", entry.getKey());
            member.put("name", entry.getValue());
            member.put("meetingInfoId", meeting.id);
            member.put("presider", entry.getKey().equals(meeting.host));
            members.add(member);
            if (entry.getKey().equals(meeting.host)) {
                presiders.add(member);
            }
        }
        detail.put("members", members);
        detail.put("presiders", presiders);
        return detail;
    }
}
