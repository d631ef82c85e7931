package com.drarezo.mail.mailstore;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.melletix.k9.mail.MessagingException;

/**
 * The local store's database, worked on by one caller at a time.
 */
public class LockableDatabase {

    /** Work done on the open database. */
    public interface DbCallback<T> {
        T doDbWork(SQLiteDatabase db) throws WrappedException, MessagingException;
    }

    /** Carries a checked exception out of a callback; execute hands on its cause. */
    public static class WrappedException extends RuntimeException {
        public WrappedException(Exception cause) {
            super(cause);
        }
    }

    private final SQLiteOpenHelper helper;

    LockableDatabase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Runs the callback on the database, in a transaction when transactional is set. */
    public synchronized <T> T execute(boolean transactional, DbCallback<T> callback) throws MessagingException {
        SQLiteDatabase db;
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            throw new UnavailableStorageException("cannot open the mail database", e);
        }
        if (transactional) {
            db.beginTransaction();
        }
        try {
            T result = callback.doDbWork(db);
            if (transactional) {
                db.setTransactionSuccessful();
            }
            return result;
        } catch (WrappedException e) {
            if (e.getCause() instanceof MessagingException) {
                throw (MessagingException) e.getCause();
            }
            throw new MessagingException(e.getCause().getMessage(), e.getCause());
        } finally {
            if (transactional) {
                db.endTransaction();
            }
        }
    }
}
