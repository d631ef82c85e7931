// Stand-in for WCDB's com.tencent.wcdb.Cursor (see database/SQLiteDatabase here): the same
// contract as Android's Cursor.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
