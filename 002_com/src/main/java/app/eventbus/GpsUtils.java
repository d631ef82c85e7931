package app.eventbus;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the device's GPS is switched on.
 */
public final class GpsUtils {

    private GpsUtils() {
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
