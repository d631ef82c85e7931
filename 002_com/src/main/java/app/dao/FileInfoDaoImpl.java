/*
 * Persists FileInfo2 records in the FileInfo table of the given database and looks them up by the
 * id column. The constructor prepares three reusable statements: an insert-or-replace adapter that
 * writes all eight columns, an entity adapter that deletes by the entity's id, and a shared
 * delete-by-id statement. Each write method runs one of these inside its own transaction. query
 * reads back one row and rebuilds the object from id and path, then applies the remaining columns
 * through setters. Every method first calls assertNotSuspendingTransaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.common.upload.db.FileInfo2;

import com.branoro.oss.db.OssFileInfoDao;

public final class FileInfoDaoImpl implements OssFileInfoDao {
    /**
     * Database that every statement and transaction in this class runs against; the three
     * statement holders below are bound to this same instance.
     */
    public final RoomDatabase __db;

    /**
     * Writes one FileInfo2 with INSERT OR REPLACE, so a row that conflicts on a unique constraint
     * is replaced instead of raising an error.
     */
    public final EntityInsertionAdapter<FileInfo2> __insertionAdapterOfFileInfo;

    /**
     * Issues a DELETE keyed only on the entity's id; no other field of the passed object affects
     * which rows go.
     */
    public final EntityDeletionOrUpdateAdapter<FileInfo2> __updateAdapterOfFileInfo;

    /**
     * Cached delete-by-id statement reused by delete(String); each use must be acquired and then
     * released.
     */
    public final SharedSQLiteStatement __preparedStmtOfDelete;

    public FileInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileInfo = new EntityInsertionAdapter<FileInfo2>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes below, from modify at 1 through
                // path at 8.
                return "INSERT OR REPLACE INTO `FileInfo` (`modify`,`md5`,`sofar`,`total`,`error`,`state`,`id`,`path`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileInfo2 value) {
                // The object's time is stored in the modify column, and query restores it with
                // setTime.
                stmt.bindLong(1, value.getTime());
                // Nullable strings are bound as SQL NULL when absent because bindString rejects
                // null; the long columns need no such branch.
                if (value.getMd5() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMd5());
                }
                stmt.bindLong(3, value.getSoFar());
                stmt.bindLong(4, value.getTotal());
                if (value.getError() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getError());
                }
                if (value.getState() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getState());
                }
                if (value.getId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getId());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPath());
                }
            }
        };
        this.__updateAdapterOfFileInfo = new EntityDeletionOrUpdateAdapter<FileInfo2>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `FileInfo` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileInfo2 value) {
                // A null id binds NULL, and `id = NULL` matches no row in SQL, so such an entity
                // deletes nothing and adds 0 to the count.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM FileInfo WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final FileInfo2 info) {
        // Throws if the caller is inside a suspending transaction, before any transaction is
        // opened here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the written row; if the insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back.
            long _result = __insertionAdapterOfFileInfo.insertAndReturnId(info);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached and otherwise
            // rolls back.
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final FileInfo2... info) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple runs the delete once per element and sums the affected rows, e.g.
            // three objects whose ids match one, one and zero rows give 2; all share one
            // transaction, so a failure partway undoes the earlier deletions.
            _total += __updateAdapterOfFileInfo.handleMultiple(info);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final String id) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction starts, and release in the finally
        // block returns it for reuse even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null id binds NULL, which never equals any row's id, so the call returns 0.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            // Number of rows removed, 0 when no row has that id.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public FileInfo2 query(final String id) {
        final String _sql = "SELECT * FROM FileInfo WHERE id = ?";
        // Pooled query object with one bind slot; it goes back to the pool in the finally block
        // after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are resolved by name first, so a column missing from the result throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfModify = CursorUtil.getColumnIndexOrThrow(_cursor, "modify");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfSofar = CursorUtil.getColumnIndexOrThrow(_cursor, "sofar");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final FileInfo2 _result;
            // Only the first matching row is used; with no match the method returns null instead
            // of throwing.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                // id and path go through the constructor; the other six columns are applied
                // afterwards with setters.
                _result = new FileInfo2(_tmpId, _tmpPath);
                final long _tmpModify;
                _tmpModify = _cursor.getLong(_cursorIndexOfModify);
                _result.setTime(_tmpModify);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _result.setMd5(_tmpMd5);
                final long _tmpSofar;
                _tmpSofar = _cursor.getLong(_cursorIndexOfSofar);
                _result.setSoFar(_tmpSofar);
                final long _tmpTotal;
                _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
                _result.setTotal(_tmpTotal);
                final String _tmpError;
                _tmpError = _cursor.getString(_cursorIndexOfError);
                _result.setError(_tmpError);
                final String _tmpState;
                _tmpState = _cursor.getString(_cursorIndexOfState);
                _result.setState(_tmpState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is released back to its pool.
            _cursor.close();
            _statement.release();
        }
    }
}
