/*
 * Pairs a target folderId with the itemIds array to move or copy. Both stay null until set, and
 * the array is stored and returned by reference, not copied.
 */
package com.melletix.k9.mail.store.exchange.request;

public class MoveOrCopyMessagesRequest {
    public String folderId;
    public String[] itemIds;

    public MoveOrCopyMessagesRequest() {}

    public String getFolderId() {
        return this.folderId;
    }

    public String[] getItemIds() {
        return this.itemIds;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setItemIds(String[] itemIds) {
        this.itemIds = itemIds;
    }
}
