// Stand-in for the AMap search SDK's PoiItem (com.amap.api.services.core), which no registry serves:
// one found place, filled from an Android Address by the PoiSearch stand-in.
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String typeCode, typeDes, provinceCode, provinceName, cityCode, cityName, adCode, adName;
    private String direction, postcode, businessArea, email, tel;
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    /** Sets the region and contact fields that the Address gives. */
    public void setRegion(String countryCode, String provinceName, String cityName, String adName, String postcode, String tel) {
        this.provinceCode = countryCode;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.postcode = postcode;
        this.tel = tel;
    }

    public void setDistance(int distance) { this.distance = distance; }

    public String getPoiId() { return poiId; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getTypeCode() { return typeCode; }
    public String getTypeDes() { return typeDes; }
    public String getProvinceCode() { return provinceCode; }
    public String getProvinceName() { return provinceName; }
    public String getCityCode() { return cityCode; }
    public String getCityName() { return cityName; }
    public String getAdCode() { return adCode; }
    public String getAdName() { return adName; }
    public String getDirection() { return direction; }
    public String getPostcode() { return postcode; }
    public String getBusinessArea() { return businessArea; }
    public String getEmail() { return email; }
    public String getTel() { return tel; }
    public int getDistance() { return distance; }
}
