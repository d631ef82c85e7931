// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no reachable registry serves.
// There is no Xiaomi push service on this machine; the account set for the app is kept here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String userAccount;

    public static synchronized void setUserAccount(Context context, String account, String category) {
        userAccount = account;
    }
}
