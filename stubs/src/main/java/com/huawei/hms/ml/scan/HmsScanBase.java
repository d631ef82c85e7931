// Stand-in for Huawei's HMS Scan Kit (com.huawei.hms.ml.scan), which no reachable registry serves: the scan types.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int CODE128_SCAN_TYPE = 64;
    public static final int OTHER_FORM = 0;
}
