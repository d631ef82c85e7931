/*
 * Stores UploadObjectInfo records in the uploadObjectInfo table and reads them back, looking rows
 * up by the id column. save writes all seven columns with insert-or-replace inside a transaction,
 * and removeById reuses one cached DELETE statement. fetchUploadObjectInfo and all map cursor rows
 * to objects through the seven-argument constructor; reads run without an explicit transaction and
 * yield the first match or null, or a list of every row. Each method first checks that it is not
 * running inside a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branoro.oss.db.UploadObjectInfoDao;
import com.branoro.oss.model.UploadObjectInfo;

import java.util.ArrayList;
import java.util.List;

public final class UploadObjectInfoDaoImpl implements UploadObjectInfoDao {
    /**
     * Database handle that both statement holders below are tied to.
     */
    public final RoomDatabase __db;

    /**
     * Writes whole UploadObjectInfo objects with INSERT OR REPLACE, so a conflicting row is
     * overwritten rather than rejected.
     */
    public final EntityInsertionAdapter<UploadObjectInfo> __insertionAdapterOfUploadObjectInfo;

    /**
     * Cached DELETE by id reused across removeById calls; every acquire must be paired with a
     * release.
     */
    public final SharedSQLiteStatement __preparedStmtOfRemoveById;

    public UploadObjectInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadObjectInfo = new EntityInsertionAdapter<UploadObjectInfo>(__db) {
            @Override
            public String createQuery() {
                // Bind indexes follow this column list: uploadId 1, appId 2, bucket 3, id 4, md5
                // 5, filePath 6, partSize 7.
                return "INSERT OR REPLACE INTO `uploadObjectInfo` (`uploadId`,`appId`,`bucket`,`id`,`md5`,`filePath`,`partSize`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadObjectInfo value) {
                // Each string field is bound as NULL when absent, since bindString does not accept
                // null.
                if (value.getUploadId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUploadId());
                }
                if (value.getAppId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppId());
                }
                if (value.getBucket() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBucket());
                }
                if (value.getId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getId());
                }
                if (value.getMd5() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMd5());
                }
                if (value.getFilePath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFilePath());
                }
                // partSize is a primitive long, so it is bound directly with no null branch.
                stmt.bindLong(7, value.getPartSize());
            }
        };
        this.__preparedStmtOfRemoveById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM UploadObjectInfo WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void save(final UploadObjectInfo uploadObjectInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The plain insert discards the row id; saving an object that conflicts on a unique
            // constraint replaces the stored row instead of failing.
            __insertionAdapterOfUploadObjectInfo.insert(uploadObjectInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int removeById(final String id) {
        __db.assertNotSuspendingTransaction();
        // The statement is bound outside the transaction; the finally block ends the transaction
        // first and then returns the statement to the cache.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveById.acquire();
        int _argIndex = 1;
        // A null id binds NULL; since `id = NULL` is never true in SQL, nothing is removed and 0
        // is returned.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            // Count of deleted rows, for example 1 when one row had the id and 0 when none did.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfRemoveById.release(_stmt);
        }
    }

    @Override
    public UploadObjectInfo fetchUploadObjectInfo(final String id) {
        final String _sql = "SELECT * FROM UploadObjectInfo WHERE id = ?";
        // Taken from a shared pool with one argument slot and released after the cursor closes so
        // it can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Checked after binding but before any database access.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Resolving every column by name up front makes a missing column fail at once, before
            // any row is mapped.
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadId");
            final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
            final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfPartSize = CursorUtil.getColumnIndexOrThrow(_cursor, "partSize");
            final UploadObjectInfo _result;
            // Only the first row is mapped; if several rows share the id the rest are ignored, and
            // with none the result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpUploadId;
                _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                final String _tmpAppId;
                _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                final String _tmpBucket;
                _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                final long _tmpPartSize;
                _tmpPartSize = _cursor.getLong(_cursorIndexOfPartSize);
                // Constructor arguments follow the same order as the insert's columns, uploadId
                // through partSize.
                _result = new UploadObjectInfo(_tmpUploadId,_tmpAppId,_tmpBucket,_tmpId,_tmpMd5,_tmpFilePath,_tmpPartSize);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UploadObjectInfo> all() {
        final String _sql = "SELECT * FROM UploadObjectInfo";
        // Zero bind arguments, because this query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadId");
            final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
            final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfPartSize = CursorUtil.getColumnIndexOrThrow(_cursor, "partSize");
            // Capacity is presized to the row count; an empty table yields an empty list, never
            // null.
            final List<UploadObjectInfo> _result = new ArrayList<UploadObjectInfo>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row once in
            // cursor order.
            while(_cursor.moveToNext()) {
                final UploadObjectInfo _item;
                final String _tmpUploadId;
                _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                final String _tmpAppId;
                _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                final String _tmpBucket;
                _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                final long _tmpPartSize;
                _tmpPartSize = _cursor.getLong(_cursorIndexOfPartSize);
                // Each row builds a fresh object, so list entries share no instance.
                _item = new UploadObjectInfo(_tmpUploadId,_tmpAppId,_tmpBucket,_tmpId,_tmpMd5,_tmpFilePath,_tmpPartSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen even if mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
