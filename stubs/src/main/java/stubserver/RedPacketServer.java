// Stand-in for the red-packet server (which can't be had): a small HTTP server on this machine
// that keeps the red packets it is sent and hands out their shares, on the paths that
// LMRxRestClient calls. Point the app's lm_api setting at http://localhost:<port>/ to use it
// (the build's setting is http://localhost:18480/). Codes are those of LMBean's status map:
// 1 done, 4 bad parameters, 10/13 none left, 11 may take, 15 taken before, 14 taken, 16 not
// the taker's (the sender's own packet to a person),
// 20 bad amount, 21 bad count, 22 too little money for the count. It also lists each user's
// received and sent (paid) packets by year, with their totals, and serves the covers it holds
// (LMCoverRxRestClient, whose answers count code 0 as done).
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class RedPacketServer {

    /** One red packet and the shares taken of it. */
    public static class Packet {
        public int rid;
        public String jid;
        /** The chat it was sent to (a person, or a group), as the sender's app names it. */
        public String receivedId;
        public int type;
        public int quantity;
        public BigDecimal totalAmount;
        public String message;
        public boolean paid;
        public String createTime;
        public final List<BigDecimal> left = new ArrayList<>();
        public final Map<String, BigDecimal> taken = new LinkedHashMap<>();
        /** When each share was taken. */
        public final Map<String, String> takenAt = new HashMap<>();
    }

    /** One red-packet cover, with the times it was used. */
    public static class Cover {
        public String code;
        public String name;
        public String coverUrl;
        public String coverFullUrl;
        public String topUrl;
        public String bubbleUrl;
        public String previewUrl;
        public int isRecommend;
        public transient int used;
    }

    public final Map<Integer, Packet> packets = new HashMap<>();
    public final List<Cover> covers = new ArrayList<>();
    private final AtomicInteger nextRid = new AtomicInteger(1);
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private final HttpServer server;

    public RedPacketServer(int port) throws IOException {
        server = Listeners.on(port);
        server.createContext("/api/redenvelope/packRedEnvelope", handler(this::pack));
        server.createContext("/api/redenvelope/robRedEnvelope", handler(this::rob));
        server.createContext("/redpack/rob", handler(this::rob));
        server.createContext("/api/redenvelope/splitRedEnvelope", handler(this::split));
        server.createContext("/redpack/split", handler(this::split));
        server.createContext("/api/redenvelope/payResult", handler(this::payResult));
        server.createContext("/redpack/payResult", handler(this::payResult));
        server.createContext("/api/queryredenvelope/getRedEnvelope", handler(this::get));
        server.createContext("/api/queryredenvelope/getRedEnvelopeByReceivedId", handler(this::received));
        server.createContext("/api/queryredenvelope/getRedEnvelopeStatisticalByReceivedId", handler(this::receivedTotals));
        server.createContext("/api/queryredenvelope/getRedEnvelopeByJid", handler(this::sent));
        server.createContext("/api/queryredenvelope/getRedEnvelopeStatisticalByJid", handler(this::sentTotals));
        server.createContext("/red-packet-cover/app/redPacketCover/get", handler(this::coverList));
        server.createContext("/red-packet-cover/app/redPacketCover/getCode", handler(this::coverByCode));
        server.createContext("/red-packet-cover/app/redPacketCover/getRecommend", handler(form -> cover(recommended())));
        server.createContext("/red-packet-cover/app/redPacketCover/setCount", handler(this::coverUsed));
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private interface Action {
        Map<String, Object> answer(Map<String, String> form);
    }

    private HttpHandler handler(Action action) {
        return exchange -> {
            Map<String, Object> answer;
            synchronized (this) {
                answer = action.answer(form(exchange));
            }
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> form(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        if (text.startsWith("{")) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) gson.fromJson(text, Map.class)).entrySet()) {
                form.put(entry.getKey(), String.valueOf(entry.getValue()).replaceAll("\\.0$", ""));
            }
            text = "";
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (text + "&" + (query == null ? "" : query)).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static Map<String, Object> code(int code) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        return answer;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Packs a red packet: a lucky one (type 1) shares its total at random, others equally. */
    private Map<String, Object> pack(Map<String, String> form) {
        BigDecimal typed = amount(form.get("total_amount"));
        if (typed == null || typed.scale() > 2 || typed.signum() <= 0) {
            return code(20);
        }
        int quantity;
        try {
            quantity = Integer.parseInt(form.get("quantity"));
        } catch (RuntimeException e) {
            return code(21);
        }
        if (quantity < 1) {
            return code(21);
        }
        Packet packet = new Packet();
        packet.type = "1".equals(form.get("type")) ? 1 : "3".equals(form.get("type")) ? 3 : 2;
        packet.totalAmount = packet.type == 1 ? typed : typed.multiply(BigDecimal.valueOf(quantity));
        BigDecimal cent = new BigDecimal("0.01");
        if (packet.totalAmount.compareTo(cent.multiply(BigDecimal.valueOf(quantity))) < 0) {
            return code(22);
        }
        packet.rid = nextRid.getAndIncrement();
        packet.jid = form.get("jid");
        packet.receivedId = form.get("received_id");
        packet.quantity = quantity;
        packet.message = form.get("message");
        packet.createTime = now();
        BigDecimal rest = packet.totalAmount;
        for (int n = quantity; n > 0; n--) {
            BigDecimal share;
            if (n == 1) {
                share = rest;
            } else if (packet.type == 1) {
                // at random between a cent and twice the mean of what is left, leaving a cent each
                BigDecimal max = rest.subtract(cent.multiply(BigDecimal.valueOf(n - 1)))
                        .min(rest.multiply(BigDecimal.valueOf(2)).divide(BigDecimal.valueOf(n), 2, RoundingMode.DOWN));
                long cents = max.movePointRight(2).longValue();
                share = BigDecimal.valueOf(1 + (long) (random.nextDouble() * Math.max(cents - 1, 0)), 2);
            } else {
                share = typed;
            }
            packet.left.add(share);
            rest = rest.subtract(share);
        }
        packets.put(packet.rid, packet);
        Map<String, Object> answer = code(1);
        answer.put("data", data(packet, null));
        return answer;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private Packet packet(Map<String, String> form) {
        try {
            return packets.get(Integer.parseInt(form.get("rid")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String taker(Map<String, String> form) {
        return form.containsKey("uid") ? form.get("uid") : form.get("jid");
    }

    /** Whether the taker is the sender of a packet to one person (one share, its receiver named), which is not hers to take. */
    private static boolean sendersOwn(Packet packet, String taker) {
        return packet.quantity == 1 && packet.receivedId != null && !packet.receivedId.isEmpty() && taker != null && taker.equals(packet.jid);
    }

    /** Whether the taker may open the packet: 11 yes, 15 taken by her before, 16 not hers, 10 none left. */
    private Map<String, Object> rob(Map<String, String> form) {
        Packet packet = packet(form);
        if (packet == null) {
            return code(4);
        }
        if (packet.taken.containsKey(taker(form))) {
            return code(15);
        }
        if (sendersOwn(packet, taker(form))) {
            return code(16);
        }
        return code(packet.left.isEmpty() ? 10 : 11);
    }

    private Map<String, Object> split(Map<String, String> form) {
        Packet packet = packet(form);
        if (packet == null) {
            return code(4);
        }
        String taker = taker(form);
        if (packet.taken.containsKey(taker)) {
            Map<String, Object> answer = code(15);
            answer.put("data", data(packet, taker));
            return answer;
        }
        if (sendersOwn(packet, taker)) {
            return code(16);
        }
        if (packet.left.isEmpty()) {
            return code(13);
        }
        packet.taken.put(taker, packet.left.remove(0));
        packet.takenAt.put(taker, now());
        Map<String, Object> answer = code(14);
        answer.put("data", data(packet, taker));
        return answer;
    }

    private Map<String, Object> payResult(Map<String, String> form) {
        Packet packet = packet(form);
        if (packet == null) {
            return code(4);
        }
        packet.paid = "0".equals(form.get("payResult"));
        return code(1);
    }

    private Map<String, Object> get(Map<String, String> form) {
        Packet packet = packet(form);
        if (packet == null) {
            return code(4);
        }
        Map<String, Object> answer = code(1);
        answer.put("data", data(packet, form.get("jid")));
        return answer;
    }

    /** The packets of a year (all without one) that the test picks, newest first. */
    private List<Packet> of(Map<String, String> form, java.util.function.Predicate<Packet> test) {
        List<Packet> list = new ArrayList<>();
        for (Packet packet : packets.values()) {
            String year = form.get("year");
            if (test.test(packet) && (year == null || year.isEmpty() || packet.createTime.startsWith(year))) {
                list.add(0, packet);
            }
        }
        return list;
    }

    /** One page (pageIndex from 1, pageSize) of the list, with whether another follows. */
    private static Map<String, Object> page(Map<String, String> form, List<Map<String, Object>> all) {
        int index = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", form.getOrDefault("pageNum", "1"))));
        int size = Integer.parseInt(form.getOrDefault("pageSize", "10"));
        int from = Math.min(all.size(), (index - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> page = new HashMap<>();
        page.put("list", all.subList(from, to));
        page.put("hasNextPage", to < all.size());
        page.put("total", all.size());
        return page;
    }

    private Map<String, Object> received(Map<String, String> form) {
        String jid = form.get("jid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Packet packet : of(form, p -> p.taken.containsKey(jid))) {
            Map<String, Object> item = data(packet, jid);
            item.put("unitAmount", packet.taken.get(jid));
            list.add(item);
        }
        Map<String, Object> answer = code(1);
        answer.put("data", page(form, list));
        return answer;
    }

    /** How many packets the user took that year, how much, and how often the best share of a lucky one. */
    private Map<String, Object> receivedTotals(Map<String, String> form) {
        String jid = form.get("jid");
        int best = 0;
        BigDecimal total = BigDecimal.ZERO;
        List<Packet> list = of(form, p -> p.taken.containsKey(jid));
        for (Packet packet : list) {
            BigDecimal mine = packet.taken.get(jid);
            total = total.add(mine);
            if (packet.type == 1 && packet.left.isEmpty() && packet.quantity > 1 && mine.equals(java.util.Collections.max(packet.taken.values()))) {
                best++;
            }
        }
        return totals(list.size(), total, best);
    }

    private Map<String, Object> sent(Map<String, String> form) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Packet packet : of(form, p -> p.paid && p.jid != null && p.jid.equals(form.get("jid")))) {
            list.add(data(packet, null));
        }
        Map<String, Object> answer = code(1);
        answer.put("data", page(form, list));
        return answer;
    }

    private Map<String, Object> sentTotals(Map<String, String> form) {
        BigDecimal total = BigDecimal.ZERO;
        List<Packet> list = of(form, p -> p.paid && p.jid != null && p.jid.equals(form.get("jid")));
        for (Packet packet : list) {
            total = total.add(packet.totalAmount);
        }
        return totals(list.size(), total, 0);
    }

    private static Map<String, Object> totals(int quantity, BigDecimal total, int best) {
        Map<String, Object> data = new HashMap<>();
        data.put("quantity", quantity);
        data.put("totalAmount", total);
        data.put("bestLuckQuantity", best);
        Map<String, Object> answer = code(1);
        answer.put("data", data);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> coverList(Map<String, String> form) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Cover cover : covers) {
            list.add((Map<String, Object>) gson.fromJson(gson.toJson(cover), Map.class));
        }
        Map<String, Object> answer = code(0);
        answer.put("data", page(form, list));
        return answer;
    }

    private Cover coverOf(String code) {
        for (Cover cover : covers) {
            if (cover.code.equals(code)) {
                return cover;
            }
        }
        return null;
    }

    private String recommended() {
        for (Cover cover : covers) {
            if (cover.isRecommend == 1) {
                return cover.code;
            }
        }
        return null;
    }

    private Map<String, Object> cover(String code) {
        Cover cover = code == null ? null : coverOf(code);
        Map<String, Object> answer = code(cover == null ? 404 : 0);
        answer.put("msg", cover == null ? "no such cover" : "");
        answer.put("data", cover);
        return answer;
    }

    private Map<String, Object> coverByCode(Map<String, String> form) {
        return cover(form.get("code"));
    }

    private Map<String, Object> coverUsed(Map<String, String> form) {
        Cover cover = form.get("code") == null ? null : coverOf(form.get("code"));
        if (cover != null) {
            cover.used++;
        }
        return code(cover == null ? 404 : 0);
    }

    private static Map<String, Object> data(Packet packet, String viewer) {
        Map<String, Object> data = new HashMap<>();
        data.put("rid", packet.rid);
        data.put("jid", packet.jid);
        data.put("type", packet.type);
        data.put("quantity", packet.quantity);
        data.put("totalAmount", packet.totalAmount);
        data.put("message", packet.message);
        data.put("createTime", packet.createTime);
        data.put("receivedCount", packet.taken.size());
        data.put("splitOver", packet.left.isEmpty());
        data.put("unitAmount", packet.type == 1 ? BigDecimal.ZERO : packet.totalAmount.divide(BigDecimal.valueOf(packet.quantity), 2, RoundingMode.DOWN));
        BigDecimal splitAmount = BigDecimal.ZERO;
        List<Map<String, Object>> dtls = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> share : packet.taken.entrySet()) {
            splitAmount = splitAmount.add(share.getValue());
            Map<String, Object> dtl = new HashMap<>();
            dtl.put("jid", share.getKey());
            dtl.put("amount", share.getValue());
            dtl.put("rid", packet.rid);
            dtl.put("openTime", packet.takenAt.getOrDefault(share.getKey(), packet.createTime));
            dtls.add(dtl);
        }
        data.put("splitAmount", splitAmount);
        BigDecimal mine = viewer != null && packet.taken.containsKey(viewer) ? packet.taken.get(viewer) : BigDecimal.ZERO;
        data.put("mySplitAmount", mine);
        data.put("amount", mine);
        data.put("splitQuantity", packet.taken.size());
        Map<String, Object> page = new HashMap<>();
        page.put("list", dtls);
        page.put("hasNextPage", false);
        page.put("total", dtls.size());
        data.put("redEnvelopeDtls", page);
        return data;
    }
}
