// Stand-in for the red-packet server (which can't be had): a small HTTP server on this machine
// that keeps the red packets it is sent and hands out their shares, on the paths that
// LMRxRestClient calls. Point the app's lm_api setting at http://localhost:<port>/ to use it
// (the build's setting is http://localhost:18480/). Codes are those of LMBean's status map:
// 1 done, 4 bad parameters, 10/13 none left, 11 may take, 12/15 taken before, 14 taken,
// 20 bad amount, 21 bad count, 22 too little money for the count.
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
        public int type;
        public int quantity;
        public BigDecimal totalAmount;
        public String message;
        public boolean paid;
        public final List<BigDecimal> left = new ArrayList<>();
        public final Map<String, BigDecimal> taken = new LinkedHashMap<>();
    }

    public final Map<Integer, Packet> packets = new HashMap<>();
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

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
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
        packet.quantity = quantity;
        packet.message = form.get("message");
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

    private Map<String, Object> rob(Map<String, String> form) {
        Packet packet = packet(form);
        if (packet == null) {
            return code(4);
        }
        if (packet.taken.containsKey(taker(form))) {
            return code(12);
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
        if (packet.left.isEmpty()) {
            return code(13);
        }
        packet.taken.put(taker, packet.left.remove(0));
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

    private static Map<String, Object> data(Packet packet, String viewer) {
        Map<String, Object> data = new HashMap<>();
        data.put("rid", packet.rid);
        data.put("jid", packet.jid);
        data.put("type", packet.type);
        data.put("quantity", packet.quantity);
        data.put("totalAmount", packet.totalAmount);
        data.put("message", packet.message);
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
            dtls.add(dtl);
        }
        data.put("splitAmount", splitAmount);
        BigDecimal mine = viewer != null && packet.taken.containsKey(viewer) ? packet.taken.get(viewer) : BigDecimal.ZERO;
        data.put("mySplitAmount", mine);
        data.put("amount", mine);
        data.put("splitQuantity", packet.taken.size());
        data.put("redEnvelopeDtls", dtls);
        return data;
    }
}
