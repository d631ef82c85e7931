/*
 * Holds the single folder id for a folder lookup, which stays null until setFolderId is called.
 */
package com.melletix.k9.mail.store.exchange.request;

public class GetFolderRequest {
    public String folderId;

    public GetFolderRequest() {}

    public String getFolderId() {
        return this.folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }
}
