// Stand-in for WCDB's com.tencent.wcdb.repair.RepairKit (see SQLiteDatabase here). Saving the
// master info writes the schema (sqlite_master rows) to the backup file.
package com.tencent.wcdb.repair;

import android.database.Cursor;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RepairKit {

    public static class MasterInfo {
        public static boolean save(SQLiteDatabase db, String path, byte[] key) {
            StringBuilder sb = new StringBuilder();
            try (Cursor cursor = db.unwrap().rawQuery("SELECT type, name, sql FROM sqlite_master", null)) {
                while (cursor.moveToNext()) {
                    sb.append(cursor.getString(0)).append('\t').append(cursor.getString(1)).append('\t')
                            .append(cursor.getString(2)).append('\n');
                }
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
