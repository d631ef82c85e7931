package com.drarezo.mail.activity;

import android.content.Context;

import com.drarezo.mail.Account;
import com.drarezo.mail.R;
import com.drarezo.mail.mailstore.LocalFolder;

/**
 * A folder as the folder lists show it: its name, the name shown and its unread count (-1 while
 * not known). Two holders of the same folder name are equal.
 */
public class FolderInfoHolder {
    public String name;
    public String displayName;
    public int unreadMessageCount = -1;
    public LocalFolder folder;

    public FolderInfoHolder() {
    }

    public FolderInfoHolder(Context context, LocalFolder folder, Account account, int unreadCount) {
        populate(context, folder, account, unreadCount);
    }

    public void populate(Context context, LocalFolder folder, Account account, int unreadCount) {
        this.folder = folder;
        name = folder.getName();
        unreadMessageCount = unreadCount;
        if (name.equals(account.getDraftsFolderName())) {
            displayName = context.getString(R.string.special_mailbox_name_drafts);
        } else if (name.equals(account.getTrashFolderName())) {
            displayName = context.getString(R.string.special_mailbox_name_trash);
        } else if (name.equals(account.getSentFolderName())) {
            displayName = context.getString(R.string.special_mailbox_name_sent);
        } else if (name.equals(account.getSpamFolderName())) {
            displayName = context.getString(R.string.special_mailbox_name_spam);
        } else {
            // a server folder's name carries its id after "\u0005@"
            displayName = name.split("\u0005@")[0];
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FolderInfoHolder && name != null && name.equals(((FolderInfoHolder) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
