// Stand-in for WCDB's com.tencent.wcdb.database.SQLiteTrace (see SQLiteDatabase here).
package com.tencent.wcdb.database;

import java.util.List;

public interface SQLiteTrace {
    void onSQLExecuted(SQLiteDatabase database, String sql, int type, long timeCost);

    void onConnectionObtained(SQLiteDatabase database, String sql, long waitTime, boolean isPrimary);

    void onConnectionPoolBusy(SQLiteDatabase database, String sql, List<String> requests, String message);

    void onDatabaseCorrupted(SQLiteDatabase database);
}
