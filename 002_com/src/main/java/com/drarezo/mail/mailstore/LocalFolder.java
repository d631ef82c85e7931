package com.drarezo.mail.mailstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarezo.mail.Account;
import com.drarezo.mail.provider.ContactsProvider;
import com.drarezo.mail.search.LocalSearch;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.mail.view.SelectionState;

/**
 * A folder of the local store; the messages it keeps are those last synchronized from the server.
 */
public class LocalFolder {
    private final LocalStore store;
    private final String name;

    LocalFolder(LocalStore store, String name) {
        this.store = store;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean exists() {
        return store.folderId(name, false) != -1;
    }

    public void create() {
        store.folderId(name, true);
    }

    /** The special folders (inbox, flagged, drafts, sent, trash, spam) form the top group. */
    public boolean isInTopGroup() {
        Account account = store.getAccount();
        return name.equals(account.getInboxFolderName()) || name.equals(LocalSearch.FLAGGED_FOLDER)
                || name.equals(account.getDraftsFolderName()) || name.equals(account.getSentFolderName())
                || name.equals(account.getTrashFolderName()) || name.equals(account.getSpamFolderName());
    }

    /** The inbox is a first-class folder; the others have no class of their own. */
    public Folder.FolderClass getDisplayClass() {
        return name.equals(store.getAccount().getInboxFolderName()) ? Folder.FolderClass.FIRST_CLASS
                : Folder.FolderClass.NO_CLASS;
    }

    /** The folder's row id in the local store, -1 while it is not stored. */
    public long getId() {
        return store.folderId(name, false);
    }

    public int getUnreadMessageCount() throws MessagingException {
        return count("read = 0");
    }

    private int count(String condition) throws MessagingException {
        String where = "folder_id = ? AND " + condition;
        try (Cursor cursor = store.db().rawQuery("SELECT COUNT(*) FROM messages WHERE " + where,
                new String[]{String.valueOf(getId())})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new UnavailableStorageException("cannot count the messages of " + name, e);
        }
    }

    /**
     * Keeps the messages' envelopes and flags, replacing what the folder held under the same uid.
     * Returns the messages that were new to the folder.
     */
    public List<Message> storeMessages(List<? extends Message> messages) {
        List<Message> added = new ArrayList<>();
        SQLiteDatabase db = store.db();
        long folderId = store.folderId(name, true);
        db.beginTransaction();
        try {
            for (Message message : messages) {
                ContentValues values = new ContentValues();
                values.put("folder_id", folderId);
                values.put("uid", message.getUid());
                values.put("subject", message.getSubject());
                values.put("sender_list", Address.toEncodedString(message.getFrom()));
                values.put("to_list", Address.toEncodedString(message.getRecipients(Message.RecipientType.TO)));
                values.put("cc_list", Address.toEncodedString(message.getRecipients(Message.RecipientType.CC)));
                Date date = message.getSentDate();
                values.put("date", date == null ? 0 : date.getTime());
                values.put("read", message.isSet(Flag.SEEN) ? 1 : 0);
                values.put("flagged", message.isSet(Flag.FLAGGED) ? 1 : 0);
                ContactsProvider.saveAddressToContacts(db, message.getFrom());
                ContactsProvider.saveAddressToContacts(db, message.getRecipients(Message.RecipientType.TO));
                ContactsProvider.saveAddressToContacts(db, message.getRecipients(Message.RecipientType.CC));
                int updated = db.update("messages", values, "folder_id = ? AND uid = ?",
                        new String[]{String.valueOf(folderId), message.getUid()});
                if (updated == 0) {
                    db.insert("messages", null, values);
                    added.add(message);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return added;
    }

    static final String[] MESSAGE_COLUMNS = {"id", "uid", "subject", "sender_list", "to_list", "cc_list", "date",
            "read", "flagged", "preview"};

    /** The message of the cursor's row, read with MESSAGE_COLUMNS. */
    static SelectionState messageAt(Cursor cursor) {
        SelectionState message = new SelectionState(cursor.getString(1));
        message.setKey(cursor.getLong(0));
        message.setSubject(cursor.getString(2));
        Address[] from = Address.parse(cursor.getString(3));
        if (from.length > 0) {
            message.setFrom(from[0]);
        }
        message.setRecipients(Message.RecipientType.TO, Address.parse(cursor.getString(4)));
        message.setRecipients(Message.RecipientType.CC, Address.parse(cursor.getString(5)));
        message.setSentDate(new Date(cursor.getLong(6)));
        try {
            message.setFlag(Flag.SEEN, cursor.getInt(7) == 1);
            message.setFlag(Flag.FLAGGED, cursor.getInt(8) == 1);
        } catch (MessagingException e) {
            throw new IllegalStateException(e);
        }
        message.setPreview(cursor.getString(9));
        return message;
    }

    /** The stored message of this uid, or null. */
    public SelectionState getMessage(String uid) {
        try (Cursor cursor = store.db().query("messages", MESSAGE_COLUMNS, "folder_id = ? AND uid = ?",
                new String[]{String.valueOf(getId()), uid}, null, null, null)) {
            return cursor.moveToFirst() ? messageAt(cursor) : null;
        }
    }

    /** Sets or clears SEEN (read) or FLAGGED on the stored messages; other flags are not stored. */
    public void setFlag(List<? extends Message> messages, Flag flag, boolean value) {
        String column = flag == Flag.SEEN ? "read" : flag == Flag.FLAGGED ? "flagged" : null;
        if (column == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(column, value ? 1 : 0);
        for (Message message : messages) {
            store.db().update("messages", values, "folder_id = ? AND uid = ?",
                    new String[]{String.valueOf(getId()), message.getUid()});
        }
    }

    /** The folder's messages, newest first. */
    public List<SelectionState> getMessages() {
        List<SelectionState> messages = new ArrayList<>();
        try (Cursor cursor = store.db().query("messages",
                MESSAGE_COLUMNS,
                "folder_id = ?", new String[]{String.valueOf(store.folderId(name, false))}, null, null, "date DESC, id DESC")) {
            while (cursor.moveToNext()) {
                messages.add(messageAt(cursor));
            }
        }
        return messages;
    }
}
