package com.melletix.k9.mail.store;

import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.store.exchange.ExchangeHttpClient;
import com.melletix.k9.mail.store.exchange.ExchangeStore;

import java.util.HashMap;
import java.util.Map;

/**
 * A store on a server, made from an account's store URI; one instance per URI.
 */
public abstract class RemoteStore extends Store {
    private static final Map<String, Store> sStores = new HashMap<>();

    protected final StoreConfig mStoreConfig;
    protected final Object mTrustedSocketFactory;

    public RemoteStore(StoreConfig storeConfig, Object trustedSocketFactory) {
        mStoreConfig = storeConfig;
        mTrustedSocketFactory = trustedSocketFactory;
    }

    public static synchronized Store getInstance(StoreConfig storeConfig) throws MessagingException {
        String uri = storeConfig.getStoreUri();
        if (uri == null) {
            throw new MessagingException("No store URI");
        }
        Store store = sStores.get(uri);
        if (store == null) {
            if (uri.startsWith("exchange")) {
                store = new ExchangeStore(storeConfig, new ExchangeHttpClient.ExchangeHttpClientFactory());
            } else {
                throw new MessagingException("Unable to locate an applicable Store for " + uri);
            }
            sStores.put(uri, store);
        }
        return store;
    }

    public static synchronized void removeInstance(StoreConfig storeConfig) {
        sStores.remove(storeConfig.getStoreUri());
    }

    public static String createStoreUri(ServerSettings server) {
        if (ServerSettings.Type.MideaExchange == server.type) {
            return ExchangeStore.createUri(server);
        }
        throw new IllegalArgumentException("Not a valid store URI");
    }

    public static ServerSettings decodeStoreUri(String uri) {
        if (uri.startsWith("exchange")) {
            return ExchangeStore.decodeUri(uri);
        }
        throw new IllegalArgumentException("Not a valid store URI");
    }
}
