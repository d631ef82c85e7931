package com.branoro.model;

/**
 * What the chat input held when the chat was left: it shows as the session's draft.
 */
public class ChatDraftsInfo {

    public String content;

    public ChatDraftsInfo(String content) {
        this.content = content;
    }
}
