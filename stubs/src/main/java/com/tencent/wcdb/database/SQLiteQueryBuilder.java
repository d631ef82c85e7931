// Stand-in for WCDB's com.tencent.wcdb.database.SQLiteQueryBuilder (see SQLiteDatabase here): hands
// the query on to Android's SQLiteQueryBuilder on the wrapped database. Only the members the app calls.
package com.tencent.wcdb.database;

import android.database.Cursor;

public class SQLiteQueryBuilder {
    private final android.database.sqlite.SQLiteQueryBuilder builder = new android.database.sqlite.SQLiteQueryBuilder();

    public void setDistinct(boolean distinct) {
        builder.setDistinct(distinct);
    }

    public void setTables(String tables) {
        builder.setTables(tables);
    }

    public void appendWhere(CharSequence inWhere) {
        builder.appendWhere(inWhere);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder, String limit) {
        return builder.query(db.unwrap(), projectionIn, selection, selectionArgs, groupBy, having, sortOrder, limit);
    }
}
