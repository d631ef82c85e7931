// Stand-in for the service-number server (which can't be had): a small HTTP server on this
// machine that holds the service numbers it is given and each user's subscriptions, on the paths
// that ServiceRestClient and MikaClient call. Point the app's mpm_api setting at
// http://localhost:<port>/ to use it (the build's setting is http://localhost:18480/). A user is
// told apart by the accessToken header; requests without one share one set of subscriptions.
// Given the sign-in's accounts and the IM stand-in, it acts for a service's operator: a push goes to
// each subscriber over IM, as the platform sends it (push).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import imserver.ImServerStandIn;

public class ServiceNoServer {

    /** One service number as the server keeps it. */
    public static class Service {
        public String sid;
        public String title;
        public String summary;
        public String icon;
        public int businessType;
        public String welcome;
    }

    public static final int PAGE_SIZE = 20;

    public final Map<String, Service> services = new LinkedHashMap<>();
    public final Map<String, Set<String>> subscriptions = new HashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;
    /** The account that signed in with an access token, and the IM server that pushes reach them through. */
    private final Function<String, String> accountOf;
    private final ImServerStandIn im;
    private int pushes;

    public ServiceNoServer(int port) throws IOException {
        this(port, null, null);
    }

    public ServiceNoServer(int port, Function<String, String> accountOf, ImServerStandIn im) throws IOException {
        this.accountOf = accountOf;
        this.im = im;
        server = Listeners.on(port);
        server.createContext("/service/list", handler(this::list));
        server.createContext("/service/search", handler(this::search));
        server.createContext("/service/detail", handler(this::detail));
        server.createContext("/service/welcome", handler(this::welcome));
        server.createContext("/subscription/list", handler(this::subscribed));
        server.createContext("/subscription/add", handler(this::add));
        server.createContext("/subscription/delete", handler(this::delete));
        server.createContext("/mika/scene/list", handler(q -> ok(new ArrayList<>())));
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Service addService(String sid, String title, String summary, int businessType, String welcome) {
        Service s = new Service();
        s.sid = sid;
        s.title = title;
        s.summary = summary;
        s.businessType = businessType;
        s.welcome = welcome;
        services.put(sid, s);
        return s;
    }

    /**
     * The service's operator pushes a text: each subscriber gets it over IM in the service's session,
     * its body the push as the client reads it (SessionServicePushInfo: sid, pushId, msgType, title).
     */
    public synchronized void push(String sid, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("sid", sid);
        body.addProperty("pushId", sid + "-" + ++pushes);
        body.addProperty("msgType", "text");
        body.addProperty("title", text);
        body.addProperty("icon", services.get(sid).icon);
        for (Map.Entry<String, Set<String>> subscribed : subscriptions.entrySet()) {
            if (subscribed.getValue().contains(sid)) {
                im.pushService(sid, accountOf.apply(subscribed.getKey()), body.toString());
            }
        }
    }

    private interface Action {
        Map<String, Object> answer(Map<String, String> query);
    }

    private HttpHandler handler(Action action) {
        return exchange -> {
            Map<String, Object> answer;
            synchronized (this) {
                answer = action.answer(query(exchange));
            }
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }

    /** The query parameters, and the user under "user". */
    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String token = exchange.getRequestHeaders().getFirst("accessToken");
        query.put("user", token == null ? "" : token);
        return query;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 0);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private Set<String> subscriptionsOf(Map<String, String> query) {
        return subscriptions.computeIfAbsent(query.get("user"), u -> new LinkedHashSet<>());
    }

    private Map<String, Object> view(Service s, Set<String> subscribed) {
        Map<String, Object> v = new HashMap<>();
        v.put("sid", s.sid);
        v.put("title", s.title);
        v.put("summary", s.summary);
        v.put("icon", s.icon);
        v.put("businessType", s.businessType);
        v.put("hasSubed", subscribed.contains(s.sid));
        return v;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private Map<String, Object> page(List<Service> found, int pageNo, int pageSize, Set<String> subscribed) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < Math.min(found.size(), from + pageSize); i++) {
            list.add(view(found.get(i), subscribed));
        }
        Map<String, Object> page = new HashMap<>();
        page.put("list", list);
        page.put("hasNextPage", from + pageSize < found.size());
        return ok(page);
    }

    private Map<String, Object> list(Map<String, String> q) {
        return page(new ArrayList<>(services.values()), number(q.get("pageNo"), 1), PAGE_SIZE, subscriptionsOf(q));
    }

    private Map<String, Object> search(Map<String, String> q) {
        String name = q.getOrDefault("name", "");
        List<Service> found = new ArrayList<>();
        for (Service s : services.values()) {
            if (s.title != null && s.title.contains(name)) {
                found.add(s);
            }
        }
        return page(found, number(q.get("pageNo"), 1), number(q.get("pageSize"), PAGE_SIZE), subscriptionsOf(q));
    }

    private Map<String, Object> detail(Map<String, String> q) {
        Service s = services.get(q.get("sid"));
        return s == null ? error(404, "no such service") : ok(view(s, subscriptionsOf(q)));
    }

    private Map<String, Object> welcome(Map<String, String> q) {
        Service s = services.get(q.get("sid"));
        if (s == null) {
            return error(404, "no such service");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("replyText", s.welcome);
        return ok(data);
    }

    private Map<String, Object> subscribed(Map<String, String> q) {
        Set<String> subscribed = subscriptionsOf(q);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String sid : subscribed) {
            list.add(view(services.get(sid), subscribed));
        }
        return ok(list);
    }

    private Map<String, Object> add(Map<String, String> q) {
        if (!services.containsKey(q.get("sid"))) {
            return error(404, "no such service");
        }
        subscriptionsOf(q).add(q.get("sid"));
        return ok(null);
    }

    private Map<String, Object> delete(Map<String, String> q) {
        if (!subscriptionsOf(q).remove(q.get("sid"))) {
            return error(400, "not subscribed");
        }
        return ok(null);
    }
}
