package com.melletix.k9.mail.store.exchange;

import com.melletix.k9.mail.AuthType;
import com.melletix.k9.mail.ConnectionSecurity;
import com.melletix.k9.mail.ServerSettings;

/**
 * Server settings decoded from an exchange store URI.
 */
public class ExchangeStoreSettings extends ServerSettings {
    public ExchangeStoreSettings(String host, String path, int port, ConnectionSecurity connectionSecurity,
                                 AuthType authenticationType, String username, String password,
                                 String clientCertificateAlias) {
        super(Type.MideaExchange, host, path, port, connectionSecurity, authenticationType, username, password,
                clientCertificateAlias);
    }
}
