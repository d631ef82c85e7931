/*
 * Callbacks the host app implements so log records can be tagged with the current user's emp id
 * and the device id.
 */
package com.drarezo.mop.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @desc: 需要外部处理的功能接口
 */
public interface MopFetcher {

    String UNKNOWN_EMP_ID = "";

    /**
     * 实现此方法返回当前用户的emp id
     */
    @Nullable
    String fetchEmpId();


    /**
     * 实现此方法返回当前设备的imei
     */
    @Nullable
    String fetchDeviceId(@NonNull Context context);

}
