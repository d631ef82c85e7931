// Stand-in for the ORMLite-on-WCDB compiled statement (com.j256.ormlite.android.
// AndroidCipherCompiledStatement), which no registry serves: ORMLite's Android compiled
// statement, whose query result is the cursor.
package com.j256.ormlite.android;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.stmt.StatementBuilder;

public class AndroidCipherCompiledStatement extends AndroidCompiledStatement {
    public AndroidCipherCompiledStatement(String sql, SQLiteDatabase db, StatementBuilder.StatementType type,
                                          boolean cancelQueriesEnabled, boolean cacheStore) {
        super(sql, db, type, cancelQueriesEnabled, cacheStore);
    }
}
