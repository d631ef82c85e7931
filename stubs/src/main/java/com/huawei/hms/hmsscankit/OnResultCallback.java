// Stand-in for Huawei's HMS Scan Kit (com.huawei.hms.hmsscankit), which no reachable registry serves.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] results);
}
