package com.melletix.k9.mail.store.webdav;

import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.StoreConfig;

/**
 * A store reached over HTTP (WebDAV-style requests) rather than a mail protocol's socket: the
 * server takes the login with each request, so the setup checks it in plain.
 */
public abstract class WebDavStore extends RemoteStore {

    public WebDavStore(StoreConfig storeConfig, Object trustedSocketFactory) {
        super(storeConfig, trustedSocketFactory);
    }
}
