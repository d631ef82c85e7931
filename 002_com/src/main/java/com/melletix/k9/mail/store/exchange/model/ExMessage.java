/*
 * Holds one mail message as a plain serializable record: every field is public, and each getter or
 * setter only reads or writes its own field, with no checks, conversion or copying. Recipients
 * appear in two forms: as the strings toRecipients, ccRecipients and bccRecipients, and as lists
 * of ExAddress in the mail* fields. Likewise, sender pairs with mailSender, and nothing here keeps
 * the two forms in step. Status values such as flag, isRead, hasAttachments, importance and
 * replyAll are plain ints, and offset and pageSize are carried on the same object.
 */
package com.melletix.k9.mail.store.exchange.model;

import java.io.Serializable;

/**
 * Implements Serializable but declares no serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and objects serialized
 * before the change then fail to deserialize. Serializing also fails at run time if any
 * ExAttachment or ExAddress reached through the fields is not itself serializable.
 */
public class ExMessage implements Serializable {
    /**
     * Lists are held by reference: the getters and setters pass the same list object in and out,
     * so changing a returned list changes this message.
     */
    public java.util.List<ExAttachment> attachments;
    public String bccRecipients;
    public String body;
    public String ccRecipients;
    public String conversationId;
    public String conversationIndex;
    public String dateTimeReceived;
    public String dateTimeSent;
    /**
     * The int status fields are 0 after construction, so 0 cannot be told apart from a value that
     * was never set.
     */
    public int flag;
    public String folderId;
    /**
     * hasAttachments is set separately from attachments, and setAttachments does not update it, so
     * the two can disagree unless the caller sets both.
     */
    public int hasAttachments;
    public int importance;
    public String internetMessageId;
    public int isRead;
    public String itemId;
    public java.util.List<ExAddress> mailBccRecipients;
    public java.util.List<ExAddress> mailCcRecipients;
    public ExAddress mailSender;
    public java.util.List<ExAddress> mailToRecipients;
    /**
     * offset and pageSize are stored with the message and read back unchanged; nothing in this
     * class uses them.
     */
    public int offset;
    public int pageSize;
    public int replyAll;
    public String sender;
    public String subject;
    public String toRecipients;

    /**
     * Leaves every reference field null and every int 0, so callers must null-check any list or
     * string they did not set.
     */
    public ExMessage() {}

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

    public String getConversationId() {
        return this.conversationId;
    }

    public String getConversationIndex() {
        return this.conversationIndex;
    }

    public String getDateTimeReceived() {
        return this.dateTimeReceived;
    }

    public String getDateTimeSent() {
        return this.dateTimeSent;
    }

    public int getFlag() {
        return this.flag;
    }

    public String getFolderId() {
        return this.folderId;
    }

    public int getHasAttachments() {
        return this.hasAttachments;
    }

    public int getImportance() {
        return this.importance;
    }

    public String getInternetMessageId() {
        return this.internetMessageId;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public String getItemId() {
        return this.itemId;
    }

    public java.util.List<ExAddress> getMailBccRecipients() {
        return this.mailBccRecipients;
    }

    public java.util.List<ExAddress> getMailCcRecipients() {
        return this.mailCcRecipients;
    }

    public ExAddress getMailSender() {
        return this.mailSender;
    }

    public java.util.List<ExAddress> getMailToRecipients() {
        return this.mailToRecipients;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getReplyAll() {
        return this.replyAll;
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

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationIndex(String conversationIndex) {
        this.conversationIndex = conversationIndex;
    }

    public void setDateTimeReceived(String dateTimeReceived) {
        this.dateTimeReceived = dateTimeReceived;
    }

    public void setDateTimeSent(String dateTimeSent) {
        this.dateTimeSent = dateTimeSent;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setHasAttachments(int hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public void setInternetMessageId(String internetMessageId) {
        this.internetMessageId = internetMessageId;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMailBccRecipients(java.util.List<ExAddress> mailBccRecipients) {
        this.mailBccRecipients = mailBccRecipients;
    }

    public void setMailCcRecipients(java.util.List<ExAddress> mailCcRecipients) {
        this.mailCcRecipients = mailCcRecipients;
    }

    public void setMailSender(ExAddress mailSender) {
        this.mailSender = mailSender;
    }

    public void setMailToRecipients(java.util.List<ExAddress> mailToRecipients) {
        this.mailToRecipients = mailToRecipients;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReplyAll(int replyAll) {
        this.replyAll = replyAll;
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
