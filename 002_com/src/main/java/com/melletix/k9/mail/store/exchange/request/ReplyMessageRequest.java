/*
 * Gathers what a reply needs: the itemId of the message being answered, the reply body, any
 * attachments with their hasAttachments marker, and replyAll. Fields are public, and each accessor
 * touches only its own field.
 */
package com.melletix.k9.mail.store.exchange.request;

import com.melletix.k9.mail.store.exchange.model.ExAttachment;

public class ReplyMessageRequest {
    public java.util.List<ExAttachment> attachments;
    public String body;
    public int hasAttachments;
    public String itemId;
    /**
     * replyAll is a plain int that defaults to 0; this class gives no meaning to its values and
     * does not check them.
     */
    public int replyAll;

    public ReplyMessageRequest() {}

    public java.util.List<ExAttachment> getAttachments() {
        return this.attachments;
    }

    public String getBody() {
        return this.body;
    }

    public int getHasAttachments() {
        return this.hasAttachments;
    }

    public String getItemId() {
        return this.itemId;
    }

    public int getReplyAll() {
        return this.replyAll;
    }

    public void setAttachments(java.util.List<ExAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHasAttachments(int hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setReplyAll(int replyAll) {
        this.replyAll = replyAll;
    }
}
