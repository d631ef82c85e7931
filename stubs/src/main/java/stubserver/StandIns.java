// Part of the stand-ins (stubs/): starts every stand-in server at once, each on the host and port
// that its setting in config.xml names (read through BuildConfigHelper), with the data set of
// SeedData. Stand-ins whose settings share a port share its one listener (Listeners), which hands
// each path to the stand-in that serves it. A stand-in is added with one line in start():
//     all.add(new XServer(port(BuildConfigHelper.xApi())), XServer::stop);
// and found again with get(XServer.class).
package stubserver;

import com.drarezo.util.BuildConfigHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.asr.AsrSigner;
import exchange.server.LocalExchangeServer;
import imserver.ImServerStandIn;

public final class StandIns {

    /** How a stand-in stops. */
    public interface Stop<T> {
        void stop(T server) throws Exception;
    }

    private final Map<Class<?>, Object> servers = new LinkedHashMap<>();
    private final List<Runnable> stops = new ArrayList<>();

    private StandIns() {
    }

    /** Starts every stand-in on the port of its setting and gives them the data of SeedData. */
    /** The object storage's port, which the system configuration's file_oss entry names. */
    static final int OSS_PORT = 18497;

    public static StandIns start() throws Exception {
        StandIns all = new StandIns();
        try {
            all.add(SignInServer.start(port(BuildConfigHelper.mucApi()), BuildConfigHelper.appKey()), SignInServer::stop);
            all.add(new ModuleServer(port(BuildConfigHelper.baseHost()), all.get(SignInServer.class)::accountOf), ModuleServer::stop);
            all.add(new AssistantServer(port(BuildConfigHelper.baseHost())), AssistantServer::stop);
            all.add(new AuthCodeServer(port(BuildConfigHelper.baseHost()), all.get(SignInServer.class)), AuthCodeServer::stop);
            all.add(new StickerServer(port(BuildConfigHelper.immApi())), StickerServer::stop);
            all.add(new MamServer(port(BuildConfigHelper.mamApi())), MamServer::stop);
            all.add(DirectoryServer.start(port(BuildConfigHelper.contactsApi())), DirectoryServer::stop);
            all.add(new RedPacketServer(port(BuildConfigHelper.lmApi())), RedPacketServer::stop);
            all.add(FileServer.start(port(BuildConfigHelper.imFileV5Host())), FileServer::stop);
            all.add(new PushBindServer(port(BuildConfigHelper.pushApi()), BuildConfigHelper.pushSecret()), PushBindServer::stop);
            all.add(new MeetingServer(port(BuildConfigHelper.baseHost()), port(BuildConfigHelper.meetingApi()),
                    all.get(SignInServer.class)::accountOf), MeetingServer::stop);
            all.add(new WalletServer(port(BuildConfigHelper.walletUrl())), WalletServer::stop);
            all.add(new SysConfigServer(port(BuildConfigHelper.api()), BuildConfigHelper.appKey()), SysConfigServer::stop);
            // the object storage is named by the system configuration's file_oss entry (SeedData)
            all.add(OssServer.start(OSS_PORT), OssServer::stop);
            all.add(new MessageCenterServer(port(BuildConfigHelper.baseHost())), MessageCenterServer::stop);
            all.add(new TranslateServer(port(BuildConfigHelper.translateApi())), TranslateServer::stop);
            all.add(new SpeechServer(port(BuildConfigHelper.speechApi())).addApp(AsrSigner.appKey, AsrSigner.appSecret), SpeechServer::stop);
            // the accounts that the login and the automatic login connect the VPN with
            all.add(new VpnGatewayServer(BuildConfigHelper.vpnPort()).addAccount("VPN_USER", "VPN_PASSWORD")
                    .addAccount("VPN_USERNAME", "VPN_PASSWORD"), VpnGatewayServer::stop);
            all.add(new ImServerStandIn(BuildConfigHelper.imMsgPort()), ImServerStandIn::close);
            all.add(new ServiceNoServer(port(BuildConfigHelper.mpmApi()), all.get(SignInServer.class)::accountOf,
                    all.get(ImServerStandIn.class)), ServiceNoServer::stop);
            all.add(new FileCenterServer(port(BuildConfigHelper.baseHost()), all.get(ImServerStandIn.class)::postBulletin), FileCenterServer::stop);
            all.add(new GroupCategoryServer(port(BuildConfigHelper.immApi()), all.get(ImServerStandIn.class)::getTeam), GroupCategoryServer::stop);
            all.add(new ImRestServer(port(BuildConfigHelper.immApi()), all.get(ImServerStandIn.class)), ImRestServer::stop);
            all.add(new PendingMessageServer(port(BuildConfigHelper.immApi()), all.get(SignInServer.class)::accountOf,
                    all.get(ImServerStandIn.class)), PendingMessageServer::stop);
            LocalExchangeServer mail = new LocalExchangeServer(SeedData.MAIL_ADDRESS, SeedData.PASSWORD);
            mail.start(port(mailHost()));
            all.add(mail, LocalExchangeServer::stop);
            SeedData.into(all);
        } catch (Exception e) {
            all.stop();
            throw e;
        }
        return all;
    }

    /** Keeps a started stand-in, to be found by its class and stopped with the others. */
    public <T> T add(T server, Stop<T> stop) {
        servers.put(server.getClass(), server);
        stops.add(0, () -> {
            try {
                stop.stop(server);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return server;
    }

    /** The running stand-in of this class. */
    public <T> T get(Class<T> type) {
        return type.cast(servers.get(type));
    }

    /** Stops them all, the last started first. */
    public void stop() {
        for (Runnable stop : stops) {
            stop.run();
        }
        stops.clear();
        servers.clear();
    }

    /** The port of a setting's address (its scheme's default when it names none). */
    public static int port(String url) {
        URI uri = URI.create(url);
        return uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
    }

    /** The Exchange host of the mail_configs setting (its default entry, else its first). */
    private static String mailHost() {
        JsonArray configs = JsonParser.parseString(BuildConfigHelper.string("mail_configs", "[]")).getAsJsonArray();
        String url = configs.get(0).getAsJsonObject().get("url").getAsString();
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).getAsJsonObject().has("default") && configs.get(i).getAsJsonObject().get("default").getAsBoolean()) {
                url = configs.get(i).getAsJsonObject().get("url").getAsString();
            }
        }
        return url;
    }
}
