// Stand-in for the AMap 3D map SDK's com.autonavi.amap.mapcore.Inner_3dMap_location, which no registry
// serves: the my-location fix of the map, a device location with the address fields the app reads.
package com.autonavi.amap.mapcore;

import android.location.Location;

public class Inner_3dMap_location extends Location {
    private int locationType;
    private String locationDetail;
    private int errorCode;
    private String errorInfo = "";
    // No address lookup runs for the map's own fix: the SDK gives empty fields then.
    private String country = "", street = "", province = "", city = "", district = "", cityCode = "", adCode = "", address = "";

    /** A device fix: type 1 from GPS, 5 from the network, else 0. */
    public Inner_3dMap_location(Location location) {
        super(location);
        locationDetail = location.getProvider() == null ? "" : location.getProvider();
        locationType = "gps".equals(location.getProvider()) ? 1 : "network".equals(location.getProvider()) ? 5 : 0;
    }

    public int getLocationType() { return locationType; }
    public String getLocationDetail() { return locationDetail; }
    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getCountry() { return country; }
    public String getStreet() { return street; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getAddress() { return address; }
}
