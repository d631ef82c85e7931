// Stand-in for the organization directory server (not to be had here): a small HTTP server on this
// machine that answers the v2/... paths that OrgRestClient calls from the departments and members
// added by whoever starts it (each department with its sub-departments and the members in and below
// it, each member with its department's path of names): a member by uid or employee id, several members, a department's
// sub-departments and members (whole or page by page), the first load of a member's department
// (its departments from the root down, its members), searches of members and departments by name,
// page by page, what a user may see (every root department), a member's card (the fields the
// member holds) and photo and signature, and each user's own contacts (v2/contacts/...: their
// groups, a contact added to or removed from them, a group removed). A member it does not hold is
// answered with code 46105, as the app expects.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class DirectoryServer {

    public static final int USER_NOT_FOUND = 46105;
    /** Members in a page of a department's members. */
    public static final int PAGE_SIZE = 20;
    /** The group that a contact added without one goes to, when its user has no group yet. */
    public static final String DEFAULT_GROUP = "My contacts";

    private final HttpServer server;
    private final List<JsonObject> depts = new CopyOnWriteArrayList<>();
    private final List<JsonObject> emps = new CopyOnWriteArrayList<>();
    /** Each user's own contact groups (ContactGroup: id, name, contactUserMaps), by the user's uid. */
    private final Map<String, List<JsonObject>> contactGroups = new ConcurrentHashMap<>();

    private DirectoryServer(int port) throws IOException {
        server = Listeners.on(port);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on localhost at the port of the app's setting (0: any free port). */
    public static DirectoryServer start(int port) throws IOException {
        return new DirectoryServer(port);
    }

    /** A department under parentId (null: a root department); its id path follows the parent's. */
    public DirectoryServer addDept(String id, String parentId, String name) {
        JsonObject parent = parentId == null ? null : find(depts, "deptId", parentId);
        JsonObject dept = new JsonObject();
        dept.addProperty("deptId", id);
        dept.addProperty("parentId", parentId == null ? "" : parentId);
        dept.addProperty("deptIdPath", parent == null ? id : parent.get("deptIdPath").getAsString() + "_" + id);
        dept.addProperty("departmentName", name);
        dept.addProperty("isRoot", parent == null ? "1" : "0");
        dept.addProperty("empCount", 0);
        dept.addProperty("hasSubs", 0);
        if (parent != null) {
            parent.addProperty("hasSubs", parent.get("hasSubs").getAsInt() + 1);
        }
        depts.add(dept);
        return this;
    }

    public DirectoryServer addEmp(String uid, String empId, String name, String deptId, String appKey, String mobile) {
        JsonObject dept = find(depts, "deptId", deptId);
        JsonObject emp = new JsonObject();
        emp.addProperty("uid", uid);
        emp.addProperty("empId", empId);
        emp.addProperty("cn", name);
        emp.addProperty("deptId", deptId);
        emp.addProperty("deptIdPath", dept == null ? deptId : dept.get("deptIdPath").getAsString());
        emp.addProperty("departmentname", dept == null ? null : dept.get("departmentName").getAsString());
        // the department's names from the root down; each department on the way counts the member
        StringBuilder pathName = new StringBuilder();
        for (String id : text(emp, "deptIdPath").split("_")) {
            JsonObject on = find(depts, "deptId", id);
            if (on != null) {
                on.addProperty("empCount", on.get("empCount").getAsInt() + 1);
                pathName.append(pathName.length() == 0 ? "" : "/").append(text(on, "departmentName"));
            }
        }
        emp.addProperty("departmentPathName", dept == null ? null : pathName.toString());
        emp.addProperty("appkey", appKey);
        emp.addProperty("mobile", mobile);
        emp.addProperty("empstatus", "0");
        emp.addProperty("timestamp", System.currentTimeMillis());
        emps.add(emp);
        return this;
    }

    /** Sets a field of the member uid (e.g. "positionname", "mail"). */
    public DirectoryServer setEmpField(String uid, String field, String value) {
        find(emps, "uid", uid).addProperty(field, value);
        return this;
    }

    /**
     * Adds contactUid (of contactAppKey) to ownerUid's own contacts, in the group groupId (null: the
     * user's first group); a group the user lacks is made with groupName.
     */
    public DirectoryServer addContact(String ownerUid, String groupId, String groupName, String contactUid, String contactAppKey) {
        List<JsonObject> groups = contactGroups.computeIfAbsent(ownerUid, k -> new CopyOnWriteArrayList<>());
        JsonObject group = groupId == null ? (groups.isEmpty() ? null : groups.get(0)) : find(groups, "id", groupId);
        if (group == null) {
            group = new JsonObject();
            group.addProperty("id", groupId != null ? groupId : ownerUid + "_contacts");
            group.addProperty("name", groupName);
            group.add("contactUserMaps", new JsonArray());
            groups.add(group);
        }
        removeContact(ownerUid, contactUid, contactAppKey);
        JsonObject map = new JsonObject();
        map.addProperty("uid", contactUid);
        map.addProperty("appKey", contactAppKey);
        map.addProperty("groupId", text(group, "id"));
        group.getAsJsonArray("contactUserMaps").add(map);
        return this;
    }

    private void removeContact(String ownerUid, String contactUid, String contactAppKey) {
        for (JsonObject group : contactGroups.getOrDefault(ownerUid, List.of())) {
            JsonArray maps = group.getAsJsonArray("contactUserMaps");
            for (int i = maps.size() - 1; i >= 0; i--) {
                JsonObject map = maps.get(i).getAsJsonObject();
                if (String.valueOf(contactUid).equals(text(map, "uid")) && (contactAppKey == null || contactAppKey.equals(text(map, "appKey")))) {
                    maps.remove(i);
                }
            }
        }
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (value != null && value.equals(text(o, key))) {
                return o;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray filter(List<JsonObject> list, Predicate<JsonObject> test) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            if (test.test(o)) {
                array.add(o);
            }
        }
        return array;
    }

    /** Page page (from 1) of size; offset is the next page, 0 after the last one. */
    private static JsonObject page(JsonArray all, long page, long size) {
        JsonArray list = new JsonArray();
        long from = (Math.max(page, 1) - 1) * size;
        for (long i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(all.get((int) i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        data.addProperty("offset", from + size < all.size() ? page + 1 : 0);
        return data;
    }

    /** The query's parameters, then a form body's. */
    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        raw = raw == null ? body : raw + "&" + body;
        if (!raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    // the call's own value comes first: the client's interceptor appends the requester's appKey and empId
                    params.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** Whether the field holds the keyword, in any case: "bob" finds "Bob Li". */
    private static boolean contains(JsonObject o, String key, String keyword) {
        String value = text(o, key);
        return value != null && keyword != null && value.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /** The card of a member: a field for each of department, mobile, telephone, mail and number it holds. */
    private static JsonObject card(JsonObject emp) {
        String[][] fields = {{"FD_Dept", "departmentname"}, {"FD_Mobile", "mobile"}, {"FD_Tel", "telephonenumber"},
                {"FD_Email", "mail"}, {"FD_EmpNo", "employeenumber"}};
        JsonArray list = new JsonArray();
        for (String[] field : fields) {
            if (text(emp, field[1]) != null) {
                JsonObject f = new JsonObject();
                f.addProperty("fieldCode", field[0]);
                f.addProperty("fieldName", field[1]);
                f.addProperty("fieldValue", text(emp, field[1]));
                f.addProperty("sequence", list.size());
                list.add(f);
            }
        }
        JsonObject card = ext(emp);
        card.add("fieldList", list);
        card.addProperty("displayNull", false);
        return card;
    }

    private static JsonObject ext(JsonObject emp) {
        JsonObject ext = new JsonObject();
        ext.addProperty("uid", text(emp, "uid"));
        ext.addProperty("appKey", text(emp, "appkey"));
        ext.addProperty("headPhoto", text(emp, "photo"));
        ext.addProperty("sign", text(emp, "signature"));
        return ext;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        String path = exchange.getRequestURI().getPath();
        JsonObject result = new JsonObject();
        JsonElement data = null;
        int code = 0;
        switch (path) {
            case "/v2/emp/uid":
            case "/v2/emp": {
                String key = path.endsWith("uid") ? "uid" : "empId";
                JsonObject emp = find(emps, key, q.get("uid"));
                if (emp == null) {
                    code = USER_NOT_FOUND;
                }
                data = emp;
                break;
            }
            case "/v2/emps":
                data = filter(emps, o -> Arrays.asList(q.getOrDefault("uids", "").split(",")).contains(text(o, "uid")));
                break;
            case "/v2/emps/empids":
                data = filter(emps, o -> Arrays.asList(q.getOrDefault("empIds", "").split(",")).contains(text(o, "empId")));
                break;
            case "/v2/dept/emps":
                data = filter(emps, o -> q.getOrDefault("deptId", "").equals(text(o, "deptId")));
                break;
            case "/v2/depts": {
                String deptId = q.getOrDefault("deptId", "");
                data = filter(depts, o -> deptId.isEmpty() ? "1".equals(text(o, "isRoot")) : deptId.equals(text(o, "parentId")));
                break;
            }
            case "/v2/emps/batch":
                data = filter(emps, o -> Arrays.asList(q.getOrDefault("uids", "").split(",")).contains(text(o, "uid"))
                        || Arrays.asList(q.getOrDefault("empIds", "").split(",")).contains(text(o, "empId")));
                break;
            case "/v2/init/depts": {
                // the departments from the root down to the member's own
                JsonArray up = new JsonArray();
                for (JsonObject d = find(depts, "deptId", q.get("deptId")); d != null; d = find(depts, "deptId", text(d, "parentId"))) {
                    up.add(d);
                }
                JsonArray rootFirst = new JsonArray();
                for (int i = up.size() - 1; i >= 0; i--) {
                    rootFirst.add(up.get(i));
                }
                data = rootFirst;
                break;
            }
            case "/v2/init/emps":
            case "/v2/dept/emps/page": {
                JsonArray members = filter(emps, o -> q.getOrDefault("deptId", "").equals(text(o, "deptId")));
                data = path.endsWith("page") ? page(members, Long.parseLong(q.getOrDefault("page", "1")), PAGE_SIZE) : members;
                break;
            }
            case "/v2/access": {
                JsonArray access = new JsonArray();
                for (JsonObject d : depts) {
                    if ("1".equals(text(d, "isRoot"))) {
                        JsonObject include = new JsonObject();
                        include.addProperty("code", "CONTACT_DEPART_INCLUDE");
                        include.addProperty("deptIdPath", text(d, "deptIdPath"));
                        access.add(include);
                    }
                }
                data = access;
                break;
            }
            case "/v2/emp/card":
            case "/v2/emp/ext": {
                JsonObject emp = path.endsWith("card") ? find(emps, "empId", q.get("empId")) : find(emps, "uid", q.get("uid"));
                if (emp == null) {
                    code = USER_NOT_FOUND;
                } else {
                    data = path.endsWith("card") ? card(emp) : ext(emp);
                }
                break;
            }
            case "/v2/contacts/groups": {
                // the requester's: the client's interceptor appends its empId
                JsonObject me = find(emps, "empId", q.get("empId"));
                data = new Gson().toJsonTree(me == null ? List.of() : contactGroups.getOrDefault(text(me, "uid"), List.of()));
                break;
            }
            case "/v2/contacts/add":
                addContact(q.get("uid"), q.get("groupId"), DEFAULT_GROUP, q.get("contactUid"), q.get("contactAppkey"));
                break;
            case "/v2/contacts/remove":
                removeContact(q.get("uid"), q.get("contactUid"), q.get("contactAppkey"));
                break;
            case "/v2/contacts/groups/remove":
                for (List<JsonObject> groups : contactGroups.values()) {
                    groups.removeIf(g -> String.valueOf(q.get("groupId")).equals(text(g, "id")));
                }
                break;
            case "/v2/search/emps":
                data = page(filter(emps, o -> contains(o, "cn", q.get("keyword"))),
                        Long.parseLong(q.getOrDefault("page", "1")), Long.parseLong(q.getOrDefault("size", "20")));
                break;
            case "/v2/search/depts":
                data = page(filter(depts, o -> contains(o, "departmentName", q.get("keyword"))),
                        Long.parseLong(q.getOrDefault("page", "1")), Long.parseLong(q.getOrDefault("size", "20")));
                break;
            default:
                code = 404;
        }
        result.addProperty("code", code);
        result.addProperty("msg", code == 0 ? "ok" : "not found");
        if (data != null) {
            result.add("data", data);
        }
        byte[] bytes = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
