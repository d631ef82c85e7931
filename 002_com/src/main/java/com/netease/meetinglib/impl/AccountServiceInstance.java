/*
 * Exposes the "account" service: getAccountInfo sends a no-argument call under that name, and
 * FlutterResult turns the reply's data into an AccountInfoImpl for the callback.
 */
package com.netease.meetinglib.impl;

import com.netease.meetinglib.sdk.NEAccountInfo;
import com.netease.meetinglib.sdk.NEAccountService;
import com.netease.meetinglib.sdk.NECallback;

public class AccountServiceInstance extends BaseService implements NEAccountService {

    @Override
    public String getServiceName() {
        return "account";
    }

    @Override
    public void getAccountInfo(NECallback<NEAccountInfo> callback) {
        invokeMethod("getAccountInfo", null, new FlutterResult<>(callback));
    }
}
