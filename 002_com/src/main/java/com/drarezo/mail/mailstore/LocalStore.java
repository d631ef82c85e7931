package com.drarezo.mail.mailstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarezo.mail.Account;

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
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public Account getAccount() {
        return account;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public LocalFolder getFolder(String name) {
        return new LocalFolder(this, name);
    }

    /** The folders kept on the device, in the order they were first stored. */
    public List<LocalFolder> getPersonalNamespaces() {
        List<LocalFolder> folders = new ArrayList<>();
        try (Cursor cursor = getDatabase().query("folders", new String[]{"name"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                folders.add(new LocalFolder(this, cursor.getString(0)));
            }
        }
        return folders;
    }

    long folderId(String name, boolean create) {
        SQLiteDatabase db = getDatabase();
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
}
