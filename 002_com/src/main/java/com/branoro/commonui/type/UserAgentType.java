package com.branoro.commonui.type;

/**
 * The entry a web page was opened through, sent with its user agent.
 */
public enum UserAgentType {
    Unknown, AppStore, LINK, IMPush, ServiceNo, FOUND
}
