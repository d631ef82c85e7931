/*
 * Room data access for the reply_sticker table. The constructor builds an insertion adapter that
 * binds each ReplySticker field to one prepared INSERT, and the two write methods run that adapter
 * inside a transaction. The read method returns LiveData whose query runs again whenever the table
 * changes. Rows come back newest first by timestamp, and each one is copied column by column into
 * a new ReplySticker.
 */
package app.sticker.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drarezo.sticker.model.ReplySticker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReplyStickerDaoImpl implements ReplyStickerDao {
  /**
   * Shared by the insertion adapter, the write transactions and the live query, so all of them
   * work on the same database.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter insertionAdapter;

  public ReplyStickerDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ReplySticker>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps the existing row and silently drops the new one when a uniqueness
        // constraint clashes. nullif turns an id of 0 into NULL, which lets SQLite assign the key
        // when id is an integer primary key.
        return "INSERT OR IGNORE INTO `reply_sticker`(`id`,`mid`,`sticker_id`,`sender_name`,`sender_id`,`sender_appkey`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReplySticker value) {
        stmt.bindLong(1, value.getId());
        // Nullable strings are written as SQL NULL because bindString does not accept null.
        if (value.getMid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMid());
        }
        if (value.getStickerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStickerId());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderName());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSenderId());
        }
        if (value.getSenderAppKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSenderAppKey());
        }
        stmt.bindLong(7, value.getTimestamp());
      }
    };
  }

  @Override
  public void insert(ReplySticker sticker) {
    // Room check that fails if this blocking write is called from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // The commit happens only if setTransactionSuccessful is reached; an exception from insert
    // skips it, and endTransaction then rolls back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(sticker);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<ReplySticker> stickerList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list shares one transaction. Rows skipped by OR IGNORE do not fail it, but an
      // exception discards every row of the call.
      insertionAdapter.insert(stickerList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<ReplySticker>> getReplyStickerList(String mid) {
    final String _sql = "SELECT * FROM reply_sticker WHERE mid = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mid binds NULL, and mid = NULL matches no row in SQL, so the LiveData then holds an
    // empty list.
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    // Observes reply_sticker: call() runs again on Room's query executor each time the table is
    // invalidated, reusing this same bound statement. That reuse is why the statement is released
    // in finalize rather than after each query.
    return database.getInvalidationTracker().createLiveData(new String[]{"reply_sticker"}, false, new Callable<List<ReplySticker>>() {
      @Override
      public List<ReplySticker> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sticker_id");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
          final int _cursorIndexOfSenderAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_appkey");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Presized to the row count the cursor reports.
          final List<ReplySticker> _result = new ArrayList<ReplySticker>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReplySticker _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMid;
            _tmpMid = _cursor.getString(_cursorIndexOfMid);
            final String _tmpStickerId;
            _tmpStickerId = _cursor.getString(_cursorIndexOfStickerId);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            final String _tmpSenderId;
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            final String _tmpSenderAppKey;
            _tmpSenderAppKey = _cursor.getString(_cursorIndexOfSenderAppKey);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new ReplySticker();
            _item.setId(_tmpId);
            _item.setMid(_tmpMid);
            _item.setStickerId(_tmpStickerId);
            _item.setSenderName(_tmpSenderName);
            _item.setSenderId(_tmpSenderId);
            _item.setSenderAppKey(_tmpSenderAppKey);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each run closes its own cursor, while the statement stays alive for the next run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
