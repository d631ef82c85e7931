// Stand-in for the module server of the workplace and app center (not to be had here): a small
// HTTP server on this machine that answers, under /mapservice/, the calls that MapRestClient and
// ModuleCoreImpl's downloads make. It holds the modules and packages that whoever starts it adds,
// and each user's favorites (starting with the default ones), their order and workplace cards (a user is told apart by the accessToken header),
// and the custom workplace's pages, their tags and each tag's cards, as whoever starts it adds them,
// with the other tags and cards that the user may add; the tag and card editors save the user's own.
// and each group's apps: the modules given a widget id, which a group adds and saves in an order.
// An app given a task count URL has its pending items for each user (an account, told by its access
// token), which that URL counts for the user asking.
// Point the app's base_host setting at url() to use it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class ModuleServer {

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** The modules, by identifier, as JSON objects in ModuleInfo's field names. */
    private final Map<String, JsonObject> modules = new LinkedHashMap<>();
    private final Map<String, byte[]> packages = new HashMap<>();
    private final Map<String, Set<String>> favorites = new HashMap<>();
    /** The favorites that each user starts with. */
    private final Set<String> defaultFavorites = new LinkedHashSet<>();
    /** Each user's workplace cards, by widget id. */
    private final Map<String, Set<String>> favCards = new HashMap<>();
    /** The custom workplace: pages by page code, tags by config id, cards by config id and tag. */
    private final Map<String, JsonObject> pages = new HashMap<>();
    private final Map<String, List<JsonObject>> tags = new HashMap<>();
    private final Map<String, List<JsonObject>> tagCards = new HashMap<>();
    /** The tags and cards that the user may add but has not (by config id, and config id and tag). */
    private final Map<String, List<JsonObject>> otherTags = new HashMap<>();
    private final Map<String, List<JsonObject>> otherCards = new HashMap<>();
    /** Each group's apps, as widget ids in their order. */
    private final Map<String, List<String>> groupApps = new HashMap<>();
    /** Each app's pending items, by app identifier and then account. */
    private final Map<String, Map<String, List<String>>> pending = new HashMap<>();
    private final Function<String, String> accountOfToken;

    public ModuleServer(int port) throws IOException {
        this(port, token -> null);
    }

    /** With the sign-in's lookup of the account that an access token belongs to. */
    public ModuleServer(int port, Function<String, String> accountOfToken) throws IOException {
        this.accountOfToken = accountOfToken;
        server = Listeners.on(port);
        server.createContext("/mapservice/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a module; a package, when given, is served for its download. */
    public synchronized void addModule(String identifier, String name, String categoryName, byte[] pack) {
        JsonObject m = new JsonObject();
        m.addProperty("identifier", identifier);
        m.addProperty("name", name);
        m.addProperty("categoryName", categoryName);
        m.addProperty("version", "1");
        m.addProperty("buildNo", 1);
        m.addProperty("deletable", true);
        if (pack != null) {
            packages.put(identifier, pack);
            m.addProperty("appDownloadUrl", identifier);
        }
        modules.put(identifier, m);
    }

    /** Makes a module another app of the phone (modType 2): its Android package and the link that opens it. */
    public synchronized void setForeignApp(String identifier, String androidPackage, String link) {
        JsonObject foreign = new JsonObject();
        foreign.addProperty("android", link);
        modules.get(identifier).addProperty("modType", 2);
        modules.get(identifier).addProperty("androidPackage", androidPackage);
        modules.get(identifier).addProperty("foreignUrl", foreign.toString());
    }

    /** A module that each user has among the favorites until removing it. */
    public synchronized void addDefaultFavorite(String identifier) {
        defaultFavorites.add(identifier);
    }

    /** A workplace page (its config id) whose tags the user may edit or not. */
    public synchronized void addPage(String pageCode, String configId, boolean editable) {
        JsonObject page = new JsonObject();
        page.addProperty("id", configId);
        page.addProperty("pageCode", pageCode);
        page.addProperty("isPageEdit", editable ? 1 : 0);
        pages.put(pageCode, page);
    }

    /** A tag of a page's config, after the ones added before (UserTagInfo's field names). */
    public synchronized void addTag(String configId, JsonObject tag) {
        tag.addProperty("configId", configId);
        tags.computeIfAbsent(configId, c -> new ArrayList<>()).add(tag);
    }

    /** A card of a tag, after the ones added before (WidgetCard's field names). */
    public synchronized void addCard(String configId, String tagIdentifier, JsonObject card) {
        card.addProperty("tagIdentifier", tagIdentifier);
        tagCards.computeIfAbsent(configId + "/" + tagIdentifier, c -> new ArrayList<>()).add(card);
    }

    /** Makes a module a favorite of the user of this access token, after its others. */
    public synchronized void addFavorite(String accessToken, String identifier) {
        favorites.computeIfAbsent(accessToken, u -> new LinkedHashSet<>()).add(identifier);
    }

    /** A tag of a page's config that the user may add to its own. */
    public synchronized void addOtherTag(String configId, JsonObject tag) {
        tag.addProperty("configId", configId);
        otherTags.computeIfAbsent(configId, c -> new ArrayList<>()).add(tag);
    }

    /** A card of a tag that the user may add to its own. */
    public synchronized void addOtherCard(String configId, String tagIdentifier, JsonObject card) {
        card.addProperty("tagIdentifier", tagIdentifier);
        otherCards.computeIfAbsent(configId + "/" + tagIdentifier, c -> new ArrayList<>()).add(card);
    }

    /** The user's own items (auth) and then the others, as the editors ask for them. */
    private static List<JsonObject> forEditor(List<JsonObject> mine, List<JsonObject> others) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject item : mine) {
            all.add(item.deepCopy());
            all.get(all.size() - 1).addProperty("auth", true);
        }
        for (JsonObject item : others) {
            all.add(item.deepCopy());
            all.get(all.size() - 1).addProperty("auth", false);
        }
        return all;
    }

    /** Makes the saved items (by id, in their order) the user's own; the rest become the others. */
    private void save(JsonObject[] saved, List<JsonObject> mine, List<JsonObject> others) {
        List<JsonObject> all = new ArrayList<>(mine);
        all.addAll(others);
        mine.clear();
        for (JsonObject item : saved) {
            for (JsonObject known : all) {
                if (known.get("id").getAsString().equals(item.get("id").getAsString())) {
                    mine.add(known);
                }
            }
        }
        all.removeAll(mine);
        others.clear();
        others.addAll(all);
    }

    /** Gives an app its task count URL (absolute: on this server), which counts its pending items for the user asking. */
    public synchronized void addTaskCount(String identifier) {
        modules.get(identifier).addProperty("taskCountUrl", url() + "/mapservice/task/count?identifier=" + identifier);
    }

    /** An item waiting for the user (an account) in an app. */
    public synchronized void addPending(String identifier, String account, String item) {
        pending.computeIfAbsent(identifier, i -> new HashMap<>()).computeIfAbsent(account, a -> new ArrayList<>()).add(item);
    }

    /** Makes a module a widget that groups can add, with its id and summary. */
    public synchronized void addWidget(String identifier, long widgetId, String summary) {
        modules.get(identifier).addProperty("widgetId", widgetId);
        modules.get(identifier).addProperty("summary", summary);
    }

    /** The group's apps (widget ids), in their order. */
    public synchronized List<String> groupApps(String groupId) {
        return new ArrayList<>(groupApps.computeIfAbsent(groupId, g -> new ArrayList<>()));
    }

    public synchronized void setGroupApps(String groupId, String... widgetIds) {
        groupApps.put(groupId, new ArrayList<>(Arrays.asList(widgetIds)));
    }

    /** The widgets as group apps: those of the group's list (added) or the others. */
    private List<JsonObject> apps(String groupId, boolean added) {
        List<JsonObject> apps = new ArrayList<>();
        List<String> ids = groupApps.computeIfAbsent(groupId, g -> new ArrayList<>());
        List<JsonObject> widgets = new ArrayList<>();
        for (JsonObject m : modules.values()) {
            if (m.has("widgetId") && ids.contains(m.get("widgetId").getAsString()) == added) {
                widgets.add(m);
            }
        }
        if (added) {
            widgets.sort((a, b) -> ids.indexOf(a.get("widgetId").getAsString()) - ids.indexOf(b.get("widgetId").getAsString()));
        }
        for (JsonObject m : widgets) {
            JsonObject app = new JsonObject();
            app.addProperty("id", groupId + "-" + m.get("widgetId").getAsString());
            app.addProperty("widgetId", m.get("widgetId").getAsString());
            app.addProperty("identifier", m.get("identifier").getAsString());
            app.addProperty("isAdded", added);
            apps.add(app);
        }
        return apps;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/mapservice/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String token = exchange.getRequestHeaders().getFirst("accessToken");
        Set<String> fav = favorites.computeIfAbsent(token == null ? "" : token, u -> new LinkedHashSet<>(defaultFavorites));
        Set<String> cards = favCards.computeIfAbsent(token == null ? "" : token, u -> new LinkedHashSet<>());
        if (path.startsWith("files/down/")) {
            byte[] pack = packages.get(path.substring("files/down/".length()));
            send(exchange, pack == null ? 404 : 200, pack == null ? new byte[0] : pack);
            return;
        }
        Object answer;
        switch (path) {
            case "widget/list":
            case "widget/public":
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : modules.values()) {
                    list.add(view(m, fav, cards));
                }
                answer = ok(list);
                break;
            case "widget/get":
            case "widget/detail":
                JsonObject m = modules.get(query.get("identifier"));
                answer = m == null ? error(404, "no such module") : ok(view(m, fav, cards));
                break;
            case "favorite/update":
                JsonObject change = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                // the client sends its new favorites as "add" and the old ones as "delete": the old
                // list goes, the new one is set in its order
                change.getAsJsonArray("delete").forEach(e -> fav.remove(e.getAsString()));
                change.getAsJsonArray("add").forEach(e -> fav.add(e.getAsString()));
                answer = ok(null);
                break;
            case "card/fav/add":
            case "card/fav/delete":
                String[] widgetIds = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), String[].class);
                for (String id : widgetIds) {
                    if (path.endsWith("add")) {
                        cards.add(id);
                    } else {
                        cards.remove(id);
                    }
                }
                answer = ok(null);
                break;
            case "favorite/sort":
                String[] order = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), String[].class);
                Set<String> sorted = new LinkedHashSet<>();
                for (String id : order) {
                    if (fav.contains(id)) {
                        sorted.add(id);
                    }
                }
                sorted.addAll(fav);
                fav.clear();
                fav.addAll(sorted);
                answer = ok(null);
                break;
            case "page/info":
                JsonObject page = pages.get(query.get("pageCode"));
                answer = page == null ? error(404, "no such page") : ok(page);
                break;
            case "tag/user/list":
                Map<String, Object> tagInfo = new HashMap<>();
                tagInfo.put("tags", tags.getOrDefault(query.get("configId"), new ArrayList<>()));
                answer = ok(tagInfo);
                break;
            case "card/user/list":
                String tagIdentifier = query.get("tagIdentifier");
                JsonObject tag = null;
                for (JsonObject t : tags.getOrDefault(query.get("configId"), new ArrayList<>())) {
                    if (t.get("tagIdentifier").getAsString().equals(tagIdentifier)) {
                        tag = t;
                    }
                }
                if (tag == null) {
                    answer = error(404, "no such tag");
                } else {
                    Map<String, Object> cardInfo = new HashMap<>();
                    cardInfo.put("tagIdentifier", tagIdentifier);
                    cardInfo.put("isEdit", tag.has("isEdit") ? tag.get("isEdit").getAsInt() : 0);
                    cardInfo.put("cards", tagCards.getOrDefault(query.get("configId") + "/" + tagIdentifier, new ArrayList<>()));
                    answer = ok(cardInfo);
                }
                break;
            case "card/user/edit": {
                JsonObject ask = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                String key = ask.get("configId").getAsString() + "/" + ask.get("tagIdentifier").getAsString();
                Map<String, Object> editCards = new HashMap<>();
                editCards.put("tagIdentifier", ask.get("tagIdentifier").getAsString());
                editCards.put("cards", forEditor(tagCards.computeIfAbsent(key, k -> new ArrayList<>()), otherCards.computeIfAbsent(key, k -> new ArrayList<>())));
                answer = ok(editCards);
                break;
            }
            case "card/user/save": {
                String key = query.get("configId") + "/" + query.get("tagIdentifier");
                save(gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject[].class),
                        tagCards.computeIfAbsent(key, k -> new ArrayList<>()), otherCards.computeIfAbsent(key, k -> new ArrayList<>()));
                answer = ok(null);
                break;
            }
            case "tag/user/edit": {
                String configId = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class).get("configId").getAsString();
                Map<String, Object> editTags = new HashMap<>();
                editTags.put("tags", forEditor(tags.computeIfAbsent(configId, c -> new ArrayList<>()), otherTags.computeIfAbsent(configId, c -> new ArrayList<>())));
                answer = ok(editTags);
                break;
            }
            case "tag/user/save":
                save(gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject[].class),
                        tags.computeIfAbsent(query.get("configId"), c -> new ArrayList<>()), otherTags.computeIfAbsent(query.get("configId"), c -> new ArrayList<>()));
                answer = ok(null);
                break;
            case "groupApplication/get":
                answer = ok(apps(query.get("groupId"), true));
                break;
            case "groupApplication/getUserApps":
                List<JsonObject> userApps = apps(query.get("groupId"), true);
                userApps.addAll(apps(query.get("groupId"), false));
                answer = ok(userApps);
                break;
            case "groupApplication/getAdminApps":
                Map<String, Object> adminApps = new HashMap<>();
                adminApps.put("addedUserWidgets", apps(query.get("groupId"), true));
                adminApps.put("notAddedUserWidgets", apps(query.get("groupId"), false));
                answer = ok(adminApps);
                break;
            case "groupApplication/save":
                JsonObject save = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                List<String> saved = new ArrayList<>();
                save.getAsJsonArray("rels").forEach(e -> saved.add(e.getAsJsonObject().get("widgetId").getAsString()));
                groupApps.put(save.get("groupId").getAsString(), saved);
                answer = ok(null);
                break;
            case "task/count":
                // the client names the user by its access token in the query
                Map<String, Object> count = new HashMap<>();
                count.put("count", pending.getOrDefault(query.get("identifier"), new HashMap<>())
                        .getOrDefault(accountOfToken.apply(query.get("accessToken")), new ArrayList<>()).size());
                answer = ok(count);
                break;
            case "widget/getWidgetsWithLangByIds":
            case "widget/listByIds":
                List<String> wanted = Arrays.asList(gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), String[].class));
                List<JsonObject> widgets = new ArrayList<>();
                for (JsonObject w : modules.values()) {
                    if (w.has("widgetId") && wanted.contains(w.get("widgetId").getAsString())) {
                        widgets.add(view(w, fav, cards));
                    }
                }
                answer = ok(widgets);
                break;
            default:
                answer = error(404, "unknown call " + path);
        }
        send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject view(JsonObject m, Set<String> fav, Set<String> cards) {
        JsonObject v = m.deepCopy();
        v.addProperty("favorite", fav.contains(m.get("identifier").getAsString()));
        if (fav.contains(m.get("identifier").getAsString())) {
            // the favorites' order, first highest, as the client sorts them
            v.addProperty("seq", fav.size() - new ArrayList<>(fav).indexOf(m.get("identifier").getAsString()));
        }
        v.addProperty("favCard", m.has("widgetId") && cards.contains(m.get("widgetId").getAsString()));
        return v;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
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
}
