package app.common.device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.drarezo.util.AppUtils;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * What this device and the app on it are, as JSON (for the developer screen).
 */
public final class DeviceInfoHelper {

    private DeviceInfoHelper() {
    }

    @SuppressLint("HardwareIds")
    public static Observable<JSONObject> getDeviceInfo(Context context) {
        Context app = context.getApplicationContext();
        return Observable.fromCallable(() -> {
            JSONObject json = new JSONObject();
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            json.put("deviceId", Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
            json.put("appName", AppUtils.getAppName(app));
            json.put("packageName", app.getPackageName());
            return json;
        }).subscribeOn(Schedulers.io());
    }
}
