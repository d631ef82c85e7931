/*
 * Holds one message-list row's data: account fields, folder, subject, dates, sender, recipients,
 * snippet, read and other flags, plus expanded and selected state.
 */
package app.mail.common;

import com.drarezo.mail.activity.FolderInfoHolder;

import app.mail.view.SelectionState;

import java.util.Date;

public class MessageListItem {
    public SelectionState account;
    public String accountUuid;
    public String title;
    public String folderName;

    public String subject;
    public String date;
    public Date internalDate;
    public String uid;
    public boolean read;
    public boolean answered;
    public boolean forwarded;
    public boolean flagged;
    public boolean expanded = false;
    public boolean selected;
    public CharSequence sender;

    public FolderInfoHolder folderInfo;
    public String[] recipients;
    public String snippet;

    public Date date1;

    public MessageListItem() {
    }

    /**
     * Two items are equal when both account and uid are equal, with null matching null; other
     * fields such as read or selected state are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MessageListItem == false) {
            return false;
        }
        MessageListItem other = (MessageListItem) o;
        return (account == null ? other.account == null : account.equals(other.account))
                && (uid == null ? other.uid == null : uid.equals(other.uid));
    }

    /**
     * Hashes only uid, which agrees with equals because equal items always share a uid.
     */
    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }
}
