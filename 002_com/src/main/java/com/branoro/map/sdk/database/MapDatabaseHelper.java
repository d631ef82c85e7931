package com.branoro.map.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.branoro.map.sdk.model.CategoryInfo;
import com.branoro.map.sdk.model.ModuleHistoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The module SDK's database: the modules of the workplace (ModuleInfo) and how often each was opened
 * (ModuleHistoryInfo) and the app center's categories (CategoryInfo). One helper for the application; the DAOs share its connection.
 */
public class MapDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "map_modules.db";
    private static final int DATABASE_VERSION = 2;
    private static MapDatabaseHelper instance;

    public static synchronized MapDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MapDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private MapDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, ModuleInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ModuleHistoryInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, CategoryInfo.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
