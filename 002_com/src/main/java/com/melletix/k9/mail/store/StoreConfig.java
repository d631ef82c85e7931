package com.melletix.k9.mail.store;

/**
 * The account settings that a store reads, and the special folder names it learns from the server.
 */
public interface StoreConfig {
    String getUuid();

    String getStoreUri();

    String getTransportUri();

    String getInboxFolderName();

    void setInboxFolderName(String name);

    void setAutoExpandFolderName(String name);

    void setDraftsFolderName(String name);

    void setTrashFolderName(String name);

    void setSpamFolderName(String name);

    void setSentFolderName(String name);
}
