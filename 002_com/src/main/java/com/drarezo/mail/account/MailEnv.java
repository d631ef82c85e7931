/*
 * Classifies an account as YAHOO, QQ or MIDEA. It checks the email domain first, then the host
 * decoded from the store URI, and falls back to MIDEA.
 */
package com.drarezo.mail.account;

import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.store.RemoteStore;
import com.drarezo.mail.Account;

public enum MailEnv {

    MIDEA,QQ,YAHOO;

    public static MailEnv getEnv(Account account) {
        String email = account.getEmail();
        String domain = email.split("@")[1];
        // Only subdomains match: "mail.yahoo.com" does, bare "yahoo.com" does not.
        if (domain.endsWith(".yahoo.com")) {
            return MailEnv.YAHOO;
        }
        ServerSettings serverSettings = RemoteStore.decodeStoreUri(account.getStoreUri());
        if (serverSettings.host.endsWith(".qq.com")) {
            return MailEnv.QQ;
        }
        return MailEnv.MIDEA;
    }
}
