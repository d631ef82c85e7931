package app.module.serviceno.data.db;

import android.content.Context;

/**
 * The service numbers' local database of the signed-in account: subscriptions, pushes and their
 * messages. One helper is open at a time; release() closes it on logout.
 */
public final class DatabaseManager {
    private static ServiceNoDbHelper helper;

    private DatabaseManager() {
    }

    public static synchronized ServiceNoDbHelper getHelper(Context context) {
        if (helper == null) {
            helper = new ServiceNoDbHelper(context.getApplicationContext());
        }
        return helper;
    }

    public static synchronized void release() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
