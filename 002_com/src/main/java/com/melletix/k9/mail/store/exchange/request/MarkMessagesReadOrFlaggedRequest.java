package com.melletix.k9.mail.store.exchange.request;

public class MarkMessagesReadOrFlaggedRequest {
    /**
     * Boxed, so a field can be left null. getFlag and getIsRead unbox it and throw
     * NullPointerException for a value never set.
     */
    public Integer flag;
    public Integer isRead;
    /**
     * Stored by reference, not copied.
     */
    public String[] itemIds;

    public MarkMessagesReadOrFlaggedRequest() {}

    public int getFlag() {
        return this.flag;
    }

    public int getIsRead() {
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
