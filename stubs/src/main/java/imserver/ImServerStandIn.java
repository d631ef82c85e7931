// Stand-in for the IM server, which cannot be had. It speaks the packet protocol that the client
// code implements (app.im.notice.ExtendMsgRequester: 1 byte type, 4 byte big-endian length, body,
// "\r\n"), answers heartbeats and negotiation, logs accounts in, acknowledges sent messages and
// relays them to the recipient's (or team members') connections, or keeps them until the recipient
// logs in, and keeps teams in memory.
// Requests it does not know get an error answer. Start it on a port of this machine and point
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ImServerStandIn implements Closeable {
    private static final byte JSON = 1, HEARTBEAT_REQ = 4, HEARTBEAT_RSP = 5, NEGOTIATE_REQ = 6, NEGOTIATE_RSP = 7;

    private final ServerSocket serverSocket;
    private final Map<String, List<Connection>> online = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> teams = new ConcurrentHashMap<>();
    /** Pushes for accounts that are not logged in, sent when they log in. */
    private final Map<String, List<JsonObject>> waiting = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    public ImServerStandIn(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "im-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public JsonObject getTeam(String teamId) {
        return teams.get(teamId);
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
            waiting.computeIfAbsent(account, k -> new CopyOnWriteArrayList<>()).add(push);
        }
        for (Connection connection : connections) {
            connection.send(push);
        }
    }

    /** A text message from one account of appKey to another, delivered as the server delivers any. */
    public void sendText(String from, String to, String appKey, String text) {
        JsonObject msg = new JsonObject();
        msg.addProperty("mid", "m" + ids.incrementAndGet());
        msg.addProperty("sId", "0" + from + "@" + appKey);
        msg.addProperty("fId", from);
        msg.addProperty("toId", to);
        msg.addProperty("type", 1);
        msg.addProperty("subType", 1);
        msg.addProperty("body", text);
        msg.addProperty("timestamp", System.currentTimeMillis());
        JsonObject pushData = new JsonObject();
        JsonArray msgs = new JsonArray();
        msgs.add(msg);
        JsonArray tids = new JsonArray();
        tids.add(msg.get("mid").getAsString());
        pushData.add("msgs", msgs);
        pushData.add("tids", tids);
        JsonObject push = new JsonObject();
        push.addProperty("sid", "talk");
        push.addProperty("cid", "msg");
        push.addProperty("sq", ids.incrementAndGet());
        push.addProperty("code", "0");
        push.add("data", pushData);
        deliver(to, push);
    }

    private class Connection {
        final Socket socket;
        String account;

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
            if (account != null) {
                online.getOrDefault(account, new ArrayList<>()).remove(this);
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
                case "team/create_team":
                    createTeam(request, data);
                    break;
                case "team/get_team":
                    JsonObject team = teams.get(str(data, "id"));
                    send(team == null ? answer(request, "404", "team not found", null) : answer(request, "0", "", team));
                    break;
                case "team/get_team_members":
                    JsonObject found = teams.get(str(data, "id"));
                    JsonObject members = new JsonObject();
                    members.add("memberlist", found == null ? new JsonArray() : found.getAsJsonArray("members"));
                    send(found == null ? answer(request, "404", "team not found", null) : answer(request, "0", "", members));
                    break;
                default:
                    send(answer(request, "404", "unsupported request " + route, null));
            }
        }

        void login(JsonObject request, JsonObject params) {
            String username = str(params, "username");
            String token = str(params, "accessToken");
            if (username == null || token == null || token.isEmpty()) {
                send(answer(request, "60004", "invalid access token", null));
                return;
            }
            account = username;
            online.computeIfAbsent(username, k -> new CopyOnWriteArrayList<>()).add(this);
            JsonObject details = new JsonObject();
            details.addProperty("username", username);
            JsonObject loginRes = new JsonObject();
            loginRes.add("details", details);
            JsonObject result = new JsonObject();
            result.add("loginRes", loginRes);
            result.add("loginPorts", new JsonArray());
            send(answer(request, "0", "", result));
            List<JsonObject> queued = waiting.remove(username);
            for (JsonObject push : queued == null ? new ArrayList<JsonObject>() : queued) {
                send(push);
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
            send(answer(request, "0", "", ack));

            JsonObject pushData = new JsonObject();
            JsonArray msgs = new JsonArray();
            msgs.add(msg);
            JsonArray tids = new JsonArray();
            tids.add(mid);
            pushData.add("msgs", msgs);
            pushData.add("tids", tids);
            JsonObject push = new JsonObject();
            push.addProperty("sid", "talk");
            push.addProperty("cid", "msg");
            push.addProperty("sq", ids.incrementAndGet());
            push.addProperty("code", "0");
            push.add("data", pushData);
            String sid = str(msg, "sId");
            JsonObject team = sid != null && sid.startsWith("1") ? teams.get(str(msg, "toId")) : null;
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
        }

        void createTeam(JsonObject request, JsonObject data) {
            JsonObject team = data.has("team") && data.get("team").isJsonObject() ? data.getAsJsonObject("team") : new JsonObject();
            String teamId = "t" + ids.incrementAndGet();
            team.addProperty("team_id", teamId);
            team.addProperty("owner", account);
            team.addProperty("valid", true);
            JsonArray members = new JsonArray();
            members.add(member(teamId, account, "1"));
            if (data.has("accounts") && data.get("accounts").isJsonArray()) {
                for (JsonElement each : data.getAsJsonArray("accounts")) {
                    members.add(member(teamId, each.getAsString(), "3"));
                }
            }
            team.add("members", members);
            team.addProperty("member_num", members.size());
            teams.put(teamId, team);
            JsonObject created = new JsonObject();
            created.add("team", team);
            send(answer(request, "0", "", created));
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
