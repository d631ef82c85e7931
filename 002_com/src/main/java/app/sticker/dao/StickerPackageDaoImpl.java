/*
 * Stores sticker packages and per-id package config records in SQLite through Room, mapping each
 * StickerPackage to the thirteen columns of the StickerPackage table and each PackageConfig to the
 * two columns of package_config. The constructor builds reusable statement objects on the shared
 * database, and each write method then runs them inside its own transaction. Read methods bind
 * their argument, walk a cursor and copy every column into new model objects. Boolean flags are
 * stored as 1 or 0, and the names and summarys fields pass through the shared converter as text.
 * Two methods return LiveData that reruns its query whenever the StickerPackage table changes.
 */
package app.sticker.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drarezo.sticker.model.PackageConfig;
import com.drarezo.sticker.model.StickerPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class StickerPackageDaoImpl implements PackageDao {
  /**
   * One converter instance serves every bind and read path: toJson2 turns the names and summarys
   * values into the text kept in columns 12 and 13, and fromJson2 turns that text back when rows
   * are read.
   */
  public final StickerLocaleMapConverter __converter = new StickerLocaleMapConverter();

  /**
   * Every adapter and shared statement below is built on this database, which also supplies the
   * transactions and the invalidation tracker the observing methods rely on.
   */
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<StickerPackage> __insertionAdapterOfStickerPackage;
  public final EntityInsertionAdapter<PackageConfig> __insertionAdapterOfPackageConfig;
  public final EntityDeletionOrUpdateAdapter<StickerPackage> __updateAdapterOfStickerPackage;
  /**
   * These two hold one compiled UPDATE each; callers must acquire a statement before binding and
   * release it when done so it can be reused.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeprecateAll;
  public final SharedSQLiteStatement __preparedStmtOfUpdateUserAdd;

  public StickerPackageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerPackage = new EntityInsertionAdapter<StickerPackage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on a unique key, such as an existing id, be deleted
        // and rewritten, so insert and insertAll also overwrite stored packages. Placeholders 1 to
        // 13 follow the column order that bind fills.
        return "INSERT OR REPLACE INTO `StickerPackage`(`id`,`lastUpdateTime`,`name`,`packUrl`,`bigPicUrl`,`smallPicUrl`,`size`,`summary`,`deprecated`,`userAdd`,`seq`,`names`,`summarys`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerPackage value) {
        // Each nullable string is checked first so that a null field is written as SQL NULL
        // instead of being handed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLastUpdateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastUpdateTime());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPackUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackUrl());
        }
        if (value.getBigPicUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBigPicUrl());
        }
        if (value.getSmallPicUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSmallPicUrl());
        }
        if (value.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSize());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSummary());
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the read paths turn any nonzero value
        // back into true.
        _tmp = value.isDeprecated() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUserAdd() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // seq is bound directly as a number, with no null branch.
        stmt.bindLong(11, value.getSeq());
        final String _tmp_2;
        // The converter output is bound as text, and a null result is stored as SQL NULL.
        _tmp_2 = __converter.toJson2(value.getNames());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converter.toJson2(value.getSummarys());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
      }
    };
    this.__insertionAdapterOfPackageConfig = new EntityInsertionAdapter<PackageConfig>(__db) {
      @Override
      public String createQuery() {
        // Like the package insert, an existing config row with the same key is replaced, so
        // insertConfig overwrites the stored timestamp.
        return "INSERT OR REPLACE INTO `package_config`(`id`,`lastQueryTimestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageConfig value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The timestamp is bound as a long with no null branch.
        stmt.bindLong(2, value.getLastQueryTimestamp());
      }
    };
    this.__updateAdapterOfStickerPackage = new EntityDeletionOrUpdateAdapter<StickerPackage>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw. Inside update() that exception skips
        // setTransactionSuccessful, so the whole batch is rolled back. Placeholder 14 is the WHERE
        // key, while `id` = ? rewrites the id with the same value.
        return "UPDATE OR ABORT `StickerPackage` SET `id` = ?,`lastUpdateTime` = ?,`name` = ?,`packUrl` = ?,`bigPicUrl` = ?,`smallPicUrl` = ?,`size` = ?,`summary` = ?,`deprecated` = ?,`userAdd` = ?,`seq` = ?,`names` = ?,`summarys` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerPackage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLastUpdateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastUpdateTime());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPackUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackUrl());
        }
        if (value.getBigPicUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBigPicUrl());
        }
        if (value.getSmallPicUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSmallPicUrl());
        }
        if (value.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSize());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSummary());
        }
        final int _tmp;
        _tmp = value.isDeprecated() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUserAdd() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.getSeq());
        final String _tmp_2;
        _tmp_2 = __converter.toJson2(value.getNames());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converter.toJson2(value.getSummarys());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        // The WHERE key comes from the same getId as column 1, so a package whose id is not stored
        // matches no row and adds zero to the update count.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeprecateAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is flagged, including user-added ones. Afterwards
        // queryForAll and both observers return nothing until rows are inserted again with
        // deprecated false.
        final String _query = "UPDATE StickerPackage SET deprecated = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserAdd = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery reads the largest seq in the whole table, including the row being changed,
        // so that row moves to the top of the seq DESC order. For example, with seq values 3, 5
        // and 7, the matched row gets 8. This happens whether userAdd is set to 1 or 0.
        final String _query = "UPDATE StickerPackage SET userAdd = ? , seq = (SELECT max(seq) + 1 FROM StickerPackage) WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final StickerPackage item) {
    // Room throws here if the call is made inside a suspending transaction, because this blocking
    // call would otherwise run on a different connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The write is wrapped in a transaction; if insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back.
      __insertionAdapterOfStickerPackage.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends StickerPackage> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so a failure on any item leaves none of the list written.
      __insertionAdapterOfStickerPackage.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<? extends StickerPackage> apps) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows changed for each item. For example, three packages of
      // which one id is not stored give a result of 2.
      _total +=__updateAdapterOfStickerPackage.handleMultiple(apps);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deprecateAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins, and the finally block hands it
    // back after the transaction ends, on success or failure alike.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeprecateAll.acquire();
    __db.beginTransaction();
    try {
      // The result is the number of rows updated, which here is every row in the table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeprecateAll.release(_stmt);
    }
  }

  @Override
  public StickerPackage getPackageById(final String id) {
    // This lookup does not filter on deprecated, so deprecated packages are still returned by id.
    final String _sql = "SELECT * FROM StickerPackage WHERE id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL; in SQL, id = NULL is never true, so the query finds no row and
    // the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved once by name before any row is read; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
      final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
      final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
      final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
      final StickerPackage _result;
      // Only the first row is read; with an empty cursor moveToFirst fails and the method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new StickerPackage();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPackUrl(_cursor.getString(_cursorIndexOfPackUrl));
        _result.setBigPicUrl(_cursor.getString(_cursorIndexOfBigPicUrl));
        _result.setSmallPicUrl(_cursor.getString(_cursorIndexOfSmallPicUrl));
        _result.setSize(_cursor.getString(_cursorIndexOfSize));
        _result.setSummary(_cursor.getString(_cursorIndexOfSummary));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
        _result.setDeprecated(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
        _result.setUserAdd(_tmp_1 != 0);
        _result.setSeq(_cursor.getInt(_cursorIndexOfSeq));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfNames);
        _result.setNames(__converter.fromJson2(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
        _result.setSummarys(__converter.fromJson2(_tmp_3));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query object to its pool happens even when mapping
      // throws, which keeps the pool from leaking entries.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StickerPackage> queryForAll() {
    // Only rows with deprecated 0 are returned. There is no ORDER BY, so the list order is
    // whatever SQLite produces.
    final String _sql = "SELECT * FROM StickerPackage WHERE deprecated = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
      final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
      final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
      final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
      // The list is presized to the row count so that adding rows does not resize it.
      final List<StickerPackage> _result = new ArrayList<StickerPackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StickerPackage _item;
        _item = new StickerPackage();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPackUrl(_cursor.getString(_cursorIndexOfPackUrl));
        _item.setBigPicUrl(_cursor.getString(_cursorIndexOfBigPicUrl));
        _item.setSmallPicUrl(_cursor.getString(_cursorIndexOfSmallPicUrl));
        _item.setSize(_cursor.getString(_cursorIndexOfSize));
        _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
        _item.setDeprecated(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
        _item.setUserAdd(_tmp_1 != 0);
        _item.setSeq(_cursor.getInt(_cursorIndexOfSeq));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfNames);
        _item.setNames(__converter.fromJson2(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
        _item.setSummarys(__converter.fromJson2(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<StickerPackage>> observeActivePackages() {
    // This is the same filter as queryForAll, but the result is delivered through LiveData rather
    // than returned once.
    final String _sql = "SELECT * FROM StickerPackage WHERE deprecated = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the StickerPackage table and reruns call() each time that table is
    // invalidated while the LiveData is active. The false argument means the query is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"StickerPackage"}, false, new Callable<List<StickerPackage>>() {
      @Override
      public List<StickerPackage> call() throws Exception {
        // The same statement object is reused by every rerun, so it is not released here; only the
        // cursor is closed after each pass.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
          final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
          final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
          final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
          final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
          final List<StickerPackage> _result = new ArrayList<StickerPackage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StickerPackage _item;
            _item = new StickerPackage();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setPackUrl(_cursor.getString(_cursorIndexOfPackUrl));
            _item.setBigPicUrl(_cursor.getString(_cursorIndexOfBigPicUrl));
            _item.setSmallPicUrl(_cursor.getString(_cursorIndexOfSmallPicUrl));
            _item.setSize(_cursor.getString(_cursorIndexOfSize));
            _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
            _item.setDeprecated(_tmp != 0);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
            _item.setUserAdd(_tmp_1 != 0);
            _item.setSeq(_cursor.getInt(_cursorIndexOfSeq));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfNames);
            _item.setNames(__converter.fromJson2(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
            _item.setSummarys(__converter.fromJson2(_tmp_3));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized, since it must stay valid
      // for as long as the LiveData can rerun the query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<StickerPackage>> observeUserAddedPackages() {
    // Only active user-added packages are returned, highest seq first. Because setUserAdded gives
    // the changed row the largest seq, the most recently toggled package comes first.
    final String _sql = "SELECT * FROM StickerPackage WHERE userAdd = 1 AND deprecated = 0 ORDER BY seq DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"StickerPackage"}, false, new Callable<List<StickerPackage>>() {
      @Override
      public List<StickerPackage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
          final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
          final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
          final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
          final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
          final List<StickerPackage> _result = new ArrayList<StickerPackage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StickerPackage _item;
            _item = new StickerPackage();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setPackUrl(_cursor.getString(_cursorIndexOfPackUrl));
            _item.setBigPicUrl(_cursor.getString(_cursorIndexOfBigPicUrl));
            _item.setSmallPicUrl(_cursor.getString(_cursorIndexOfSmallPicUrl));
            _item.setSize(_cursor.getString(_cursorIndexOfSize));
            _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
            _item.setDeprecated(_tmp != 0);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
            _item.setUserAdd(_tmp_1 != 0);
            _item.setSeq(_cursor.getInt(_cursorIndexOfSeq));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfNames);
            _item.setNames(__converter.fromJson2(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
            _item.setSummarys(__converter.fromJson2(_tmp_3));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the number of rows changed, which is 0 when no stored package has the given id,
   * including a null id, since id = NULL never matches.
   */
  @Override
  public int setUserAdded(final String id, final boolean userAdd) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserAdd.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = userAdd ? 1 : 0;
    // Placeholder 1 is the userAdd flag and placeholder 2 the id in the WHERE clause, matching the
    // statement text.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserAdd.release(_stmt);
    }
  }

  @Override
  public void insertConfig(final PackageConfig config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPackageConfig.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PackageConfig getPackageConfig(final String id) {
    // SQLite table names are case-insensitive, so PACKAGE_CONFIG reads the same table that
    // insertConfig writes as package_config.
    final String _sql = "SELECT * FROM PACKAGE_CONFIG WHERE id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastQueryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastQueryTimestamp");
      final PackageConfig _result;
      if(_cursor.moveToFirst()) {
        _result = new PackageConfig();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        // The timestamp is read back with getLong, matching the bindLong used on insert.
        _result.setLastQueryTimestamp(_cursor.getLong(_cursorIndexOfLastQueryTimestamp));
      } else {
        // Returns null when no config row has this id, for example before insertConfig has ever
        // been called with it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
