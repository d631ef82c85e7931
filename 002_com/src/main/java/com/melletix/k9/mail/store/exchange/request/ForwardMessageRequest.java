/*
 * Collects the inputs for forwarding an existing message: itemId names the item, the recipient
 * fields are plain strings, and body, attachments, hasAttachments and isRead travel with them.
 * Each getter and setter reads or writes one public field with no checks, and unlike ExMessage the
 * class is not Serializable.
 */
package com.melletix.k9.mail.store.exchange.request;

import com.melletix.k9.mail.store.exchange.model.ExAttachment;

public class ForwardMessageRequest {
    public java.util.List<ExAttachment> attachments;
    public String bccRecipients;
    public String body;
    public String ccRecipients;
    /**
     * hasAttachments is independent of the attachments list: setting one does not change the
     * other, and an int left unset reads as 0.
     */
    public int hasAttachments;
    public int isRead;
    public String itemId;
    public String toRecipients;

    public ForwardMessageRequest() {}

    /**
     * Returns the stored list itself, so edits through it change this request.
     */
    public java.util.List<ExAttachment> getAttachments() {
        return this.attachments;
    }

    public String getBccRecipients() {
        return this.bccRecipients;
    }

    public String getBody() {
        return this.body;
    }

    public String getCcRecipients() {
        return this.ccRecipients;
    }

    public int getHasAttachments() {
        return this.hasAttachments;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getToRecipients() {
        return this.toRecipients;
    }

    public void setAttachments(java.util.List<ExAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setBccRecipients(String bccRecipients) {
        this.bccRecipients = bccRecipients;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCcRecipients(String ccRecipients) {
        this.ccRecipients = ccRecipients;
    }

    public void setHasAttachments(int hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setToRecipients(String toRecipients) {
        this.toRecipients = toRecipients;
    }
}
