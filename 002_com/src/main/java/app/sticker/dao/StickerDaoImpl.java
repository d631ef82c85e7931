/*
 * Room data access for the Sticker table. The constructor compiles the insert, delete and
 * per-package delete statements once, and every call after that reuses them. Each query binds its
 * arguments, walks a cursor and copies every column into a new Sticker. Blocking methods run on
 * the caller's thread, and each write sits in a transaction that commits only once
 * setTransactionSuccessful has run. The observe methods instead return LiveData that re-queries
 * whenever the table is invalidated. The names column is stored as a string written and parsed by
 * namesConverter.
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

import com.drarezo.sticker.model.Sticker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StickerDaoImpl implements StickerDao {
  /**
   * Every statement, cursor and transaction in this class goes through this database; it is also
   * handed to the adapters so they compile their SQL against it.
   */
  public final RoomDatabase database;

  /**
   * Upsert adapter: a row whose key already exists is replaced rather than rejected.
   */
  public final EntityInsertionAdapter insertionAdapter;

  /**
   * Matches rows on both id and packageId, so a sticker with the same id under another package is
   * left alone.
   */
  public final EntityDeletionOrUpdateAdapter deletionAdapter;

  /**
   * Compiled once and shared by calls to deleteByPackage; each call must acquire it and then
   * release it.
   */
  public final SharedSQLiteStatement deleteByPackageStatement;

  /**
   * Converts getNames() values to the string kept in the names column and back again; this one
   * instance serves the insert binding and every read mapping.
   */
  public final StickerLocaleMapConverter namesConverter = new StickerLocaleMapConverter();

  public StickerDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Sticker>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE: on a key clash SQLite deletes the old row and inserts this one, so saving a
        // sticker again overwrites every column, including seq and updateTime.
        return "INSERT OR REPLACE INTO `Sticker`(`id`,`name`,`bigPicUrl`,`smallPicUrl`,`packageId`,`bigPicWidth`,`bigPicHeight`,`seq`,`names`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sticker value) {
        // Absent strings are bound as NULL because bindString does not take null. Note that
        // getContent() is written to the column called name.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getBigPicUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBigPicUrl());
        }
        if (value.getSmallPicUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSmallPicUrl());
        }
        if (value.getPackageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPackageId());
        }
        // Width and height go to bigPicWidth and bigPicHeight; the ints are widened to long for
        // binding.
        stmt.bindLong(6, value.getWidth());
        stmt.bindLong(7, value.getHeight());
        stmt.bindLong(8, value.getSeq());
        final String _tmp;
        // A null string from the converter is stored as SQL NULL.
        _tmp = namesConverter.toJson2(value.getNames());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        stmt.bindLong(10, value.getUpdateTime());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Sticker>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Sticker` WHERE `id` = ? AND `packageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sticker value) {
        // A null id or packageId binds NULL, and = NULL never matches in SQL, so such a sticker
        // deletes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPackageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageId());
        }
      }
    };
    this.deleteByPackageStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // STICKER and `Sticker` refer to the same table because SQLite table names are
        // case-insensitive.
        final String _query = "DELETE FROM STICKER WHERE packageId = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Sticker> getStickersByPackage(String packageId) {
    // One-shot read in ascending seq order; observeStickersByPackage returns the same rows sorted
    // the other way.
    final String _sql = "SELECT * FROM STICKER WHERE packageId = ? ORDER BY seq ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null packageId binds NULL, which matches no row, so the result is an empty list.
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // rather than silently reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicWidth");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicHeight");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sticker _item;
        _item = new Sticker();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpBigPicUrl;
        _tmpBigPicUrl = _cursor.getString(_cursorIndexOfBigPicUrl);
        _item.setBigPicUrl(_tmpBigPicUrl);
        final String _tmpSmallPicUrl;
        _tmpSmallPicUrl = _cursor.getString(_cursorIndexOfSmallPicUrl);
        _item.setSmallPicUrl(_tmpSmallPicUrl);
        final String _tmpPackageId;
        _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.setPackageId(_tmpPackageId);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfNames);
        // The stored string, NULL included, is passed straight to fromJson2 to rebuild names.
        _item.setNames(namesConverter.fromJson2(_tmp));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released whether mapping succeeded or threw;
      // the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Sticker>> observeStickersByPackage(String packageId) {
    // Descending seq, the reverse of getStickersByPackage: for example, seqs 1, 2, 3 arrive as 3,
    // 2, 1.
    final String _sql = "SELECT * FROM STICKER WHERE packageId = ? ORDER BY seq DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    // call() runs again each time a write invalidates the STICKER table. The statement is kept
    // across those runs and released only in finalize, unlike the one-shot queries that release it
    // at once.
    return database.getInvalidationTracker().createLiveData(new String[]{"STICKER"}, false, new Callable<List<Sticker>>() {
      @Override
      public List<Sticker> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
          final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicWidth");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicHeight");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sticker _item;
            _item = new Sticker();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpBigPicUrl;
            _tmpBigPicUrl = _cursor.getString(_cursorIndexOfBigPicUrl);
            _item.setBigPicUrl(_tmpBigPicUrl);
            final String _tmpSmallPicUrl;
            _tmpSmallPicUrl = _cursor.getString(_cursorIndexOfSmallPicUrl);
            _item.setSmallPicUrl(_tmpSmallPicUrl);
            final String _tmpPackageId;
            _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
            _item.setPackageId(_tmpPackageId);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            final int _tmpSeq;
            _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            _item.setSeq(_tmpSeq);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNames);
            _item.setNames(namesConverter.fromJson2(_tmp));
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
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

  @Override
  public void insert(Sticker sticker) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(sticker);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int delete(List<? extends Sticker> stickerList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = 0;
      // Returns the number of rows removed, since handleMultiple adds up the rows affected per
      // sticker. For example, passing three stickers when one is no longer stored gives 2. All the
      // deletions share one transaction.
      _total += deletionAdapter.handleMultiple(stickerList);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void replaceStickers(String packageId, List<? extends Sticker> stickers) {
    // Runs the interface's default replaceStickers with this DAO inside one transaction, so its
    // work commits or rolls back as a whole. Unlike the other writes, this method makes no
    // assertNotSuspendingTransaction check.
    database.beginTransaction();
    try {
      StickerDao.DefaultImpls.replaceStickers(this, packageId, stickers);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<String>> observeLocalStickerIds() {
    // Selects only id, for rows whose packageId is the string '-1', highest seq first. The query
    // takes no arguments, hence the statement with 0 argument slots.
    final String _sql = "SELECT id FROM STICKER WHERE packageId = '-1' ORDER BY seq DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"STICKER"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Column 0 is the single selected id.
            _item = _cursor.getString(0);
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

  @Override
  public void insertAll(List<? extends Sticker> stickers) {
    // All stickers go in one transaction, so if one insert throws, none of the list is kept. When
    // the list holds the same key twice, the later entry wins because of OR REPLACE.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(stickers);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int getMaxSeq(String packageId) {
    // max over no rows still yields one row holding NULL, and Android's getInt reads NULL as 0. So
    // an empty or null package returns 0, while seqs 1, 4, 2 give 4.
    final String _sql = "SELECT max(seq) FROM STICKER WHERE packageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _result;
      // The 0 fallback applies only if the cursor has no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByPackage(String packageId) {
    database.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction and released in finally, so the next
    // call can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = deleteByPackageStatement.acquire();
    int _argIndex = 1;
    if (packageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageId);
    }
    database.beginTransaction();
    try {
      // Deletes every row of the package; the count of affected rows is discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByPackageStatement.release(_stmt);
    }
  }

  @Override
  public Sticker queryForId(String id) {
    // Returns the first matching row, or null when there is none. A null id binds NULL and so
    // always yields null.
    final String _sql = "SELECT * FROM STICKER WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicWidth");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicHeight");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final Sticker _result;
      // Only the first row is mapped; any further rows with the same id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Sticker();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final String _tmpBigPicUrl;
        _tmpBigPicUrl = _cursor.getString(_cursorIndexOfBigPicUrl);
        _result.setBigPicUrl(_tmpBigPicUrl);
        final String _tmpSmallPicUrl;
        _tmpSmallPicUrl = _cursor.getString(_cursorIndexOfSmallPicUrl);
        _result.setSmallPicUrl(_tmpSmallPicUrl);
        final String _tmpPackageId;
        _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        _result.setPackageId(_tmpPackageId);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfNames);
        _result.setNames(namesConverter.fromJson2(_tmp));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
