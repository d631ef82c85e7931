package imserver;

import com.drarezo.util.BuildConfigHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Another IM client in a test (a colleague's, or the user's own on a computer): logs an account in on
 * the IM stand-in over the packet protocol, creates teams, sends messages and reads what comes back.
 */
public final class Colleague implements Closeable {

    private final Socket socket;
    private final String account;
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    private int sq = 1000;

    public Colleague(String account, String os) throws Exception {
        this.account = account;
        socket = new Socket(BuildConfigHelper.imMsgHost(), BuildConfigHelper.imMsgPort());
        Thread reader = new Thread(() -> {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    in.readByte();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    in.readFully(new byte[2]);
                    received.add(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            } catch (IOException e) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        JsonObject params = new JsonObject();
        params.addProperty("username", account);
        params.addProperty("accessToken", "token-" + account);
        params.addProperty("os", os);
        JsonObject login = new JsonObject();
        login.add("params", params);
        request("auth", "login", login);
    }

    /** Sends the request and gives the server's answer to it. */
    public synchronized JsonObject request(String sid, String cid, JsonObject data) throws Exception {
        int mine = ++sq;
        JsonObject request = new JsonObject();
        request.addProperty("sid", sid);
        request.addProperty("cid", cid);
        request.addProperty("sq", mine);
        request.add("data", data);
        byte[] body = request.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(ImServerStandIn.packet((byte) 1, body));
        out.flush();
        return next(m -> m.get("sq").getAsInt() == mine && sid.equals(m.get("sid").getAsString()) && cid.equals(m.get("cid").getAsString()));
    }

    /** The first packet come (or to come within 10 s) that matches, taken from those not read yet. */
    public JsonObject next(Predicate<JsonObject> matches) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (JsonObject each : received) {
                if (matches.test(each)) {
                    received.remove(each);
                    return each;
                }
            }
            TimeUnit.MILLISECONDS.sleep(20);
        }
        throw new AssertionError("nothing came for " + account);
    }

    /** Creates a team of this account with the others, under their app key; gives its id. */
    public String createTeam(String name, String... accounts) throws Exception {
        JsonObject team = new JsonObject();
        team.addProperty("name", name);
        team.addProperty("app_key", BuildConfigHelper.appKey());
        team.addProperty("ownerApp", BuildConfigHelper.appKey());
        JsonArray members = new JsonArray();
        for (String each : accounts) {
            members.add(each);
        }
        JsonObject data = new JsonObject();
        data.add("team", team);
        data.add("accounts", members);
        return request("team", "create_team", data).getAsJsonObject("data").getAsJsonObject("team").get("team_id").getAsString();
    }

    /** Writes text to a team (its id) or, given "0<account>@<app key>", to that account, mentioning the atIds; gives its mid. */
    public String send(String sessionId, String text, String... atIds) throws Exception {
        boolean team = sessionId.startsWith("1");
        JsonObject msg = new JsonObject();
        msg.addProperty("sId", team ? sessionId : "0" + account + "@" + BuildConfigHelper.appKey());
        msg.addProperty("fId", account);
        msg.addProperty("fName", account);
        msg.addProperty("fApp", BuildConfigHelper.appKey());
        msg.addProperty("app_key", BuildConfigHelper.appKey());
        msg.addProperty("toId", team ? sessionId : sessionId.substring(1, sessionId.lastIndexOf('@')));
        msg.addProperty("scene", team ? "team" : "p2p");
        msg.addProperty("type", 1);
        msg.addProperty("subType", 1);
        msg.addProperty("body", text);
        if (atIds.length > 0) {
            JsonArray ids = new JsonArray();
            JsonArray apps = new JsonArray();
            for (String each : atIds) {
                ids.add(each);
                apps.add(BuildConfigHelper.appKey());
            }
            msg.addProperty("atIds", ids.toString());
            msg.addProperty("atAppkeys", apps.toString());
        }
        JsonObject data = new JsonObject();
        data.add("msg", msg);
        return request("talk", "sendMsg", data).getAsJsonObject("data").get("mid").getAsString();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
