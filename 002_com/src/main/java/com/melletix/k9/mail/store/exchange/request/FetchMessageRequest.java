package com.melletix.k9.mail.store.exchange.request;

public class FetchMessageRequest {
    public String itemId;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
