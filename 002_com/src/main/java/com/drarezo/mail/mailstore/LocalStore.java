package com.drarezo.mail.mailstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarezo.mail.Account;
import com.drarezo.mail.AccountStats;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.mail.search.SearchSpecification;

import app.mail.view.SelectionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's copy of one account's mail: its folders and the messages synchronized into them,
 * in an SQLite database of its own.
 */
public class LocalStore {
    private static final Map<String, LocalStore> INSTANCES = new HashMap<>();

    private final Account account;
    private final SQLiteOpenHelper helper;
    private final LockableDatabase database;

    public static synchronized LocalStore getInstance(Account account, Context context) {
        LocalStore store = INSTANCES.get(account.getUuid());
        if (store == null) {
            store = new LocalStore(account, context.getApplicationContext());
            INSTANCES.put(account.getUuid(), store);
        }
        return store;
    }

    private LocalStore(Account account, Context context) {
        this.account = account;
        helper = new SQLiteOpenHelper(context, "mail_" + account.getUuid() + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE folders (id INTEGER PRIMARY KEY, name TEXT UNIQUE)");
                db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY, folder_id INTEGER, uid TEXT,"
                        + " subject TEXT, sender_list TEXT, to_list TEXT, cc_list TEXT, date INTEGER,"
                        + " read INTEGER, flagged INTEGER, preview TEXT, UNIQUE (folder_id, uid))");
                // the addresses met in the mail, offered when writing one
                db.execSQL("CREATE TABLE contacts (address TEXT PRIMARY KEY, name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = new LockableDatabase(helper);
    }

    public Account getAccount() {
        return account;
    }

    /** The database, once it can be opened. */
    public LockableDatabase getDatabase() throws UnavailableStorageException {
        try {
            helper.getWritableDatabase();
        } catch (android.database.sqlite.SQLiteException e) {
            throw new UnavailableStorageException("cannot open the mail database", e);
        }
        return database;
    }

    SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    public LocalFolder getFolder(String name) {
        return new LocalFolder(this, name);
    }

    /** The folders kept on the device, in the order they were first stored. */
    public List<LocalFolder> getPersonalNamespaces() {
        List<LocalFolder> folders = new ArrayList<>();
        try (Cursor cursor = db().query("folders", new String[]{"name"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                folders.add(new LocalFolder(this, cursor.getString(0)));
            }
        }
        return folders;
    }

    long folderId(String name, boolean create) {
        SQLiteDatabase db = db();
        try (Cursor cursor = db.query("folders", new String[]{"id"}, "name = ?", new String[]{name}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        if (!create) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        return db.insert("folders", null, values);
    }

    /** The unread and flagged messages of all the account's folders. */
    public AccountStats getAccountStats() {
        AccountStats stats = new AccountStats();
        try (Cursor cursor = db().rawQuery("SELECT COUNT(*) - TOTAL(read), TOTAL(flagged) FROM messages", null)) {
            cursor.moveToFirst();
            stats.unreadMessageCount = cursor.getInt(0);
            stats.flaggedMessageCount = cursor.getInt(1);
        }
        return stats;
    }

    /** The name of the folder that holds the message of this row key, or null. */
    public String getFolderNameOfMessage(long key) {
        try (Cursor cursor = db().rawQuery("SELECT f.name FROM messages m JOIN folders f ON f.id = m.folder_id"
                + " WHERE m.id = ?", new String[]{String.valueOf(key)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void deleteMessage(long key) {
        db().delete("messages", "id = ?", new String[]{String.valueOf(key)});
    }

    /** The messages of this account that the search finds, newest first. */
    public List<SelectionState> searchForMessages(LocalSearch search) {
        StringBuilder where = new StringBuilder("1");
        List<String> args = new ArrayList<>();
        if (!search.getFolderNames().isEmpty()) {
            where.append(" AND folder_id IN (SELECT id FROM folders WHERE name IN (");
            for (int i = 0; i < search.getFolderNames().size(); i++) {
                where.append(i == 0 ? "?" : ", ?");
                args.add(search.getFolderNames().get(i));
            }
            where.append("))");
        }
        for (SearchSpecification.SearchCondition condition : search.getAllOf()) {
            where.append(" AND ");
            appendCondition(where, args, condition);
        }
        if (!search.getAnyOf().isEmpty()) {
            where.append(" AND (");
            for (int i = 0; i < search.getAnyOf().size(); i++) {
                where.append(i == 0 ? "" : " OR ");
                appendCondition(where, args, search.getAnyOf().get(i));
            }
            where.append(")");
        }
        List<SelectionState> messages = new ArrayList<>();
        try (Cursor cursor = db().query("messages", LocalFolder.MESSAGE_COLUMNS, where.toString(),
                args.toArray(new String[0]), null, null, "date DESC, id DESC")) {
            while (cursor.moveToNext()) {
                messages.add(LocalFolder.messageAt(cursor));
            }
        }
        return messages;
    }

    private static void appendCondition(StringBuilder where, List<String> args, SearchSpecification.SearchCondition condition) {
        String column;
        switch (condition.field) {
            case TO:
                column = "(IFNULL(to_list, '') || ' ' || IFNULL(cc_list, ''))";
                break;
            case SENDER:
                column = "sender_list";
                break;
            case SUBJECT:
                column = "subject";
                break;
            case MESSAGE_CONTENTS:
                column = "preview";
                break;
            default:
                column = "flagged";
                break;
        }
        if (condition.attribute == SearchSpecification.Attribute.CONTAINS) {
            where.append(column).append(" LIKE '%' || ? || '%'");
        } else {
            where.append(column).append(" = ?");
        }
        args.add(condition.value);
    }
}
