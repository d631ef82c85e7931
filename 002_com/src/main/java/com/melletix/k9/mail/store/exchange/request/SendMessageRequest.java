/*
 * Carries a new outgoing message: sender, subject, body, the to, cc and bcc recipients as plain
 * strings, and attachments with a separate hasAttachments int. Every field is public, and each
 * accessor reads or writes only its own field without checks.
 */
package com.melletix.k9.mail.store.exchange.request;

import com.melletix.k9.mail.store.exchange.model.ExAttachment;

public class SendMessageRequest {
    public java.util.List<ExAttachment> attachments;
    public String bccRecipients;
    public String body;
    public String ccRecipients;
    /**
     * hasAttachments is not derived from the attachments list, so callers must set both; an unset
     * value reads as 0 even when attachments are present.
     */
    public int hasAttachments;
    public String sender;
    public String subject;
    public String toRecipients;

    public SendMessageRequest() {}

    /**
     * Returns the stored list, not a copy, so changes made through it affect this request.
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

    public String getSender() {
        return this.sender;
    }

    public String getSubject() {
        return this.subject;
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

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setToRecipients(String toRecipients) {
        this.toRecipients = toRecipients;
    }
}
