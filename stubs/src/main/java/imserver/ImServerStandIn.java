// Stand-in for the IM server, which cannot be had. It speaks the packet protocol that the client
// code implements (app.im.notice.ExtendMsgRequester: 1 byte type, 4 byte big-endian length, body,
// "\r\n"), answers heartbeats and negotiation, logs accounts in (telling an account's clients of each
// other as they log in and out: loginPorts, auth/loginState), acknowledges sent messages and
// relays them to the recipient's (in their session with the sender) or team members' connections, a
// notice to the sender's own too, holding them for an account that is not connected until it logs in
// (a talk/offMsg push), keeps the messages relayed (messages()), keeps teams in memory (tells the
// members of a new one; finds a caller's teams by name; their ids are group session ids,
// "1<number>@<app key>", as the client uses them; given out, a team and its notices carry its first
// four members, topAccount and topAppkey) with their members (a member leaves or is removed,
// managers are set, the owner hands the team over or dismisses it, each told to the members with a
// notice; a member's card; notices posted on the file center relayed to the members; an application
// to join goes to the owner's group notice session, one agreed to adds the applicant; the files shared
// with a team, which the HTTP side keeps, page by page:
// team/get_team_sharefile_list), and each user's settings (user/setCache). Requests it does not know
// get an error answer. Start it on a port of this machine and point
// MIMClient's msgServer/msgPort at it.
package imserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ImServerStandIn implements Closeable {
    private static final byte JSON = 1, HEARTBEAT_REQ = 4, HEARTBEAT_RSP = 5, NEGOTIATE_REQ = 6, NEGOTIATE_RSP = 7;

    private final ServerSocket serverSocket;
    private final Map<String, List<Connection>> online = new ConcurrentHashMap<>();
    /** The teams in the order they were made (their ids count up), as a server lists them. */
    private final Map<String, JsonObject> teams = new ConcurrentSkipListMap<>(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
    private final Map<String, JsonArray> offline = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> caches = new ConcurrentHashMap<>();
    /** Each team's shared files, newest first. */
    private final Map<String, JsonArray> shareFiles = new ConcurrentHashMap<>();
    /** Every message relayed, in the order it came: the chats' history that the HTTP side answers. */
    private final List<JsonObject> history = new CopyOnWriteArrayList<>();
    /** Message, team and push ids: unique over every start in one process, as a server's are (the client caches a message by its mid). */
    private static final AtomicInteger ids = new AtomicInteger();

    public ImServerStandIn(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "im-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The team as it is given out (a copy, with its topAccount and topAppkey), null when there is none. */
    public JsonObject getTeam(String teamId) {
        JsonObject team = teams.get(teamId);
        return team == null ? null : top(team, team.deepCopy());
    }

    /** The messages relayed so far, oldest first. */
    public List<JsonObject> messages() {
        return new ArrayList<>(history);
    }

    /** The settings that the account last saved (user/setCache), null before any. */
    public JsonObject getCache(String account) {
        return caches.get(account);
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (List<Connection> list : online.values()) {
            for (Connection connection : list) {
                connection.socket.close();
            }
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Connection connection = new Connection(serverSocket.accept());
                Thread reader = new Thread(connection::readLoop, "im-server-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    static byte[] packet(byte type, byte[] body) {
        byte[] out = new byte[body.length + 7];
        out[0] = type;
        out[1] = (byte) (body.length >>> 24);
        out[2] = (byte) (body.length >>> 16);
        out[3] = (byte) (body.length >>> 8);
        out[4] = (byte) body.length;
        System.arraycopy(body, 0, out, 5, body.length);
        out[out.length - 2] = '\r';
        out[out.length - 1] = '\n';
        return out;
    }

    private static JsonObject answer(JsonObject request, String code, String msg, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("sid", request.get("sid").getAsString());
        out.addProperty("cid", request.get("cid").getAsString());
        out.addProperty("sq", request.has("sq") ? request.get("sq").getAsInt() : 0);
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        if (data != null) {
            out.add("data", data);
        }
        return out;
    }

    private String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private void deliver(String account, JsonObject push) {
        List<Connection> connections = online.getOrDefault(account, new ArrayList<>());
        if (connections.isEmpty()) {
            synchronized (offline) {
                offline.computeIfAbsent(account, k -> new JsonArray()).addAll(push.getAsJsonObject("data").getAsJsonArray("msgs"));
            }
        }
        for (Connection connection : connections) {
            connection.send(push);
        }
    }

    /** A talk push of one message, as the client's MessageSyncer takes it. */
    private JsonObject push(String cid, JsonArray msgs) {
        JsonObject pushData = new JsonObject();
        JsonArray tids = new JsonArray();
        if (msgs != null) {
            for (JsonElement msg : msgs) {
                tids.add(msg.getAsJsonObject().get("mid"));
            }
            pushData.add("msgs", msgs);
            pushData.add("tids", tids);
        }
        JsonObject push = new JsonObject();
        push.addProperty("sid", "talk");
        push.addProperty("cid", cid);
        push.addProperty("sq", ids.incrementAndGet());
        push.addProperty("code", "0");
        push.add("data", pushData);
        return push;
    }

    private JsonArray members(String teamId) {
        JsonObject team = teams.get(teamId);
        return team == null ? new JsonArray() : team.getAsJsonArray("members");
    }

    /**
     * Puts the team's first four members' accounts and app keys (the team's, as its members' are
     * here) into the object, under topAccount and topAppkey, as the team is given out: the client
     * draws a group that has no picture of its own from their heads. Returns the object.
     */
    private JsonObject top(JsonObject team, JsonObject to) {
        JsonArray accounts = new JsonArray();
        JsonArray apps = new JsonArray();
        for (JsonElement member : team.getAsJsonArray("members")) {
            if (accounts.size() < 4) {
                accounts.add(str(member.getAsJsonObject(), "account"));
                apps.add(str(team, "app_key"));
            }
        }
        to.add("topAccount", accounts);
        to.add("topAppkey", apps);
        return to;
    }

    /** Sends a team notice (type 2) from the operator to every member of the team, with the team's first members as it is now (top). */
    private void notice(JsonObject team, String operator, int subType, JsonObject body) {
        top(teams.getOrDefault(str(team, "team_id"), team), body);
        JsonObject msg = new JsonObject();
        msg.addProperty("mid", "m" + ids.incrementAndGet());
        msg.addProperty("sId", team.get("team_id").getAsString());
        msg.addProperty("fId", operator);
        msg.addProperty("toId", team.get("team_id").getAsString());
        msg.addProperty("type", 2);
        msg.addProperty("subType", subType);
        msg.addProperty("body", body.toString());
        msg.addProperty("timestamp", System.currentTimeMillis());
        for (JsonElement member : team.getAsJsonArray("members")) {
            JsonArray msgs = new JsonArray();
            msgs.add(msg);
            deliver(member.getAsJsonObject().get("account").getAsString(), push("msg", msgs));
        }
    }

    /** A text message from one account of appKey to another, delivered as the server delivers any. */
    public void sendText(String from, String to, String appKey, String text) {
        JsonObject msg = new JsonObject();
        msg.addProperty("mid", "m" + ids.incrementAndGet());
        msg.addProperty("sId", "0" + from + "@" + appKey);
        msg.addProperty("fId", from);
        msg.addProperty("fApp", appKey);
        msg.addProperty("app_key", appKey);
        msg.addProperty("toId", to);
        msg.addProperty("scene", "p2p");
        msg.addProperty("type", 1);
        msg.addProperty("subType", 1);
        msg.addProperty("body", text);
        msg.addProperty("timestamp", System.currentTimeMillis());
        history.add(msg);
        JsonArray msgs = new JsonArray();
        msgs.add(msg);
        deliver(to, push("msg", msgs));
    }

    /** A service number's push (type 7, subType 1) to one subscriber, in the service's session "service_no_<sid>", delivered as the server delivers any. */
    public void pushService(String sid, String to, String body) {
        JsonObject msg = new JsonObject();
        msg.addProperty("mid", "m" + ids.incrementAndGet());
        msg.addProperty("sId", "service_no_" + sid);
        msg.addProperty("fId", sid);
        msg.addProperty("toId", to);
        msg.addProperty("type", 7);
        msg.addProperty("subType", 1);
        msg.addProperty("body", body);
        msg.addProperty("timestamp", System.currentTimeMillis());
        JsonArray msgs = new JsonArray();
        msgs.add(msg);
        deliver(to, push("msg", msgs));
    }

    /** Tells a team's members of a notice posted on the file center (2/13), as the server relays it. */
    public void postBulletin(String teamId, JsonObject bulletin) {
        JsonObject team = teams.get(teamId);
        if (team != null) {
            JsonObject body = new JsonObject();
            body.addProperty("team_id", teamId);
            body.add("team_bulletin", bulletin);
            notice(team, str(bulletin, "account"), 13, body);
        }
    }

    /** Keeps a file shared with the team, its share id, times and status given here, and returns it. */
    public synchronized JsonObject addShareFile(String teamId, JsonObject file) {
        long now = System.currentTimeMillis();
        file.addProperty("sharefile_id", ids.incrementAndGet());
        file.addProperty("team_id", teamId);
        file.addProperty("created_at", now);
        file.addProperty("updated_at", String.valueOf(now));
        file.addProperty("status", 1);
        JsonArray files = new JsonArray();
        files.add(file);
        files.addAll(shareFiles.getOrDefault(teamId, new JsonArray()));
        shareFiles.put(teamId, files);
        return file;
    }

    /** A text message from an account to the other members of a team, relayed as a member's message is. */
    public void sendTeamText(String from, String teamId, String text) {
        JsonObject team = teams.get(teamId);
        JsonObject msg = new JsonObject();
        msg.addProperty("mid", "m" + ids.incrementAndGet());
        msg.addProperty("sId", teamId);
        msg.addProperty("fId", from);
        msg.addProperty("fApp", str(team, "app_key"));
        msg.addProperty("app_key", str(team, "app_key"));
        msg.addProperty("toId", teamId);
        msg.addProperty("scene", "team");
        msg.addProperty("type", 1);
        msg.addProperty("subType", 1);
        msg.addProperty("body", text);
        msg.addProperty("timestamp", System.currentTimeMillis());
        JsonArray msgs = new JsonArray();
        msgs.add(msg);
        for (JsonElement member : members(teamId)) {
            if (!from.equals(str(member.getAsJsonObject(), "account"))) {
                deliver(str(member.getAsJsonObject(), "account"), push("msg", msgs));
            }
        }
    }

    private class Connection {
        final Socket socket;
        String account;
        /** This client's entry in its account's login ports: where it runs and on what system. */
        JsonObject port;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(byte type, byte[] body) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(packet(type, body));
                out.flush();
            } catch (IOException e) {
                drop();
            }
        }

        void send(JsonObject json) {
            send(JSON, json.toString().getBytes(StandardCharsets.UTF_8));
        }

        void drop() {
            if (account != null && online.getOrDefault(account, new ArrayList<>()).remove(this)) {
                loginState(1);
            }
        }

        /** Tells the account's other clients that this one logged in (state 0) or out (1), as auth/loginState. */
        void loginState(int state) {
            JsonObject data = new JsonObject();
            data.addProperty("state", state);
            JsonArray ports = new JsonArray();
            ports.add(port);
            data.add("loginPorts", ports);
            JsonObject push = new JsonObject();
            push.addProperty("sid", "auth");
            push.addProperty("cid", "loginState");
            push.addProperty("sq", ids.incrementAndGet());
            push.addProperty("code", "0");
            push.add("data", data);
            for (Connection other : online.getOrDefault(account, new ArrayList<>())) {
                if (other != this) {
                    other.send(push);
                }
            }
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    byte type = in.readByte();
                    int len = in.readInt();
                    byte[] body = new byte[len];
                    in.readFully(body);
                    in.readFully(new byte[2]);
                    if (type == HEARTBEAT_REQ) {
                        send(HEARTBEAT_RSP, new byte[0]);
                    } else if (type == NEGOTIATE_REQ) {
                        send(NEGOTIATE_RSP, body);
                    } else if (type == JSON) {
                        handle(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                }
            } catch (IOException | RuntimeException e) {
                drop();
            }
        }

        void handle(JsonObject request) {
            String route = str(request, "sid") + "/" + str(request, "cid");
            JsonObject data = request.has("data") && request.get("data").isJsonObject() ? request.getAsJsonObject("data") : new JsonObject();
            switch (route) {
                case "auth/login":
                    login(request, data.getAsJsonObject("params"));
                    break;
                case "talk/sendMsg":
                    sendMsg(request, data.getAsJsonObject("msg"));
                    break;
                case "talk/msg":
                    // a receipt for pushed messages: nothing to answer
                    break;
                case "user/setCache":
                    caches.put(account, data);
                    send(answer(request, "0", "", null));
                    break;
                case "team/create_team":
                    createTeam(request, data);
                    break;
                case "team/get_team":
                    JsonObject team = teams.get(str(data, "id"));
                    send(team == null ? answer(request, "404", "team not found", null) : answer(request, "0", "", top(team, team.deepCopy())));
                    break;
                case "team/get_team_members":
                    JsonObject found = teams.get(str(data, "id"));
                    JsonObject members = new JsonObject();
                    members.add("memberlist", found == null ? new JsonArray() : found.getAsJsonArray("members"));
                    send(found == null ? answer(request, "404", "team not found", null) : answer(request, "0", "", members));
                    break;
                case "team/add_team_members":
                    addMembers(request, data);
                    break;
                case "team/remove_team_members":
                    removeMembers(request, data);
                    break;
                case "team/add_team_managers":
                    managers(request, data, "2", 7);
                    break;
                case "team/remove_team_managers":
                    managers(request, data, "3", 8);
                    break;
                case "team/transfer_managers":
                    transfer(request, data);
                    break;
                case "team/update_team":
                    updateTeam(request, data.getAsJsonObject("team"));
                    break;
                case "team/update_team_head":
                    updateTeamHead(request, data);
                    break;
                case "team/dismiss_team":
                    dismissTeam(request, data);
                    break;
                case "team/leave_team":
                    leaveTeam(request, data);
                    break;
                case "team/get_team_memberinfo":
                    memberInfo(request, data);
                    break;
                case "team/search_teams":
                    searchTeams(request, data);
                    break;
                case "team/get_teams":
                    teamsOf(request, data);
                    break;
                case "team/apply_team":
                    applyTeam(request, data);
                    break;
                case "team/pass_team_apply":
                    passTeamApply(request, data);
                    break;
                case "team/get_team_sharefile_list":
                    shareFileList(request, data);
                    break;
                default:
                    send(answer(request, "404", "unsupported request " + route, null));
            }
        }

        /** A page (pageno from 1, pagesize files) of the team's shared files, newest first. */
        void shareFileList(JsonObject request, JsonObject data) {
            JsonArray files = shareFiles.getOrDefault(str(data, "id"), new JsonArray());
            int size = data.has("pagesize") ? data.get("pagesize").getAsInt() : files.size();
            int from = data.has("pageno") ? (data.get("pageno").getAsInt() - 1) * size : 0;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(files.size(), from + size); i++) {
                page.add(files.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("sharefilelist", page);
            send(answer(request, "0", "", answer));
        }

        void addMembers(JsonObject request, JsonObject data) {
            JsonObject team = teams.get(String.valueOf(str(data, "id")));
            if (team == null) {
                send(answer(request, "404", "team not found", null));
                return;
            }
            JsonArray added = data.getAsJsonArray("accounts");
            JsonArray apps = new JsonArray();
            JsonArray nicknames = new JsonArray();
            JsonArray members = team.getAsJsonArray("members");
            for (int i = 0; i < added.size(); i++) {
                members.add(member(team.get("team_id").getAsString(), added.get(i).getAsString(), "3"));
                // an account without an app key belongs to the team's app; one without a nickname has none
                JsonElement app = item(data, "account_appkeys", i);
                apps.add(app == null ? team.get("app_key") : app);
                JsonElement nickname = item(data, "account_nicknames", i);
                nicknames.add(nickname == null ? "" : nickname.getAsString());
            }
            team.addProperty("member_num", members.size());
            send(answer(request, "0", "", null));
            JsonObject body = new JsonObject();
            body.addProperty("team_id", team.get("team_id").getAsString());
            body.addProperty("teamname", str(team, "name"));
            body.add("fromArr", added);
            body.add("fAppArr", apps);
            body.add("nick_in_teamArr", nicknames);
            notice(team, account, 4, body);
        }

        /** Removes the team and tells its members with a dismissed notice (2/11). */
        void dismissTeam(JsonObject request, JsonObject data) {
            JsonObject team = teams.remove(String.valueOf(str(data, "id")));
            if (team == null) {
                send(answer(request, "404", "team not found", null));
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("team_id", str(team, "team_id"));
            body.addProperty("teamname", str(team, "name"));
            body.addProperty("from", account);
            body.addProperty("fApp", str(team, "app_key"));
            send(answer(request, "0", "", body));
            notice(team, account, 11, body);
        }

        /** The caller (from) leaves the team; the members left are told with a member-left notice (2/5, reason 0). */
        void leaveTeam(JsonObject request, JsonObject data) {
            JsonObject team = teams.get(String.valueOf(str(data, "id")));
            String leaver = str(data, "from") != null ? str(data, "from") : account;
            if (team == null) {
                send(answer(request, "404", "team not found", null));
                return;
            }
            JsonArray kept = new JsonArray();
            JsonArray targets = new JsonArray();
            for (JsonElement member : team.getAsJsonArray("members")) {
                if (!leaver.equals(str(member.getAsJsonObject(), "account"))) {
                    kept.add(member);
                    targets.add(str(member.getAsJsonObject(), "account"));
                }
            }
            team.add("members", kept);
            team.addProperty("member_num", kept.size());
            JsonObject body = new JsonObject();
            body.addProperty("team_id", str(team, "team_id"));
            body.addProperty("teamname", str(team, "name"));
            body.addProperty("from", leaver);
            body.addProperty("fApp", str(team, "app_key"));
            body.addProperty("reason", 0);
            body.add("targets", targets);
            send(answer(request, "0", "", body));
            notice(team, leaver, 5, body);
        }

        /** A member's card: of the team that id or from names (the client sends the team under from), the member that account names, else the caller. */
        void memberInfo(JsonObject request, JsonObject data) {
            JsonObject team = teams.containsKey(String.valueOf(str(data, "id"))) ? teams.get(str(data, "id")) : teams.get(String.valueOf(str(data, "from")));
            String wanted = str(data, "account") == null || str(data, "account").isEmpty() ? account : str(data, "account");
            for (JsonElement member : team == null ? new JsonArray() : team.getAsJsonArray("members")) {
                if (wanted.equals(str(member.getAsJsonObject(), "account"))) {
                    send(answer(request, "0", "", member));
                    return;
                }
            }
            send(answer(request, "404", "member not found", null));
        }

        /**
         * An application to join a team: its owner gets it as a notice (type 2, subType 2) in the
         * owner's group notice session, "team|<owner>".
         */
        void applyTeam(JsonObject request, JsonObject data) {
            JsonObject team = teams.get(String.valueOf(str(data, "id")));
            if (team == null) {
                send(answer(request, "404", "team not found", null));
                return;
            }
            JsonObject applied = new JsonObject();
            applied.addProperty("team_id", str(team, "team_id"));
            send(answer(request, "0", "", applied));
            JsonObject body = new JsonObject();
            body.addProperty("team_id", str(team, "team_id"));
            body.addProperty("teamname", str(team, "name"));
            body.addProperty("from", account);
            body.addProperty("fapp", str(data, "fApp"));
            body.addProperty("nick_in_team", str(data, "nick_in_team"));
            body.addProperty("ps", str(data, "ps"));
            JsonObject msg = new JsonObject();
            msg.addProperty("mid", "m" + ids.incrementAndGet());
            msg.addProperty("sId", "team|" + str(team, "owner"));
            msg.addProperty("fId", account);
            msg.addProperty("fApp", str(data, "fApp"));
            msg.addProperty("toId", str(team, "owner"));
            msg.addProperty("type", 2);
            msg.addProperty("subType", 2);
            msg.addProperty("body", body.toString());
            msg.addProperty("timestamp", System.currentTimeMillis());
            JsonArray msgs = new JsonArray();
            msgs.add(msg);
            deliver(str(team, "owner"), push("msg", msgs));
        }

        /** An application agreed to: the applicant ("to") joins as a member that the agreeing user added. */
        void passTeamApply(JsonObject request, JsonObject data) {
            JsonObject add = new JsonObject();
            add.addProperty("id", str(data, "id"));
            JsonArray accounts = new JsonArray();
            accounts.add(str(data, "to"));
            add.add("accounts", accounts);
            JsonArray apps = new JsonArray();
            apps.add(data.get("toApp"));
            add.add("account_appkeys", apps);
            addMembers(request, add);
        }

       
        /** The array's i-th value, null where it is missing or null. */
        JsonElement item(JsonObject data, String key, int i) {
            JsonElement value = data.has(key) && data.get(key).isJsonArray() && i < data.getAsJsonArray(key).size() ? data.getAsJsonArray(key).get(i) : null;
            return value == null || value.isJsonNull() ? null : value;
        }

        /**
         * Removes the accounts from the team; for each one removed, the members and the removed one
         * are told with a member-removed notice (2/5, reason 1) that names the removed one (from)
         * among those removed (targets).
         */
        void removeMembers(JsonObject request, JsonObject data) {
            JsonArray members = members(String.valueOf(str(data, "id")));
            JsonObject before = teams.containsKey(String.valueOf(str(data, "id"))) ? teams.get(str(data, "id")).deepCopy() : null;
            List<String> removed = new ArrayList<>();
            for (JsonElement each : data.getAsJsonArray("accounts")) {
                removed.add(each.getAsString());
            }
            for (int i = members.size() - 1; i >= 0; i--) {
                if (removed.contains(str(members.get(i).getAsJsonObject(), "account"))) {
                    members.remove(i);
                }
            }
            JsonObject team = teams.get(String.valueOf(str(data, "id")));
            if (team != null) {
                team.addProperty("member_num", members.size());
            }
            send(team == null ? answer(request, "404", "team not found", null) : answer(request, "0", "", null));
            if (team != null) {
                JsonArray targets = new JsonArray();
                removed.forEach(targets::add);
                for (String each : removed) {
                    JsonObject body = new JsonObject();
                    body.addProperty("team_id", str(team, "team_id"));
                    body.addProperty("teamname", str(team, "name"));
                    body.addProperty("from", each);
                    body.addProperty("fApp", str(team, "app_key"));
                    body.addProperty("reason", 1);
                    body.add("targets", targets);
                    notice(before, account, 5, body);
                }
            }
        }

        /**
         * The accounts become the team's managers (role 2) or plain members again (3); the members
         * are told with a manager-added (2/7) or manager-removed (2/8) notice.
         */
        void managers(JsonObject request, JsonObject data, String role, int subType) {
            JsonObject team = teams.get(String.valueOf(str(data, "id")));
            if (team == null) {
                send(answer(request, "404", "team not found", null));
                return;
            }
            JsonArray accounts = data.getAsJsonArray("accounts");
            JsonArray apps = new JsonArray();
            JsonArray nicknames = new JsonArray();
            for (int i = 0; i < accounts.size(); i++) {
                for (JsonElement member : team.getAsJsonArray("members")) {
                    if (accounts.get(i).getAsString().equals(str(member.getAsJsonObject(), "account"))) {
                        member.getAsJsonObject().addProperty("role", role);
                    }
                }
                JsonElement app = item(data, "account_appkeys", i);
                apps.add(app == null ? team.get("app_key") : app);
                nicknames.add(nickname(team, accounts.get(i).getAsString()));
            }
            send(answer(request, "0", "", null));
            JsonObject body = new JsonObject();
            body.addProperty("team_id", str(team, "team_id"));
            body.addProperty("from", account);
            body.add("accounts", accounts);
            body.add("account_appkeys", apps);
            body.add("account_nicknames", nicknames);
            notice(team, account, subType, body);
        }

        /**
         * The owner hands the team to a member (to), who becomes its owner (role 1) as the owner
         * becomes a plain member (3); the members are told with a creator-changed notice (2/6).
         */
        void transfer(JsonObject request, JsonObject data) {
            JsonObject team = teams.get(String.valueOf(str(data, "id")));
            String to = str(data, "to");
            if (team == null || to == null) {
                send(answer(request, "404", "team not found", null));
                return;
            }
            for (JsonElement member : team.getAsJsonArray("members")) {
                if (account.equals(str(member.getAsJsonObject(), "account"))) {
                    member.getAsJsonObject().addProperty("role", "3");
                }
                if (to.equals(str(member.getAsJsonObject(), "account"))) {
                    member.getAsJsonObject().addProperty("role", "1");
                }
            }
            team.addProperty("owner", to);
            send(answer(request, "0", "", null));
            JsonObject body = new JsonObject();
            body.addProperty("team_id", str(team, "team_id"));
            body.addProperty("teamname", str(team, "name"));
            body.addProperty("from", account);
            body.addProperty("fApp", str(team, "app_key"));
            body.addProperty("to", to);
            body.addProperty("nick_in_team", nickname(team, to));
            notice(team, account, 6, body);
        }

        /** The member's nickname in the team, "" when it has none. */
        String nickname(JsonObject team, String memberAccount) {
            for (JsonElement member : team.getAsJsonArray("members")) {
                if (memberAccount.equals(str(member.getAsJsonObject(), "account")) && str(member.getAsJsonObject(), "nick_in_team") != null) {
                    return str(member.getAsJsonObject(), "nick_in_team");
                }
            }
            return "";
        }

        void updateTeam(JsonObject request, JsonObject update) {
            JsonObject team = update == null ? null : teams.get(String.valueOf(str(update, "team_id")));
            if (team == null) {
                send(answer(request, "404", "team not found", null));
                return;
            }
            for (Map.Entry<String, JsonElement> entry : update.entrySet()) {
                if (!entry.getKey().equals("members") && !entry.getKey().equals("owner")) {
                    team.add(entry.getKey(), entry.getValue());
                }
            }
            JsonObject info = top(team, team.deepCopy());
            info.remove("members");
            send(answer(request, "0", "", info));
            infoChanged(team);
        }

        /** The team's picture (headinfo) changed by the caller, told to the members as any change of its information. */
        void updateTeamHead(JsonObject request, JsonObject data) {
            JsonObject team = teams.get(String.valueOf(str(data, "id")));
            if (team == null) {
                send(answer(request, "404", "team not found", null));
                return;
            }
            team.add("headinfo", data.get("headinfo"));
            send(answer(request, "0", "", null));
            infoChanged(team);
        }

        /** Tells the members that the caller changed the team's information (2/9, the team as it is now under teaminfo). */
        void infoChanged(JsonObject team) {
            JsonObject info = top(team, team.deepCopy());
            info.remove("members");
            JsonObject body = new JsonObject();
            body.addProperty("team_id", str(team, "team_id"));
            body.add("teaminfo", info);
            notice(team, account, 9, body);
        }

        void login(JsonObject request, JsonObject params) {
            String username = str(params, "username");
            String token = str(params, "accessToken");
            if (username == null || token == null || token.isEmpty()) {
                send(answer(request, "60004", "invalid access token", null));
                return;
            }
            account = username;
            port = new JsonObject();
            port.addProperty("host", String.valueOf(socket.getRemoteSocketAddress()));
            port.addProperty("os", String.valueOf(str(params, "os")));
            // the account's clients already logged in
            JsonArray loginPorts = new JsonArray();
            for (Connection other : online.getOrDefault(username, new ArrayList<>())) {
                loginPorts.add(other.port);
            }
            online.computeIfAbsent(username, k -> new CopyOnWriteArrayList<>()).add(this);
            JsonObject details = new JsonObject();
            details.addProperty("username", username);
            JsonObject loginRes = new JsonObject();
            loginRes.add("details", details);
            JsonObject result = new JsonObject();
            result.add("loginRes", loginRes);
            result.add("loginPorts", loginPorts);
            send(answer(request, "0", "", result));
            loginState(0);
            JsonArray held;
            synchronized (offline) {
                held = offline.remove(username);
            }
            if (held != null) {
                send(push("offMsg", held));
                send(push("offMsg", null));
            }
        }

        void sendMsg(JsonObject request, JsonObject msg) {
            if (account == null) {
                send(answer(request, "401", "not logged in", null));
                return;
            }
            String mid = "m" + ids.incrementAndGet();
            long timestamp = System.currentTimeMillis();
            msg.addProperty("mid", mid);
            msg.addProperty("timestamp", timestamp);
            JsonObject ack = new JsonObject();
            ack.addProperty("mid", mid);
            ack.addProperty("timestamp", timestamp);
            ack.addProperty("sId", str(msg, "sId"));
            history.add(msg);
            send(answer(request, "0", "", ack));

            JsonArray msgs = new JsonArray();
            msgs.add(msg);
            JsonObject push = push("msg", msgs);
            String sid = str(msg, "sId");
            if (sid != null && sid.startsWith("0") && sid.contains("@")) {
                // one to one: the recipient gets it in their session with the sender
                JsonObject copy = msg.deepCopy();
                copy.addProperty("sId", "0" + account + sid.substring(sid.indexOf('@')));
                msgs.set(0, copy);
            }
            // a group message goes to the team its toId names: the group's session id, as the client sets it
            JsonObject team = sid != null && sid.startsWith("1") ? teams.get(String.valueOf(str(msg, "toId"))) : null;
            if (team != null) {
                for (JsonElement member : team.getAsJsonArray("members")) {
                    String memberAccount = str(member.getAsJsonObject(), "account");
                    if (!account.equals(memberAccount)) {
                        deliver(memberAccount, push);
                    }
                }
            } else {
                deliver(str(msg, "toId"), push);
            }
            toOwnClients(msg);
        }

        /** A one-to-one notice (a recall among them) goes to the sender's own clients too, in the sender's session, which keep in step by it. */
        void toOwnClients(JsonObject msg) {
            if ("3".equals(str(msg, "type")) && !account.equals(str(msg, "toId"))) {
                JsonArray mine = new JsonArray();
                mine.add(msg);
                JsonObject push = push("msg", mine);
                for (Connection own : online.getOrDefault(account, new ArrayList<>())) {
                    own.send(push);
                }
            }
        }

        void createTeam(JsonObject request, JsonObject data) {
            JsonObject team = data.has("team") && data.get("team").isJsonObject() ? data.getAsJsonObject("team") : new JsonObject();
            String teamId = "1t" + ids.incrementAndGet() + "@" + str(team, "app_key");
            team.addProperty("team_id", teamId);
            team.addProperty("owner", account);
            team.addProperty("valid", true);
            JsonArray members = new JsonArray();
            members.add(member(teamId, account, "1"));
            if (data.has("accounts") && data.get("accounts").isJsonArray()) {
                for (JsonElement each : data.getAsJsonArray("accounts")) {
                    // the creator, whom the client may list among the accounts too, is a member once
                    if (!each.getAsString().equals(account)) {
                        members.add(member(teamId, each.getAsString(), "3"));
                    }
                }
            }
            team.add("members", members);
            team.addProperty("member_num", members.size());
            teams.put(teamId, team);
            JsonObject created = new JsonObject();
            created.add("team", top(team, team.deepCopy()));
            send(answer(request, "0", "", created));
            joined(team);
        }

        /** Tells each member of a new team, its creator too, that they joined it (p2p joined, the team's info as its body). */
        void joined(JsonObject team) {
            JsonObject info = team.deepCopy();
            info.remove("members");
            notice(team, account, 17, info);
        }

        /** The whole list of the teams (all groups here) that the caller (from) is a member of, under teams. */
        void teamsOf(JsonObject request, JsonObject data) {
            String user = str(data, "from") != null ? str(data, "from") : account;
            JsonArray found = new JsonArray();
            for (JsonObject team : teams.values()) {
                boolean member = false;
                for (JsonElement each : team.getAsJsonArray("members")) {
                    member |= user != null && user.equals(str(each.getAsJsonObject(), "account"));
                }
                if (member) {
                    found.add(top(team, team.deepCopy()));
                }
            }
            JsonObject result = new JsonObject();
            result.add("teams", found);
            send(answer(request, "0", "", result));
        }

        /** The caller's teams whose name holds the keyword, pageSize of them from pageIndex on. */
        void searchTeams(JsonObject request, JsonObject data) {
            String keyword = str(data, "keyword");
            int skip = data.has("pageIndex") ? data.get("pageIndex").getAsInt() : 0;
            int size = data.has("pageSize") ? data.get("pageSize").getAsInt() : 20;
            JsonArray found = new JsonArray();
            for (JsonObject team : teams.values()) {
                String name = str(team, "name");
                boolean member = false;
                for (JsonElement each : team.getAsJsonArray("members")) {
                    member |= account != null && account.equals(str(each.getAsJsonObject(), "account"));
                }
                if (member && name != null && keyword != null && name.contains(keyword) && skip-- <= 0 && found.size() < size) {
                    found.add(top(team, team.deepCopy()));
                }
            }
            JsonObject result = new JsonObject();
            result.add("teamlist", found);
            send(answer(request, "0", "", result));
        }

        JsonObject member(String teamId, String memberAccount, String role) {
            JsonObject member = new JsonObject();
            member.addProperty("team_id", teamId);
            member.addProperty("account", memberAccount);
            member.addProperty("role", role);
            return member;
        }
    }
}
