/*
 * Room database implementation backing four tables: Sticker, StickerPackage, package_config and
 * reply_sticker. createOpenHelper gives Room a delegate that creates, drops and validates the
 * schema at version 3 and forwards create and open events to any registered callbacks.
 * createInvalidationTracker lists the same four tables so observers are told of writes to them.
 * Each DAO getter builds its implementation at most once per database instance and hands out that
 * shared object afterwards. clearAllTables empties every table in one transaction and then
 * compacts the file.
 */
package com.drarezo.sticker.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.sticker.dao.ReplyStickerDao;
import app.sticker.dao.ReplyStickerDaoImpl;
import app.sticker.dao.StickerDao;
import app.sticker.dao.StickerDaoImpl;
import app.sticker.dao.PackageDao;
import app.sticker.dao.StickerPackageDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class StickerDatabase_Impl extends StickerDatabase {
  /**
   * Cached DAO. The field is volatile so a thread that sees it non-null outside the lock also sees
   * a fully constructed object. It is only assigned inside the synchronized block of its getter.
   */
  public volatile StickerDao stickerDao;

  public volatile PackageDao stickerPackageDao;

  public volatile ReplyStickerDao replyStickerDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 is the schema version. The first hash passed at the end of this call must equal
    // the identity hash that createAllTables writes into room_master_table, because RoomOpenHelper
    // compares it with the stored hash when an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Sticker rows are keyed by the pair (id, packageId), so one sticker id may appear once in
        // each package. Inserting the same pair twice conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`id` TEXT NOT NULL, `name` TEXT, `bigPicUrl` TEXT, `smallPicUrl` TEXT, `packageId` TEXT NOT NULL, `bigPicWidth` INTEGER NOT NULL, `bigPicHeight` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `names` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `packageId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StickerPackage` (`id` TEXT NOT NULL, `lastUpdateTime` TEXT, `name` TEXT, `packUrl` TEXT, `bigPicUrl` TEXT, `smallPicUrl` TEXT, `size` TEXT, `summary` TEXT, `deprecated` INTEGER NOT NULL, `userAdd` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `names` TEXT, `summarys` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `package_config` (`id` TEXT NOT NULL, `lastQueryTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The id column autoincrements. The unique index rejects a second row with the same mid,
        // sender_id, sender_appkey and timestamp, even when sticker_id differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reply_sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mid` TEXT NOT NULL, `sticker_id` TEXT NOT NULL, `sender_name` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `sender_appkey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_unique` ON `reply_sticker` (`mid`, `sender_id`, `sender_appkey`, `timestamp`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash lives in the fixed row with id 42, and INSERT OR REPLACE keeps exactly
        // one such row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e2a8674859b1a4acf8071c64a24df64')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares foreign keys, so the drop order does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `Sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `StickerPackage`");
        _db.execSQL("DROP TABLE IF EXISTS `package_config`");
        _db.execSQL("DROP TABLE IF EXISTS `reply_sticker`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered. Otherwise each callback receives
        // onCreate in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is attached to this instance and the invalidation tracker is initialised
        // before the registered callbacks run. Callbacks therefore see a database that is already
        // wired up.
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
        // Drops any FTS sync triggers before migrations run. This schema declares no FTS tables,
        // so normally nothing is removed.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type, a notNull flag and a primary key position, where 0
        // means the column is not part of the key. Here id is position 1 and packageId is position
        // 2, matching PRIMARY KEY(id, packageId). The map capacity of 10 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsSticker = new HashMap<String, TableInfo.Column>(10);
        _columnsSticker.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSticker.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSticker.put("bigPicUrl", new TableInfo.Column("bigPicUrl", "TEXT", false, 0));
        _columnsSticker.put("smallPicUrl", new TableInfo.Column("smallPicUrl", "TEXT", false, 0));
        _columnsSticker.put("packageId", new TableInfo.Column("packageId", "TEXT", true, 2));
        _columnsSticker.put("bigPicWidth", new TableInfo.Column("bigPicWidth", "INTEGER", true, 0));
        _columnsSticker.put("bigPicHeight", new TableInfo.Column("bigPicHeight", "INTEGER", true, 0));
        _columnsSticker.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0));
        _columnsSticker.put("names", new TableInfo.Column("names", "TEXT", false, 0));
        _columnsSticker.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSticker = new TableInfo("Sticker", _columnsSticker, _foreignKeysSticker, _indicesSticker);
        final TableInfo _existingSticker = TableInfo.read(_db, "Sticker");
        // Any difference from the table as actually read makes migration fail: a column, type,
        // nullability, key position or index. The message includes both descriptions, so the
        // database never opens with a layout other than the one createAllTables builds.
        if (!_infoSticker.equals(_existingSticker)) {
          throw new IllegalStateException("Migration didn't properly handle Sticker(com.drarezo.sticker.model.Sticker).\n"
                  + " Expected:\n" + _infoSticker + "\n"
                  + " Found:\n" + _existingSticker);
        }
        final HashMap<String, TableInfo.Column> _columnsStickerPackage = new HashMap<String, TableInfo.Column>(13);
        _columnsStickerPackage.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsStickerPackage.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "TEXT", false, 0));
        _columnsStickerPackage.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsStickerPackage.put("packUrl", new TableInfo.Column("packUrl", "TEXT", false, 0));
        _columnsStickerPackage.put("bigPicUrl", new TableInfo.Column("bigPicUrl", "TEXT", false, 0));
        _columnsStickerPackage.put("smallPicUrl", new TableInfo.Column("smallPicUrl", "TEXT", false, 0));
        _columnsStickerPackage.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        _columnsStickerPackage.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsStickerPackage.put("deprecated", new TableInfo.Column("deprecated", "INTEGER", true, 0));
        _columnsStickerPackage.put("userAdd", new TableInfo.Column("userAdd", "INTEGER", true, 0));
        _columnsStickerPackage.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0));
        _columnsStickerPackage.put("names", new TableInfo.Column("names", "TEXT", false, 0));
        _columnsStickerPackage.put("summarys", new TableInfo.Column("summarys", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerPackage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerPackage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerPackage = new TableInfo("StickerPackage", _columnsStickerPackage, _foreignKeysStickerPackage, _indicesStickerPackage);
        final TableInfo _existingStickerPackage = TableInfo.read(_db, "StickerPackage");
        if (!_infoStickerPackage.equals(_existingStickerPackage)) {
          throw new IllegalStateException("Migration didn't properly handle StickerPackage(com.drarezo.sticker.model.StickerPackage).\n"
                  + " Expected:\n" + _infoStickerPackage + "\n"
                  + " Found:\n" + _existingStickerPackage);
        }
        // package_config has only two columns: a TEXT key and a NOT NULL integer
        // lastQueryTimestamp.
        final HashMap<String, TableInfo.Column> _columnsPackageConfig = new HashMap<String, TableInfo.Column>(2);
        _columnsPackageConfig.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPackageConfig.put("lastQueryTimestamp", new TableInfo.Column("lastQueryTimestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackageConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackageConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackageConfig = new TableInfo("package_config", _columnsPackageConfig, _foreignKeysPackageConfig, _indicesPackageConfig);
        final TableInfo _existingPackageConfig = TableInfo.read(_db, "package_config");
        if (!_infoPackageConfig.equals(_existingPackageConfig)) {
          throw new IllegalStateException("Migration didn't properly handle package_config(com.drarezo.sticker.model.PackageConfig).\n"
                  + " Expected:\n" + _infoPackageConfig + "\n"
                  + " Found:\n" + _existingPackageConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsReplySticker = new HashMap<String, TableInfo.Column>(7);
        // reply_sticker is the only table with an index. The index must be listed here, because
        // the index set takes part in the equals comparison below.
        _columnsReplySticker.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReplySticker.put("mid", new TableInfo.Column("mid", "TEXT", true, 0));
        _columnsReplySticker.put("sticker_id", new TableInfo.Column("sticker_id", "TEXT", true, 0));
        _columnsReplySticker.put("sender_name", new TableInfo.Column("sender_name", "TEXT", true, 0));
        _columnsReplySticker.put("sender_id", new TableInfo.Column("sender_id", "TEXT", true, 0));
        _columnsReplySticker.put("sender_appkey", new TableInfo.Column("sender_appkey", "TEXT", true, 0));
        _columnsReplySticker.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReplySticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReplySticker = new HashSet<TableInfo.Index>(1);
        _indicesReplySticker.add(new TableInfo.Index("index_unique", true, Arrays.asList("mid", "sender_id", "sender_appkey", "timestamp")));
        final TableInfo _infoReplySticker = new TableInfo("reply_sticker", _columnsReplySticker, _foreignKeysReplySticker, _indicesReplySticker);
        final TableInfo _existingReplySticker = TableInfo.read(_db, "reply_sticker");
        if (!_infoReplySticker.equals(_existingReplySticker)) {
          throw new IllegalStateException("Migration didn't properly handle reply_sticker(com.drarezo.sticker.model.ReplySticker).\n"
                  + " Expected:\n" + _infoReplySticker + "\n"
                  + " Found:\n" + _existingReplySticker);
        }
      }

      // Nothing runs after migration. No FTS triggers need restoring, because none exist in this
      // schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "3e2a8674859b1a4acf8071c64a24df64", "79eedf06dedc60e4b408daa385fb1629");
    // The helper is configured with the database name from the Room configuration and the callback
    // built above. The factory in that same configuration decides which SQLite helper is actually
    // created.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the four listed
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Sticker","StickerPackage","package_config","reply_sticker");
  }

  @Override
  public void clearAllTables() {
    // The deletes block, so a call on the main thread fails here before any work is done.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction. If one throws, setTransactionSuccessful is skipped
      // and endTransaction rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Sticker`");
      _db.execSQL("DELETE FROM `StickerPackage`");
      _db.execSQL("DELETE FROM `package_config`");
      _db.execSQL("DELETE FROM `reply_sticker`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint copies the deletes into the main
      // file. The cursor is closed immediately because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. The step is therefore skipped when the
      // connection is still inside an outer transaction, for example when clearAllTables is called
      // from within another one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PackageDao getPackageDao() {
    // This is double-checked locking. The unlocked read avoids synchronizing once the DAO exists.
    // The second check inside the lock stops two threads that both saw null from each creating an
    // instance.
    if (stickerPackageDao != null) {
      return stickerPackageDao;
    } else {
      synchronized(this) {
        if(stickerPackageDao == null) {
          stickerPackageDao = new StickerPackageDaoImpl(this);
        }
        return stickerPackageDao;
      }
    }
  }

  @Override
  public ReplyStickerDao getReplyStickerDao() {
    // Same pattern as getPackageDao. All three getters lock on this instance, so the creation of
    // one DAO waits for any other DAO's creation already in progress.
    if (replyStickerDao != null) {
      return replyStickerDao;
    } else {
      synchronized(this) {
        if(replyStickerDao == null) {
          replyStickerDao = new ReplyStickerDaoImpl(this);
        }
        return replyStickerDao;
      }
    }
  }

  @Override
  public StickerDao getStickerDao() {
    // Same pattern again, creating the StickerDao once and returning that shared instance on every
    // later call.
    if (stickerDao != null) {
      return stickerDao;
    } else {
      synchronized(this) {
        if(stickerDao == null) {
          stickerDao = new StickerDaoImpl(this);
        }
        return stickerDao;
      }
    }
  }
}
