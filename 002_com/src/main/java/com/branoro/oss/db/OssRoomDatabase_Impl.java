package com.branoro.oss.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.FileInfoDaoImpl;
import app.dao.UploadObjectInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The Room database of OssRoomDatabase (Room.databaseBuilder looks it up by this name): tables
 * FileInfo (downloads) and uploadObjectInfo (multipart uploads), with the DAOs of app.dao.
 */
public final class OssRoomDatabase_Impl extends OssRoomDatabase {
  private volatile OssFileInfoDao fileInfoDao;

  private volatile UploadObjectInfoDao uploadObjectInfoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileInfo` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `modify` INTEGER NOT NULL, `md5` TEXT, `sofar` INTEGER NOT NULL, `total` INTEGER NOT NULL, `state` TEXT, `error` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uploadObjectInfo` (`uploadId` TEXT NOT NULL, `appId` TEXT NOT NULL, `bucket` TEXT NOT NULL, `id` TEXT NOT NULL, `md5` TEXT NOT NULL, `filePath` TEXT NOT NULL, `partSize` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d0b5e1c7f3a4f2e9b8c1a2d3e4f5a6b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FileInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `uploadObjectInfo`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFileInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsFileInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFileInfo.put("path", new TableInfo.Column("path", "TEXT", true, 0));
        _columnsFileInfo.put("modify", new TableInfo.Column("modify", "INTEGER", true, 0));
        _columnsFileInfo.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        _columnsFileInfo.put("sofar", new TableInfo.Column("sofar", "INTEGER", true, 0));
        _columnsFileInfo.put("total", new TableInfo.Column("total", "INTEGER", true, 0));
        _columnsFileInfo.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsFileInfo.put("error", new TableInfo.Column("error", "TEXT", false, 0));
        check(_db, new TableInfo("FileInfo", _columnsFileInfo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)));
        final HashMap<String, TableInfo.Column> _columnsUpload = new HashMap<String, TableInfo.Column>(7);
        _columnsUpload.put("uploadId", new TableInfo.Column("uploadId", "TEXT", true, 0));
        _columnsUpload.put("appId", new TableInfo.Column("appId", "TEXT", true, 0));
        _columnsUpload.put("bucket", new TableInfo.Column("bucket", "TEXT", true, 0));
        _columnsUpload.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUpload.put("md5", new TableInfo.Column("md5", "TEXT", true, 0));
        _columnsUpload.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0));
        _columnsUpload.put("partSize", new TableInfo.Column("partSize", "INTEGER", true, 0));
        check(_db, new TableInfo("uploadObjectInfo", _columnsUpload, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)));
      }

      private void check(SupportSQLiteDatabase _db, TableInfo expected) {
        final TableInfo _existing = TableInfo.read(_db, expected.name);
        if (!expected.equals(_existing)) {
          throw new IllegalStateException("Migration didn't properly handle " + expected.name + ".\n"
                  + " Expected:\n" + expected + "\n"
                  + " Found:\n" + _existing);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "6d0b5e1c7f3a4f2e9b8c1a2d3e4f5a6b", "0a9f8e7d6c5b4a39281706f5e4d3c2b1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FileInfo", "uploadObjectInfo");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FileInfo`");
      _db.execSQL("DELETE FROM `uploadObjectInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OssFileInfoDao getFileInfoDao() {
    if (fileInfoDao == null) {
      synchronized (this) {
        if (fileInfoDao == null) {
          fileInfoDao = new FileInfoDaoImpl(this);
        }
      }
    }
    return fileInfoDao;
  }

  @Override
  public UploadObjectInfoDao getUploadObjectInfoDao() {
    if (uploadObjectInfoDao == null) {
      synchronized (this) {
        if (uploadObjectInfoDao == null) {
          uploadObjectInfoDao = new UploadObjectInfoDaoImpl(this);
        }
      }
    }
    return uploadObjectInfoDao;
  }
}
