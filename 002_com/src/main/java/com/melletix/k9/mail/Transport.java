package com.melletix.k9.mail;

import android.content.Context;

import com.melletix.k9.mail.helper.UrlEncodingHelper;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.StoreConfig;
import com.melletix.k9.mail.store.exchange.ExchangeStore;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * How an account sends mail; its settings are kept as a transport URI.
 */
public abstract class Transport {

    /** Connects (and logs in) to the server, as sending a message would. */
    public abstract void open() throws MessagingException;

    public abstract void close();

    /**
     * The transport of an account's transport URI. Exchange sends through its store's API, so its
     * transport opens by logging in to that store.
     */
    public static Transport getInstance(Context context, StoreConfig storeConfig) throws MessagingException {
        String uri = storeConfig.getTransportUri();
        if (uri == null || !uri.startsWith("exchange")) {
            throw new MessagingException("Unable to locate an applicable Transport for " + uri);
        }
        final Store store = RemoteStore.getInstance(storeConfig);
        return new Transport() {
            @Override
            public void open() throws MessagingException {
                store.checkSettings();
            }

            @Override
            public void close() {
                // each request of the store's HTTP client stands alone: nothing stays open
            }
        };
    }

    /**
     * Exchange accounts send through the Exchange API and keep an exchange URI; others an SMTP URI
     * ({@code smtp[+tls+|+ssl+]://user:password:AUTH@host:port}).
     */
    public static String createTransportUri(ServerSettings server) {
        if (ServerSettings.Type.MideaExchange == server.type) {
            return ExchangeStore.createUri(server);
        }
        if (ServerSettings.Type.SMTP != server.type) {
            throw new IllegalArgumentException("Not a valid transport URI");
        }
        String scheme;
        switch (server.connectionSecurity) {
            case SSL_TLS_REQUIRED:
                scheme = "smtp+ssl+";
                break;
            case STARTTLS_REQUIRED:
                scheme = "smtp+tls+";
                break;
            default:
                scheme = "smtp";
                break;
        }
        String userInfo = null;
        if (server.username != null) {
            String password = server.password == null ? "" : UrlEncodingHelper.encodeUtf8(server.password);
            String auth = server.authenticationType == null ? AuthType.PLAIN.name() : server.authenticationType.name();
            userInfo = UrlEncodingHelper.encodeUtf8(server.username) + ":" + password + ":" + auth;
        }
        try {
            return new URI(scheme, userInfo, server.host, server.port, null, null, null).toString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Can't create SmtpTransport URI", e);
        }
    }
}
