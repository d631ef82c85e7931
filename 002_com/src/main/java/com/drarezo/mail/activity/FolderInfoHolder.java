package com.drarezo.mail.activity;

import android.content.Context;

import com.drarezo.mail.Account;
import com.drarezo.mail.R;
import com.drarezo.mail.mailstore.LocalFolder;
import com.drarezo.mail.search.LocalSearch;

/**
 * A folder as the folder lists show it: its name, the name shown and its unread count (-1 while
 * not known). Two holders of the same folder name are equal. They sort as the folder list shows
 * them: the special folders first (inbox, flagged, drafts, sent, trash, spam), then by the name shown.
 */
public class FolderInfoHolder implements Comparable<FolderInfoHolder> {
    public String name;
    public String displayName;
    public int unreadMessageCount = -1;
    public LocalFolder folder;
    public long id;
    /** The place of a special folder in the list, Integer.MAX_VALUE for the others. */
    private int rank = Integer.MAX_VALUE;

    public FolderInfoHolder() {
    }

    public FolderInfoHolder(Context context, LocalFolder folder, Account account, int unreadCount) {
        populate(context, folder, account, unreadCount);
    }

    public void populate(Context context, LocalFolder folder, Account account, int unreadCount) {
        this.folder = folder;
        name = folder.getName();
        unreadMessageCount = unreadCount;
        String[] special = {account.getInboxFolderName(), LocalSearch.FLAGGED_FOLDER, account.getDraftsFolderName(),
                account.getSentFolderName(), account.getTrashFolderName(), account.getSpamFolderName()};
        rank = java.util.Arrays.asList(special).indexOf(name);
        if (rank < 0) {
            rank = Integer.MAX_VALUE;
        }
        if (name.equals(account.getDraftsFolderName())) {
            displayName = context.getString(R.string.special_mailbox_name_drafts);
        } else if (name.equals(account.getTrashFolderName())) {
            displayName = context.getString(R.string.special_mailbox_name_trash);
        } else if (name.equals(account.getSentFolderName())) {
            displayName = context.getString(R.string.special_mailbox_name_sent);
        } else if (name.equals(LocalSearch.FLAGGED_FOLDER)) {
            displayName = context.getString(R.string.special_mailbox_name_flagged);
        } else if (name.equals(account.getSpamFolderName())) {
            displayName = context.getString(R.string.special_mailbox_name_spam);
        } else {
            // a server folder's name carries its id after "\u0005@"
            displayName = name.split("\u0005@")[0];
        }
    }

    @Override
    public int compareTo(FolderInfoHolder o) {
        if (rank != o.rank) {
            return rank < o.rank ? -1 : 1;
        }
        return String.valueOf(displayName).compareToIgnoreCase(String.valueOf(o.displayName));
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
