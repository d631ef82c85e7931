/*
 * Holds only the parent folder id for a folder-list call; it stays null until setParentFolderId is
 * called.
 */
package com.melletix.k9.mail.store.exchange.request;

public class GetFolderListRequest {
    public String parentFolderId;

    public GetFolderListRequest() {}

    public String getParentFolderId() {
        return this.parentFolderId;
    }

    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }
}
