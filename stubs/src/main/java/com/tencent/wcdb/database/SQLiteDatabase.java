// Stand-in for WCDB's com.tencent.wcdb.database.SQLiteDatabase (Tencent's SQLCipher-compatible
// SQLite). The served AAR needs its native library, which cannot load on the JVM; this one wraps
// Android's SQLiteDatabase, without encryption. Only the members the app calls.
package com.tencent.wcdb.database;

import android.util.Printer;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;
    private SQLiteTrace traceCallback;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public android.database.sqlite.SQLiteDatabase unwrap() {
        return db;
    }

    public void execSQL(String sql) {
        long start = System.currentTimeMillis();
        db.execSQL(sql);
        if (traceCallback != null) {
            traceCallback.onSQLExecuted(this, sql, 0, System.currentTimeMillis() - start);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void close() {
        db.close();
    }

    public String getPath() {
        return db.getPath();
    }

    public boolean enableWriteAheadLogging() {
        return db.enableWriteAheadLogging();
    }

    /**
     * Checkpoints are Android's own business here.
     */
    public void setAsyncCheckpointEnabled(boolean enabled) {
    }

    public void setTraceCallback(SQLiteTrace callback) {
        this.traceCallback = callback;
    }

    public void dump(Printer printer, boolean verbose) {
        printer.println("SQLiteDatabase " + db.getPath() + " open=" + db.isOpen() + " version=" + db.getVersion());
    }
}
