package com.melletix.k9.mail.store.exchange.model;

import java.io.Serializable;

/**
 * An attachment as the Exchange API sends it (link to download it) or takes it (content).
 */
public class ExAttachment implements Serializable {
    public String name;
    public String contentId;
    public long size;
    public String link;
    public String content;
    public boolean isInline;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentId() {
        return contentId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isInline() {
        return isInline;
    }
}
