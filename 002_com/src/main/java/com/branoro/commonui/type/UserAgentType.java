package com.branoro.commonui.type;

/**
 * The entry a web page was opened through, sent with its user agent.
 */
public enum UserAgentType {
    Unknown, AppStore, LINK, IMPush, ServiceNo, FOUND;

    /** The user agent's part for this entry, to be formatted with the app version and the language. */
    public String getAgent() {
        return name() + "/%s %s";
    }
}
