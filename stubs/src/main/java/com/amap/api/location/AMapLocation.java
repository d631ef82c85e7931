// Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location), which no registry serves:
// a device location with the address fields the app reads.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo;
    private int locationType;
    private String locationDetail;
    private String country, street, province, city, district, cityCode, adCode, address;

    public AMapLocation(Location location) {
        super(location);
        locationType = LocationManagerNames.typeOf(location.getProvider());
        locationDetail = location.getProvider();
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public void setAddress(String address) { this.address = address; }
    public String getErrorInfo() { return errorInfo; }
    public int getLocationType() { return locationType; }
    public String getLocationDetail() { return locationDetail; }
    public String getCountry() { return country; }
    public String getStreet() { return street; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getAddress() { return address; }

    /** Fills the address fields from an Android Address (when the option asks for an address). */
    void setAddress(android.location.Address a) {
        country = a.getCountryName();
        province = a.getAdminArea();
        city = a.getLocality();
        district = a.getSubLocality();
        street = a.getThoroughfare();
        adCode = a.getPostalCode();
        address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
    }

    static final class LocationManagerNames {
        static int typeOf(String provider) {
            if (android.location.LocationManager.GPS_PROVIDER.equals(provider)) return 1;
            if (android.location.LocationManager.NETWORK_PROVIDER.equals(provider)) return 5;
            return 0;
        }
    }
}
