// Stand-in for WCDB's com.tencent.wcdb.database.SQLiteConstraintException (a unique or other
// constraint was violated), which no usable registry artifact serves on the JVM.
package com.tencent.wcdb.database;

public class SQLiteConstraintException extends RuntimeException {
    public SQLiteConstraintException(String message) {
        super(message);
    }
}
