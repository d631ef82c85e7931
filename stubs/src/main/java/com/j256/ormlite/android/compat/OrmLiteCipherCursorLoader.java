// Stand-in for the ORMLite-on-WCDB cursor loader (com.j256.ormlite.android.compat.
// OrmLiteCipherCursorLoader), which no registry serves: an AndroidX AsyncTaskLoader that runs a
// prepared ORMLite query and delivers its cursor, as ORMLite's own OrmLiteCursorLoader does.
package com.j256.ormlite.android.compat;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import com.j256.ormlite.android.AndroidCompiledStatement;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;

public class OrmLiteCipherCursorLoader<T> extends AsyncTaskLoader<Cursor> {
    protected Dao<T, ?> dao;
    protected PreparedQuery<T> query;
    protected Cursor cursor;

    public OrmLiteCipherCursorLoader(Context context, Dao<T, ?> dao, PreparedQuery<T> query) {
        super(context);
        this.dao = dao;
        this.query = query;
    }

    public void setQuery(PreparedQuery<T> query) {
        this.query = query;
    }

    public PreparedQuery<T> getQuery() {
        return query;
    }

    @Override
    public Cursor loadInBackground() {
        try {
            DatabaseConnection connection = dao.getConnectionSource().getReadOnlyConnection(dao.getTableName());
            Cursor result = ((AndroidCompiledStatement) query.compile(connection, StatementBuilder.StatementType.SELECT)).getCursor();
            result.getCount();
            return result;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void deliverResult(Cursor newCursor) {
        if (isReset()) {
            if (newCursor != null) {
                newCursor.close();
            }
            return;
        }
        Cursor oldCursor = cursor;
        cursor = newCursor;
        if (isStarted()) {
            super.deliverResult(newCursor);
        }
        if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }
}
