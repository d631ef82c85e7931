package app.module.serviceno.data.db;

import android.content.Context;

import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.j256.ormlite.android.apptools.OrmLiteCipherSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.sql.SQLException;

/**
 * Opens the service numbers' database and creates its tables: ServiceInfo, ServicePushInfo and
 * ServiceMessageTable.
 */
public class ServiceNoDbHelper extends OrmLiteCipherSqliteOpenHelper {
    public static final String DB_NAME = "service_no.db";
    public static final int DB_VERSION = 1;

    public ServiceNoDbHelper(Context context) {
        super(context, DB_NAME, null, null, null, DB_VERSION, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, ServiceInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ServicePushInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ServiceMessageInfo.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(db, connectionSource);
    }
}
