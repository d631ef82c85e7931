/*
 * Stand-in for the company's Exchange mail API server, which can't be had here. It answers, on
 * 127.0.0.1 only, the requests that com.melletix.k9.mail.store.exchange.ExchangeStore sends
 * (token, folder tree, folder counts, search, fetch, read/flag marks, move, copy, delete, send,
 * save, reply, forward, attachment download), from the mail it holds in memory.
 */
package exchange.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class LocalExchangeServer {
    public static class Folder {
        public final String id;
        public final String name;
        public final String parentId;

        Folder(String id, String name, String parentId) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
        }
    }

    public static class Mail {
        public String itemId;
        public String folderId;
        public String subject;
        public String body;
        public String sender;
        public String senderName;
        public String toRecipients;
        public String ccRecipients;
        public String bccRecipients;
        public boolean read;
        public boolean flagged;
        public Date received = new Date();
        public final Map<String, byte[]> attachments = new LinkedHashMap<>();
    }

    private final Gson gson = new Gson();
    private final String user;
    private final String password;
    private final Map<String, Folder> folders = new LinkedHashMap<>();
    private final Map<String, Mail> mails = new LinkedHashMap<>();
    private final Map<String, byte[]> attachmentData = new HashMap<>();
    private String token;
    private ServerSocket server;

    public LocalExchangeServer(String user, String password) {
        this.user = user;
        this.password = password;
        for (String name : new String[]{"INBOX", "Drafts", "Sent Items", "Trash", "Junk E-mail"}) {
            addFolder(name, null);
        }
    }

    public synchronized String addFolder(String name, String parentId) {
        String id = "f" + (folders.size() + 1);
        folders.put(id, new Folder(id, name, parentId));
        return id;
    }

    public synchronized String folderId(String name) {
        for (Folder f : folders.values()) {
            if (f.name.equals(name)) {
                return f.id;
            }
        }
        return null;
    }

    public synchronized Mail deliver(String folderName, String sender, String to, String subject, String body) {
        Mail m = new Mail();
        m.itemId = UUID.randomUUID().toString();
        m.folderId = folderId(folderName);
        m.sender = sender;
        m.senderName = sender.split("@")[0];
        m.toRecipients = to;
        m.subject = subject;
        m.body = body;
        mails.put(m.itemId, m);
        return m;
    }

    public synchronized void attach(Mail mail, String name, byte[] data) {
        mail.attachments.put(name, data);
    }

    public synchronized List<Mail> mailsIn(String folderName) {
        String id = folderId(folderName);
        List<Mail> list = new ArrayList<>();
        for (Mail m : mails.values()) {
            if (m.folderId.equals(id)) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized Mail mail(String itemId) {
        return mails.get(itemId);
    }

    /** Serves HTTP/1.1 on 127.0.0.1, one connection per request, on a free port; returns the port. */
    public int start() throws IOException {
        return start(0);
    }

    /** Serves on the given port (the one that the mail_configs setting names), or a free one for 0; returns it. */
    public int start(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "LocalExchangeServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        if (server != null) {
            server.close();
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] requestLine = readLine(in).split(" ");
            int length = 0;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            handle(requestLine[1], new String(body, StandardCharsets.UTF_8), s.getOutputStream());
        } catch (IOException | RuntimeException e) {
            // the client went away; nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private void handle(String target, String body, OutputStream ex) throws IOException {
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
        String query = q < 0 ? null : target.substring(q + 1);
        try {
            if (path.equals("/token")) {
                Map<String, String> form = parseForm(body);
                if ("password".equals(form.get("grant_type")) && user.equals(form.get("username"))
                        && password.equals(form.get("password"))) {
                    token = UUID.randomUUID().toString();
                    JsonObject o = new JsonObject();
                    o.addProperty("access_token", token);
                    reply(ex, 200, o.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 400, "invalid_grant".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (token == null || query == null || !token.equals(parseForm(query).get("access_token"))) {
                reply(ex, 401, new byte[0]);
                return;
            }
            if (path.startsWith("/attachment/")) {
                byte[] data;
                synchronized (this) {
                    data = attachmentData.get(path.substring("/attachment/".length()));
                }
                reply(ex, data == null ? 404 : 200, data == null ? new byte[0] : data);
                return;
            }
            JsonObject req = body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
            String baseUrl = "http://127.0.0.1:" + server.getLocalPort();
            String answer;
            synchronized (this) {
                answer = api(path, req, baseUrl);
            }
            if (answer == null) {
                reply(ex, 404, new byte[0]);
            } else {
                reply(ex, 200, answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply(ex, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String api(String path, JsonObject req, String baseUrl) {
        switch (path) {
            case "/API/Email/getFolderTree": {
                String parent = str(req, "parentFolderId");
                JsonArray out = new JsonArray();
                for (Folder f : folders.values()) {
                    if (parent == null ? f.parentId == null : parent.equals(f.parentId)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("folderId", f.id);
                        o.addProperty("displayName", f.name);
                        int children = 0;
                        for (Folder c : folders.values()) {
                            if (f.id.equals(c.parentId)) {
                                children++;
                            }
                        }
                        o.addProperty("childFolderCount", children);
                        out.add(o);
                    }
                }
                return out.toString();
            }
            case "/API/Email/getFolder": {
                String id = str(req, "folderId");
                if (!folders.containsKey(id)) {
                    throw new IllegalArgumentException("no folder " + id);
                }
                int total = 0;
                int unread = 0;
                for (Mail m : mails.values()) {
                    if (m.folderId.equals(id)) {
                        total++;
                        unread += m.read ? 0 : 1;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("totalCount", total);
                o.addProperty("unreadCount", unread);
                return o.toString();
            }
            case "/API/Email/searchMessage":
                return search(req, baseUrl).toString();
            case "/API/Email/getMessage": {
                Mail m = mails.get(str(req, "itemId"));
                return m == null ? null : toJson(m, baseUrl).toString();
            }
            case "/API/Email/setReadMarks":
                for (Mail m : items(req)) {
                    m.read = req.get("isRead").getAsInt() == 1;
                }
                return "{}";
            case "/API/Email/setFlags":
                for (Mail m : items(req)) {
                    m.flagged = req.get("flag").getAsInt() == 1;
                }
                return "{}";
            case "/API/Email/moveMessages":
            case "/API/Email/copyMessages": {
                String target = str(req, "folderId");
                if (!folders.containsKey(target)) {
                    throw new IllegalArgumentException("no folder " + target);
                }
                for (Mail m : items(req)) {
                    Mail moved = path.endsWith("moveMessages") ? m : copy(m);
                    moved.folderId = target;
                }
                return "{}";
            }
            case "/API/Email/deleteMessages":
                for (Mail m : items(req)) {
                    mails.remove(m.itemId);
                }
                return "{}";
            case "/API/Email/sendMail":
            case "/API/Email/saveMail":
                store(path.endsWith("sendMail") ? "Sent Items" : "Drafts", str(req, "subject"), req);
                return "{}";
            case "/API/Email/replyMail":
            case "/API/Email/forwardMail": {
                Mail original = mails.get(str(req, "itemId"));
                if (original == null) {
                    throw new IllegalArgumentException("no message " + str(req, "itemId"));
                }
                boolean forward = path.endsWith("forwardMail");
                Mail m = store("Sent Items", (forward ? "FW: " : "RE: ") + original.subject, req);
                if (!forward) {
                    m.toRecipients = original.sender;
                    if (req.has("replyAll") && req.get("replyAll").getAsInt() == 1) {
                        m.ccRecipients = original.toRecipients;
                    }
                }
                if (forward) {
                    m.attachments.putAll(original.attachments);
                }
                return "{}";
            }
            default:
                return null;
        }
    }

    private JsonArray search(JsonObject req, String baseUrl) {
        String folder = str(req, "folderId");
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        List<Mail> hits = new ArrayList<>();
        for (Mail m : mails.values()) {
            String date = fmt.format(m.received);
            if ((folder != null && !folder.equals(m.folderId))
                    || (str(req, "start") != null && date.compareTo(str(req, "start")) < 0)
                    || (str(req, "end") != null && date.compareTo(str(req, "end")) > 0)
                    || !contains(m.subject, str(req, "subject"))
                    || !contains(m.body, str(req, "body"))
                    || !contains(m.sender, str(req, "sender"))
                    || !contains(m.toRecipients, str(req, "toRecipients"))
                    || (req.has("isRead") && !req.get("isRead").isJsonNull() && m.read != (req.get("isRead").getAsInt() == 1))
                    || (req.has("flag") && !req.get("flag").isJsonNull() && m.flagged != (req.get("flag").getAsInt() == 1))) {
                continue;
            }
            hits.add(0, m);
        }
        int offset = req.has("offset") ? req.get("offset").getAsInt() : 0;
        int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : hits.size();
        JsonArray out = new JsonArray();
        for (int i = offset; i < hits.size() && i < offset + pageSize; i++) {
            out.add(toJson(hits.get(i), baseUrl));
        }
        return out;
    }

    private Mail store(String folderName, String subject, JsonObject req) {
        Mail m = deliver(folderName, user, str(req, "toRecipients") == null ? "" : str(req, "toRecipients"),
                subject, str(req, "body"));
        m.ccRecipients = str(req, "ccRecipients");
        m.bccRecipients = str(req, "bccRecipients");
        m.read = true;
        if (req.has("attachments") && req.get("attachments").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("attachments")) {
                JsonObject a = e.getAsJsonObject();
                m.attachments.put(str(a, "name"), decodeContent(str(a, "content")));
            }
        }
        return m;
    }

    /** Attachment content comes base64 encoded (with CRLF line breaks), as the client writes it. */
    private static byte[] decodeContent(String content) {
        if (content == null) {
            return new byte[0];
        }
        return Base64.getMimeDecoder().decode(content);
    }

    private Mail copy(Mail m) {
        Mail c = deliver("INBOX", m.sender, m.toRecipients, m.subject, m.body);
        c.ccRecipients = m.ccRecipients;
        c.read = m.read;
        c.flagged = m.flagged;
        c.received = m.received;
        c.attachments.putAll(m.attachments);
        return c;
    }

    private JsonObject toJson(Mail m, String baseUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("itemId", m.itemId);
        o.addProperty("folderId", m.folderId);
        o.addProperty("subject", m.subject);
        o.addProperty("body", m.body);
        o.addProperty("sender", m.sender);
        JsonObject sender = new JsonObject();
        sender.addProperty("mail", m.sender);
        sender.addProperty("displayName", m.senderName);
        o.add("mailSender", sender);
        o.addProperty("toRecipients", m.toRecipients);
        o.addProperty("ccRecipients", m.ccRecipients);
        o.addProperty("bccRecipients", m.bccRecipients);
        o.addProperty("isRead", m.read ? 1 : 0);
        o.addProperty("flag", m.flagged ? 1 : 0);
        o.addProperty("hasAttachments", m.attachments.isEmpty() ? 0 : 1);
        o.addProperty("dateTimeSent", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(m.received));
        JsonArray atts = new JsonArray();
        for (Map.Entry<String, byte[]> a : m.attachments.entrySet()) {
            String key = m.itemId + "-" + Math.abs(a.getKey().hashCode());
            attachmentData.put(key, a.getValue());
            JsonObject att = new JsonObject();
            att.addProperty("name", a.getKey());
            att.addProperty("size", a.getValue().length);
            att.addProperty("link", baseUrl + "/attachment/" + key);
            atts.add(att);
        }
        o.add("attachments", atts);
        return o;
    }

    private List<Mail> items(JsonObject req) {
        List<Mail> list = new ArrayList<>();
        for (JsonElement e : req.getAsJsonArray("itemIds")) {
            Mail m = mails.get(e.getAsString());
            if (m == null) {
                throw new IllegalArgumentException("no message " + e.getAsString());
            }
            list.add(m);
        }
        return list;
    }

    private static boolean contains(String value, String wanted) {
        return wanted == null || (value != null && value.toLowerCase(Locale.ROOT).contains(wanted.toLowerCase(Locale.ROOT)));
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(OutputStream out, int code, byte[] data) throws IOException {
        String head = "HTTP/1.1 " + code + " " + (code == 200 ? "OK" : "Error") + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + data.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.flush();
    }
}
