// Stand-in for the AMap location SDK's AMapLocationClientOption (com.amap.api.location), which no registry serves.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private boolean mockEnable;
    private boolean needAddress;
    private boolean wifiScan;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000L;

    public boolean isMockEnable() { return mockEnable; }
    public void setMockEnable(boolean v) { mockEnable = v; }
    public boolean isNeedAddress() { return needAddress; }
    public void setNeedAddress(boolean v) { needAddress = v; }
    public boolean isWifiScan() { return wifiScan; }
    public void setWifiScan(boolean v) { wifiScan = v; }
    public AMapLocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(AMapLocationMode v) { locationMode = v; }
    public long getInterval() { return interval; }
    public void setInterval(long v) { interval = v; }
}
