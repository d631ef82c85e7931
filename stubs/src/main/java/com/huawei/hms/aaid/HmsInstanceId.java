// Stand-in for Huawei HMS Core's HmsInstanceId (com.huawei.hms.aaid), the phone maker's push service, which
// no registry serves and which can't run here: hands out one token per app id (kept in the app's
// preferences until deleted, the same to callers on any thread) and refuses without an app id.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class HmsInstanceId {
    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        prefs = context.getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws Exception {
        String key = key(appId, scope);
        synchronized (HmsInstanceId.class) {
            String token = prefs.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }

    public void deleteToken(String appId, String scope) throws Exception {
        String key = key(appId, scope);
        synchronized (HmsInstanceId.class) {
            prefs.edit().remove(key).commit();
        }
    }

    private static String key(String appId, String scope) throws Exception {
        if (appId == null || appId.isEmpty()) throw new Exception("client/app_id is missing");
        return appId + "/" + scope;
    }
}
