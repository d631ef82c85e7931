// Stand-in for the AMap search SDK's geocoder (com.amap.api.services.geocoder), which no registry serves.
// AMap's geocoding server can't be had: a point's address comes from Android's Geocoder, and where
// that knows none, the address is the point's coordinates. Answers come on the main thread with code
// 1000 (success), or 1802 when the query has no point.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            LatLonPoint point = query.getPoint();
            if (point == null) {
                listener.onRegeocodeSearched(null, 1802);
                return;
            }
            listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(addressOf(point))), 1000);
        });
    }

    private String addressOf(LatLonPoint point) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                return found.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            // no address known for the point
        }
        return String.format(Locale.US, "%.6f, %.6f", point.getLatitude(), point.getLongitude());
    }
}
