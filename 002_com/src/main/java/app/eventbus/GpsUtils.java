package app.eventbus;

import android.content.Context;

/**
 * Whether the device's GPS is switched on.
 */
public final class GpsUtils {

    private GpsUtils() {
    }

    public static boolean isGpsEnabled(Context context) {
        return com.drarezo.util.GPSUtils.isGpsAvailable(context);
    }
}
