package com.melletix.k9.mail.store.exchange.model;

import java.io.Serializable;

/**
 * A mailbox as the Exchange API sends it.
 */
public class ExAddress implements Serializable {
    public String mail;
    public String displayName;

    public ExAddress() {
    }

    public ExAddress(String mail, String displayName) {
        this.mail = mail;
        this.displayName = displayName;
    }

    public String getMail() {
        return mail;
    }

    public String getDisplayName() {
        return displayName;
    }
}
