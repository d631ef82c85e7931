// Stand-in for the ORMLite-on-WCDB open helper (com.j256.ormlite.android.apptools.
// OrmLiteCipherSqliteOpenHelper), which no registry serves. It opens the database through
// Android's SQLiteOpenHelper and ORMLite's AndroidConnectionSource, and hands the subclass the
// WCDB stand-in SQLiteDatabase. The password and cipher spec are kept but not applied.
package com.j256.ormlite.android.apptools;

import android.content.Context;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.sql.SQLException;

public abstract class OrmLiteCipherSqliteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;
    private final AndroidConnectionSource connectionSource;
    private final String databaseName;

    public OrmLiteCipherSqliteOpenHelper(Context context, String databaseName, byte[] password, SQLiteCipherSpec cipher,
                                         Object factory, int databaseVersion, Object errorHandler) {
        this.databaseName = databaseName;
        this.helper = new android.database.sqlite.SQLiteOpenHelper(context, databaseName, null, databaseVersion) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                OrmLiteCipherSqliteOpenHelper.this.onConfigure(new SQLiteDatabase(db));
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                OrmLiteCipherSqliteOpenHelper.this.onCreate(new SQLiteDatabase(db), new AndroidConnectionSource(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                OrmLiteCipherSqliteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), new AndroidConnectionSource(db), oldVersion, newVersion);
            }
        };
        this.connectionSource = new AndroidConnectionSource(helper);
    }

    public void onConfigure(SQLiteDatabase db) {
    }

    public abstract void onCreate(SQLiteDatabase db, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion);

    public int getVersion() {
        return helper.getReadableDatabase().getVersion();
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    public SQLiteDatabase getReadableDatabase() {
        return new SQLiteDatabase(helper.getReadableDatabase());
    }

    public SQLiteDatabase getWritableDatabase() {
        return new SQLiteDatabase(helper.getWritableDatabase());
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        @SuppressWarnings("unchecked")
        D dao = (D) DaoManager.createDao(connectionSource, clazz);
        return dao;
    }

    public void close() {
        connectionSource.close();
        helper.close();
    }
}
