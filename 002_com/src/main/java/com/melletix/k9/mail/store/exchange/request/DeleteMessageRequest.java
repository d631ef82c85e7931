package com.melletix.k9.mail.store.exchange.request;

public class DeleteMessageRequest {
    public String[] itemIds;

    public void setItemIds(String[] itemIds) {
        this.itemIds = itemIds;
    }
}
