// Stand-in for the web file center (not to be had here): a small HTTP server on this machine that
// serves, under /filecenter/ (base_host + file_center_path and group_bulletin_path), the group files
// page and the group notices page that the app opens in its web view. Each page reads what to show
// from its plug-in extras (MideaCommon.getExtra: im.group.files, im.group.bulletin). The files page
// lists the group's shared files and uploads one through the app's Im plug-in; the notices page lists
// the group's notices (bulletin/list?sid=) and, for an owner or admin, posts one (bulletin/save, a
// JSON body of sid, account, subject, content), which the server keeps and hands to the IM server to
// tell the group's members (a 2/13 notice).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

public final class FileCenterServer {

    private static final String FILES_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Group files</title>"
            + "<script src=\"cordova.js\"></script></head><body><h3 id=\"name\"></h3><ul id=\"files\"></ul>"
            + "<button id=\"upload\">Upload a file</button><script>\n"
            + "document.addEventListener('deviceready', function () {\n"
            + "  cordova.exec(function (r) {\n"
            + "    var x = r.extra;\n"
            + "    document.getElementById('name').textContent = x.groupName;\n"
            + "    cordova.exec(function (files) {\n"
            + "      (typeof files == 'string' ? JSON.parse(files) : files).forEach(function (f) {\n"
            + "        var li = document.createElement('li'); li.textContent = f.file_name; document.getElementById('files').appendChild(li);\n"
            + "      });\n"
            + "    }, null, 'Im', 'getGroupShareFileList', [{id: x.sid, keyword: '', pageno: 1, pagesize: 50}]);\n"
            + "    document.getElementById('upload').onclick = function () { cordova.exec(null, null, 'Im', 'openFilePickerUpLoad', [x]); };\n"
            + "  }, null, 'MideaCommon', 'getExtra', ['im.group.files']);\n"
            + "});\n</script></body></html>";

    private static final String NOTICES_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Group notices</title>"
            + "<script src=\"cordova.js\"></script></head><body><ul id=\"notices\"></ul>"
            + "<form id=\"edit\" hidden><input id=\"subject\"><textarea id=\"content\"></textarea><button>Post</button></form><script>\n"
            + "document.addEventListener('deviceready', function () {\n"
            + "  cordova.exec(function (r) {\n"
            + "    var x = r.extra;\n"
            + "    fetch('list?sid=' + encodeURIComponent(x.sid)).then(function (a) { return a.json(); }).then(function (a) {\n"
            + "      a.data.forEach(function (n) {\n"
            + "        var li = document.createElement('li'); li.textContent = n.subject + ': ' + n.content; document.getElementById('notices').appendChild(li);\n"
            + "      });\n"
            + "    });\n"
            + "    var form = document.getElementById('edit');\n"
            + "    form.hidden = x.role == '3';\n"
            + "    form.onsubmit = function (e) {\n"
            + "      e.preventDefault();\n"
            + "      fetch('save', {method: 'POST', body: JSON.stringify({sid: x.sid, account: x.userAccount,\n"
            + "        subject: document.getElementById('subject').value, content: document.getElementById('content').value})}).then(function () { location.reload(); });\n"
            + "    };\n"
            + "  }, null, 'MideaCommon', 'getExtra', ['im.group.bulletin']);\n"
            + "});\n</script></body></html>";

    private final HttpServer server;
    /** Tells a group's members of a posted notice: the group's id and the notice. */
    private final BiConsumer<String, JsonObject> posted;
    private final AtomicInteger ids = new AtomicInteger();
    /** Each group's notices, newest first. */
    private final Map<String, JsonArray> notices = new HashMap<>();

    public FileCenterServer(int port, BiConsumer<String, JsonObject> posted) throws IOException {
        this.posted = posted;
        server = Listeners.on(port);
        server.createContext("/filecenter/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String sid = query != null && query.startsWith("sid=") ? URLDecoder.decode(query.substring(4), StandardCharsets.UTF_8.name()) : null;
        switch (path) {
            case "/filecenter/":
                send(exchange, "text/html", FILES_PAGE);
                break;
            case "/filecenter/bulletin/":
                send(exchange, "text/html", NOTICES_PAGE);
                break;
            case "/filecenter/bulletin/list": {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.add("data", notices.getOrDefault(sid, new JsonArray()));
                send(exchange, "application/json", answer.toString());
                break;
            }
            case "/filecenter/bulletin/save": {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                long now = System.currentTimeMillis();
                JsonObject notice = new JsonObject();
                notice.addProperty("bulletin_id", "b" + ids.incrementAndGet());
                notice.add("account", request.get("account"));
                notice.add("subject", request.get("subject"));
                notice.add("content", request.get("content"));
                notice.addProperty("created_at", now);
                notice.addProperty("updated_at", String.valueOf(now));
                notice.addProperty("status", 1);
                JsonArray list = new JsonArray();
                list.add(notice);
                list.addAll(notices.getOrDefault(request.get("sid").getAsString(), new JsonArray()));
                notices.put(request.get("sid").getAsString(), list);
                posted.accept(request.get("sid").getAsString(), notice);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.add("data", notice);
                send(exchange, "application/json", answer.toString());
                break;
            }
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
