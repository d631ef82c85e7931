// Stand-in for the SSL VPN gateway (a server that commands a network, which can't be had here; not
// rebuilt): a plain gateway on this machine that lets the VPN core (app.vpn, SSLVPNService) connect.
// Over TLS on the port of the vpn_port setting (a key pair made with the JDK's keytool), one HTTP
// request a connection: POST / logs an account in (u_name, pawd as Base64; a wrong pair gets reason
// 3) and hands out the Dptech_SSLID session cookie with the redirect that ends the login; with that
// cookie it answers the VPN version, the tunnel, the user, the (empty) resources, the IPsec SAs, the
// keep-alives and the access log; any other session gets "login_again". Over UDP on the tunnel's port
// (the SDK's default, 1701) it answers a session's handshake with "RECV" and takes the tunnel's
// packets, which it passes nowhere.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class VpnGatewayServer {
    public static final int TUNNEL_PORT = 1701;

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** Each session's cookie value and its account. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The sessions whose tunnel is up (their handshake arrived). */
    public final Set<String> tunnels = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private final ServerSocket server;
    private final DatagramSocket tunnel;

    public VpnGatewayServer(int port) throws Exception {
        char[] password = "gateway".toCharArray();
        File store = File.createTempFile("vpn-gateway", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-validity", "3650",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "gateway", "-keypass", "gateway")
                .redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (!keytool.waitFor(60, TimeUnit.SECONDS) || keytool.exitValue() != 0) {
            throw new IOException("keytool could not make the gateway's key pair");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        store.delete();
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        server = tls.getServerSocketFactory().createServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByName("localhost"), port));
        tunnel = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("localhost"), TUNNEL_PORT));
        Thread accept = new Thread(this::accept, "vpn-gateway");
        accept.setDaemon(true);
        accept.start();
        Thread udp = new Thread(this::tunnel, "vpn-gateway-tunnel");
        udp.setDaemon(true);
        udp.start();
    }

    public VpnGatewayServer addAccount(String account, String password) {
        passwords.put(account, password);
        return this;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        tunnel.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                answer(socket);
            } catch (IOException ignored) {
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                return;
            }
            head.write(b);
        }
        String[] lines = head.toString(StandardCharsets.UTF_8).split("\r\n");
        String[] request = lines[0].split(" ");
        int length = 0;
        String session = null;
        for (String line : lines) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            } else if (lower.startsWith("cookie:") && line.contains("Dptech_SSLID=")) {
                session = line.substring(line.indexOf("Dptech_SSLID=") + 13).split(";")[0].trim();
            }
        }
        String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
        String path = request.length > 1 ? request[1] : "/";
        String reply;
        if ("POST".equals(request[0]) && ("/".equals(path) || "/kick_other_user/".equals(path))) {
            reply = login(body);
        } else if (session == null || !sessions.containsKey(session)) {
            reply = reply("200 login_again", "");
        } else {
            reply = reply("200 OK", answer(path, session));
        }
        OutputStream out = socket.getOutputStream();
        out.write(reply.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private String login(String form) {
        String account = null;
        String password = null;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                if (pair.startsWith("u_name=")) {
                    account = value;
                } else if (pair.startsWith("pawd=")) {
                    password = new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8);
                }
            }
        }
        if (account == null || password == null || !password.equals(passwords.get(account))) {
            return reply("200 3", "");
        }
        byte[] id = new byte[16];
        random.nextBytes(id);
        StringBuilder cookie = new StringBuilder();
        for (byte b : id) {
            cookie.append(String.format("%02x", b));
        }
        sessions.put(cookie.toString(), account);
        return "HTTP/1.1 302 Found\r\nSet-Cookie: Dptech_SSLID=" + cookie + "; path=/\r\n"
                + "Location: /sslvpn/html/sslvpn_simple_res.xml\r\nContent-Length: 0\r\n\r\n";
    }

    private String answer(String path, String session) {
        switch (path) {
            case "/sslvpn/action/VPNVersion":
                return "{\"ServerVersion\":\"2.0\"}";
            case "/sslvpn/action/TunnelInfo":
                return "{\"VirIP\":\"10.8.0.2\",\"VirMask\":\"255.255.255.0\",\"GateWay\":\"10.8.0.1\","
                        + "\"DNS\":{\"Main\":\"10.8.0.1\",\"Spare\":\"\"}}";
            case "/sslvpn/action/UserInfo":
                return "{\"UserName\":\"" + sessions.get(session) + "\",\"GroupName\":\"staff\",\"EnableChangePassword\":0,"
                        + "\"PassWordLevel\":0,\"EnableChangeTelNum\":0}";
            case "/sslvpn/action/UserResource":
                return "{\"ResourceGroups\":[{\"IP\":[],\"Web\":[],\"ShortCut\":[]}]}";
            case "/sslvpn/action/SAInfo":
                return "{\"OUT\":" + sa() + ",\"IN\":" + sa() + "}";
            case "/virtualRequest/sslvpn_ssl_type":
                return "{\"type\":0,\"value\":0}";
            default: // keep-alives, the access log
                return "";
        }
    }

    private String sa() {
        byte[] spi = new byte[4];
        byte[] auth = new byte[20];
        byte[] enc = new byte[16];
        random.nextBytes(spi);
        random.nextBytes(auth);
        random.nextBytes(enc);
        return "{\"SPI\":\"" + hex(spi) + "\",\"AuthKey\":\"" + hex(auth) + "\",\"EncKey\":\"" + hex(enc) + "\"}";
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String reply(String status, String body) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        return "HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length + "\r\n\r\n" + body;
    }

    private void tunnel() {
        byte[] buffer = new byte[65535];
        while (!tunnel.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                tunnel.receive(packet);
                String data = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.ISO_8859_1);
                if (data.startsWith("\0\0\0\0") && sessions.containsKey(data.substring(4).trim())) {
                    tunnels.add(data.substring(4).trim());
                    byte[] ok = "RECV".getBytes(StandardCharsets.US_ASCII);
                    tunnel.send(new DatagramPacket(ok, ok.length, packet.getSocketAddress()));
                }
            } catch (IOException ignored) {
            }
        }
    }
}
