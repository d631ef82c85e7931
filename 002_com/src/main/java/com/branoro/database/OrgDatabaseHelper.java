package com.branoro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.branoro.model.ContactGroup;
import com.branoro.model.ContactUserMap;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationUser;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The local directory: departments, members (one row per position), contact groups and their
 * members. One helper for the application; close() lets the next getHelper open it again (after
 * the server changed).
 */
public class OrgDatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "organization.db";
    public static final int DATABASE_VERSION = 1;
    private static OrgDatabaseHelper instance;

    public static synchronized OrgDatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new OrgDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private OrgDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, OrganizationDepart.class);
            TableUtils.createTableIfNotExists(connectionSource, OrganizationUser.class);
            TableUtils.createTableIfNotExists(connectionSource, ContactGroup.class);
            TableUtils.createTableIfNotExists(connectionSource, ContactUserMap.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }

    @Override
    public void close() {
        synchronized (OrgDatabaseHelper.class) {
            super.close();
            if (instance == this) {
                instance = null;
            }
        }
    }
}
