// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no reachable registry serves.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

/** A notification or pass-through message. */
public class MiPushMessage implements Serializable {
    private final int notifyId;
    private final String title;
    private final String content;
    private final String description;
    private final Map<String, String> extra;

    public MiPushMessage(int notifyId, String title, String content, String description, Map<String, String> extra) {
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.description = description;
        this.extra = extra;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
