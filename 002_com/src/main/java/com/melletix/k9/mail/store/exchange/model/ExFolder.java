package com.melletix.k9.mail.store.exchange.model;

/**
 * A folder as the Exchange API's getFolderTree lists it.
 */
public class ExFolder {
    public String folderId;
    public String displayName;
    public int childFolderCount;
    public int totalCount;
    public int unreadCount;

    public String getFolderId() {
        return folderId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getChildFolderCount() {
        return childFolderCount;
    }
}
