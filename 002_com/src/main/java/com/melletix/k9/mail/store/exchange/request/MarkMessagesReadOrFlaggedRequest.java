package com.melletix.k9.mail.store.exchange.request;

public class MarkMessagesReadOrFlaggedRequest {
    /**
     * Boxed, so a field can be left null. getFlag and getIsRead return null for a value never
     * set.
     */
    public Integer flag;
    public Integer isRead;
    /**
     * Stored by reference, not copied.
     */
    public String[] itemIds;

    public MarkMessagesReadOrFlaggedRequest() {}

    public Integer getFlag() {
        return this.flag;
    }

    public Integer getIsRead() {
        return this.isRead;
    }

    public String[] getItemIds() {
        return this.itemIds;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setItemIds(String[] itemIds) {
        this.itemIds = itemIds;
    }
}
