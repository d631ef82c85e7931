// Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch), which no registry serves.
// It hands the keyword search on to the device's android.location.Geocoder, off the main thread, and
// answers on the main thread with code 1000 (found) or an error code.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public static final int CODE_OK = 1000;
    public static final int CODE_NO_GEOCODER = 1901;
    public static final int CODE_IO = 1804;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public String getQueryString() { return query; }
        public String getCategory() { return ctgr; }
        public String getCity() { return city; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code = CODE_OK;
            ArrayList<PoiItem> items = new ArrayList<>();
            try {
                items = searchPOI();
            } catch (IllegalStateException e) {
                code = CODE_NO_GEOCODER;
            } catch (java.io.IOException e) {
                code = CODE_IO;
            }
            final int c = code;
            final PoiResult result = new PoiResult(query, items);
            main.post(() -> { if (listener != null) listener.onPoiSearched(result, c); });
        }).start();
    }

    /** Finds the page of places that match the keyword (and city, when given). */
    public ArrayList<PoiItem> searchPOI() throws java.io.IOException {
        if (!Geocoder.isPresent()) throw new IllegalStateException("no geocoder");
        String name = query.getCity() == null || query.getCity().isEmpty() ? query.getQueryString() : query.getQueryString() + ", " + query.getCity();
        int page = Math.max(1, query.getPageNum());
        List<Address> found = new Geocoder(context).getFromLocationName(name, page * query.getPageSize());
        ArrayList<PoiItem> items = new ArrayList<>();
        if (found == null) return items;
        for (int i = (page - 1) * query.getPageSize(); i < found.size(); i++) {
            Address a = found.get(i);
            String title = a.getFeatureName() != null ? a.getFeatureName() : query.getQueryString();
            String snippet = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
            PoiItem item = new PoiItem(String.valueOf(i), new LatLonPoint(a.getLatitude(), a.getLongitude()), title, snippet);
            item.setRegion(a.getCountryCode(), a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getPostalCode(), a.getPhone());
            items.add(item);
        }
        return items;
    }
}
