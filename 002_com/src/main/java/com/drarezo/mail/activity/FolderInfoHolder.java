package com.drarezo.mail.activity;

import com.drarezo.mail.mailstore.LocalFolder;

/**
 * A folder as the folder lists show it: its name, the name shown and its message counts.
 */
public class FolderInfoHolder {
    public String name;
    public String displayName;
    public int unreadCount;
    public int flaggedCount;
    public LocalFolder folder;

    public FolderInfoHolder(LocalFolder folder) {
        this.folder = folder;
        name = folder.getName();
        // a server folder name carries its id after "\u0005@"
        displayName = name.split("\u0005@")[0];
        unreadCount = folder.getUnreadMessageCount();
        flaggedCount = folder.getFlaggedMessageCount();
    }
}
