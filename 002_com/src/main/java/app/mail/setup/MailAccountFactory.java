/*
 * Turns a MailConfig into a configured Account. buildAccount checks that the config's type is
 * imap, pop3 or exchange and reads hosts, ports and security strings. For exchange it takes host,
 * port, path and SSL from the config URL. configureAccount turns these values into store and
 * transport ServerSettings, saves them on the account as URIs, and sets compression, the delete
 * policy and folder names through setupFolders. buildAccount then stores the whole config on the
 * account as JSON.
 */
package app.mail.setup;

import android.content.Context;
import android.text.TextUtils;

import com.melletix.k9.mail.AuthType;
import com.melletix.k9.mail.ConnectionSecurity;
import com.melletix.k9.mail.NetworkType;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.store.RemoteStore;
import com.google.gson.Gson;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.R;
import com.drarezo.mail.account.MailEnv;
import com.branoro.commonui.CommonApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import mail.util.AccountManager;

public class MailAccountFactory {
    public static final String protocolImap = "imap";
    public static final String protocolPop3 = "pop3";
    public static final String protocolExchange = "exchange";


    /**
     * Passing a null account makes configureAccount fetch the account registered for serviceName,
     * which serves as both address and login.
     */
    public static Account createAccount(String serviceName, String email, MailConfig config) throws MalformedURLException {
        Account account = null;
        return buildAccount(account, serviceName, email, config);
    }

    /**
     * The policy depends only on the store type: POP3 gets NEVER and the other store types get
     * ON_DELETE. SMTP throws because it is only ever a transport type.
     */
    public static Account.DeletePolicy getDeletePolicy(ServerSettings.Type type) {
        switch (type) {
            case IMAP:
                return Account.DeletePolicy.ON_DELETE;
            case POP3:
                return Account.DeletePolicy.NEVER;
            case WebDAV:
                return Account.DeletePolicy.ON_DELETE;
            case MideaExchange:
                return Account.DeletePolicy.ON_DELETE;
            case SMTP:
                throw new IllegalStateException("Delete policy doesn't apply to SMTP");
        }
        throw new AssertionError("Unhandled case: " + type);
    }

    /**
     * NONE and STARTTLS_REQUIRED share the type's plain port, while SSL_TLS_REQUIRED uses its TLS
     * port.
     */
    public static int getDefaultPort(ConnectionSecurity connectionSecurity, ServerSettings.Type serverType) {
        switch (connectionSecurity) {
            case NONE:
            case STARTTLS_REQUIRED:
                return serverType.defaultPort;

            case SSL_TLS_REQUIRED:
                return serverType.defaultTlsPort;
        }

        throw new AssertionError(
                "Unhandled ConnectionSecurity type encountered: " + connectionSecurity);
    }

    /**
     * The email parameter carries the lowercased protocol name (imap, pop3 or exchange), not an
     * address. Any other value keeps the IMAP store and adds no extras.
     */
    public static Account configureAccount(Account account, String email, String address, String password, String imapHost, String path, int imapPort, String imapSecurity,
                                           String smtpAddress, String smtpPassword, String smtpHost, int smtpPort, String smtpSecurity) {
        AuthType authType;
        // With no account given, the one registered for address is taken (a new one for an address
        // not set up yet).
        if (account == null) {
            // Both branches use PLAIN authentication for the store and the transport.
            authType = AuthType.PLAIN;
            account = AccountManager.getInstance(CommonApplication.getApp()).getAccountByEmail(address);
        } else {
            authType = AuthType.PLAIN;
        }
        account.setName(address);
        account.setEmail(address);
        ServerSettings.Type storeType = ServerSettings.Type.IMAP;
        ServerSettings.Type transportType = ServerSettings.Type.SMTP;
        Map<String, String> extra = null;
        // For IMAP, the namespace is detected automatically and the path prefix is left empty.
        if (TextUtils.equals(protocolImap, email)) {
            storeType = ServerSettings.Type.IMAP;
            extra = new HashMap<>(4);
            extra.put("autoDetectNamespace", Boolean.toString(true));
            extra.put("pathPrefix", "");
        } else if (TextUtils.equals(protocolPop3, email)) {
            storeType = ServerSettings.Type.POP3;
        } else if (TextUtils.equals(protocolExchange, email)) {
            storeType = ServerSettings.Type.MideaExchange;
            // For Exchange, the transport uses the Exchange type too, so both URIs point at the
            // same server.
            transportType = storeType;
            account.setSyncRemoteDeletions(false);
        }

        //Store
        ConnectionSecurity securityType = TextUtils.equals("SSL", imapSecurity) ? ConnectionSecurity.SSL_TLS_REQUIRED : (TextUtils.equals("STARTTLS", imapSecurity) ? ConnectionSecurity.STARTTLS_REQUIRED : ConnectionSecurity.NONE);

        // path is non-null only for Exchange, where it comes from the URL path.
        ServerSettings storeServer = new ServerSettings(storeType, imapHost, path, imapPort, securityType, authType, address,
                password, null, extra);


        //Transport
        securityType = TextUtils.equals("SSL", smtpSecurity) ? ConnectionSecurity.SSL_TLS_REQUIRED : (TextUtils.equals("STARTTLS", smtpSecurity) ? ConnectionSecurity.STARTTLS_REQUIRED : ConnectionSecurity.NONE);

        ServerSettings transportServer = new ServerSettings(transportType,
                smtpHost, null, smtpPort, securityType, authType, smtpAddress,
                smtpPassword, null);


        // Only these URIs are kept on the account; the ServerSettings objects are used just to
        // build them.
        String storeUri = RemoteStore.createStoreUri(storeServer);
        String transportUri = Transport.createTransportUri(transportServer);

        account.setStoreUri(storeUri);
        account.setTransportUri(transportUri);
        account.setCompression(NetworkType.MOBILE, true);
        account.setCompression(NetworkType.WIFI, true);
        account.setCompression(NetworkType.OTHER, true);
        account.setSubscribedFoldersOnly(false);
        // storeType is never SMTP here, so getDeletePolicy cannot throw.
        account.setDeletePolicy(getDeletePolicy(storeType));
        setupFolders(account);

        return account;
    }

    /**
     * The localized default names are set first, then replaced per provider. Environments without
     * a case keep the localized names, and QQ keeps the localized archive name.
     */
    public static void setupFolders(Account account) {
        Context context = CommonApplication.getApp();

        MailEnv env = MailEnv.getEnv(account);
        MLog.i("初始化 mail folder , env:" + env.name());

        account.setDraftsFolderName(context.getString(R.string.special_mailbox_name_drafts));
        account.setTrashFolderName(context.getString(R.string.special_mailbox_name_trash));
        account.setSentFolderName(context.getString(R.string.special_mailbox_name_sent));
        account.setArchiveFolderName(context.getString(R.string.special_mailbox_name_archive));
        account.setSpamFolderName(context.getString(R.string.special_mailbox_name_spam));


        switch (env) {
            case QQ:
                account.setDraftsFolderName("Drafts");
                account.setTrashFolderName("Deleted Messages");
                account.setSentFolderName("Sent Messages");
                account.setSpamFolderName("Junk");

                break;
            case YAHOO://雅虎邮箱
                account.setSpamFolderName("Bulk Mail");
                break;

        }

    }


    /**
     * The type is lowercased before the switch, so "IMAP" is accepted. A null type fails on
     * toLowerCase, and an unknown type throws IllegalArgumentException before any account work
     * begins.
     */
    public static Account buildAccount(Account account, String username, String password, MailConfig config) throws MalformedURLException {
        String email = config.getEmailType();
        email = email.toLowerCase();
        switch (email) {
            case MailAccountFactory.protocolImap:
            case MailAccountFactory.protocolPop3:
            case MailAccountFactory.protocolExchange:
                break;
            default:
                throw new IllegalArgumentException("Unsupported protocol:" + email);

        }
        String smtpHost = config.getTransportServer();
        String host;
        // For Exchange, the store host is a full URL, which is parsed further below.
        if (MailAccountFactory.protocolExchange.equalsIgnoreCase(email)) {
            host = config.getUrl();
        } else {
            host = config.getStoreServer();
        }
        // If a port string is missing or not a number, the store port falls back to 993 and the
        // transport port to 465.
        int port = 993;
        try {
            port = Integer.parseInt(config.getStorePort());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int smtpPort = 465;
        try {
            smtpPort = Integer.parseInt(config.getTransportPort());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String imapSecurity = config.getStoreConnectionSecurity();
        String smtpSecurity = config.getTransportConnectionSecurity();


        // For Exchange, this checks the URL string before parsing, and a malformed URL throws
        // MalformedURLException.
        if (TextUtils.isEmpty(host)) throw new IllegalArgumentException("Host can not be null");
        String path = null;
        if (TextUtils.equals(email, MailAccountFactory.protocolExchange)) {
            URL url = new URL(host);
            if (TextUtils.equals(url.getProtocol(), "https")) imapSecurity = "SSL";
            port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
            host = url.getHost();
            path = url.getPath();
            smtpHost = host;
        }

        // The same username and password are used as the login for both the store and the
        // transport.
        account = configureAccount(account, email, username, password, host, path,
                port, imapSecurity, username, password, smtpHost, smtpPort,
                smtpSecurity);
        // The full config is serialized with Gson and attached under "extra_config" after the
        // server settings are in place.
        String json = new Gson().toJson(config);
        account.addExtra("extra_config", json);
        return account;
    }

}
