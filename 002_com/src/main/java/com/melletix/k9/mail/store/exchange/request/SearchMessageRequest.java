/*
 * Holds search criteria for messages and can be created only through newBuilder(), since the sole
 * constructor is private and takes a Builder. The Builder collects values with chained setters,
 * and build() copies them into a new request, after which the two objects share no state.
 * hasAttachments, isRead and flag are boxed Integers so that null can mean the criterion was not
 * set, while offset and pageSize are ints that default to 0. isRead and flag have no getters or
 * setters on the request and are reached only through the public fields.
 */
package com.melletix.k9.mail.store.exchange.request;

public class SearchMessageRequest {
    public String body;
    public String end;
    public String folderId;
    /**
     * The boxed Integer criteria default to null rather than 0, so 0 stays a real value to search
     * for.
     */
    public Integer hasAttachments;
    public Integer isRead;
    public Integer flag;
    public int offset;
    public int pageSize;
    public String sender;
    public String start;
    public String subject;
    public String toRecipients;

    public String getBody() {
        return this.body;
    }

    public String getEnd() {
        return this.end;
    }

    public String getFolderId() {
        return this.folderId;
    }

    public Integer getHasAttachments() {
        return this.hasAttachments;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getSender() {
        return this.sender;
    }

    public String getStart() {
        return this.start;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getToRecipients() {
        return this.toRecipients;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setHasAttachments(Integer hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setToRecipients(String toRecipients) {
        this.toRecipients = toRecipients;
    }

    /**
     * Copies each builder value once, so later calls on the same builder do not reach this
     * request. For example, newBuilder().setFolderId("inbox").setPageSize(20).build() gives
     * folderId "inbox", pageSize 20, offset 0, and null for isRead, flag and every unset string.
     */
    private SearchMessageRequest(Builder builder) {
        setStart(builder.start);
        setEnd(builder.end);
        setPageSize(builder.pageSize);
        setFolderId(builder.folderId);
        setOffset(builder.offset);
        setBody(builder.body);
        setHasAttachments(builder.hasAttachments);
        setSender(builder.sender);
        setToRecipients(builder.toRecipients);
        // Assigned directly because the request has no setter for isRead or flag.
        isRead = builder.isRead;
        setSubject(builder.subject);
        flag = builder.flag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder {
        public String start;
        public String end;
        public int pageSize;
        public String folderId;
        public int offset;
        public String body;
        public Integer hasAttachments;
        public String sender;
        public String toRecipients;
        public Integer isRead;
        public String subject;
        public Integer flag;

        /**
         * Private, so newBuilder() is the only way to obtain a Builder.
         */
        private Builder() {
        }

        public Builder setStart(String start) {
            this.start = start;
            return this;
        }

        public Builder setEnd(String end) {
            this.end = end;
            return this;
        }

        /**
         * Accepts any int, including 0 or negatives; no range is checked here or in build().
         */
        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setFolderId(String folderId) {
            this.folderId = folderId;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setHasAttachments(Integer hasAttachments) {
            this.hasAttachments = hasAttachments;
            return this;
        }

        public Builder setSender(String sender) {
            this.sender = sender;
            return this;
        }

        public Builder setToRecipients(String toRecipients) {
            this.toRecipients = toRecipients;
            return this;
        }

        public Builder setIsRead(Integer isRead) {
            this.isRead = isRead;
            return this;
        }

        public Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder setFlag(Integer flag) {
            this.flag = flag;
            return this;
        }

        /**
         * Each call makes a fresh request, so one builder can produce several requests with
         * differing values.
         */
        public SearchMessageRequest build() {
            return new SearchMessageRequest(this);
        }
    }
}
