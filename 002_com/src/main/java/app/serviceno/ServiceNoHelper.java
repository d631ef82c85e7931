/*
 * Reads service-number settings from the running application, which each getter casts to
 * SnContext, and keeps the id prefix and a callback in static fields shared across the process.
 */
package app.serviceno;

import com.drarezo.base.BaseApplication;
import com.branoro.serviceno.SNCallback;
import com.branoro.serviceno.SnContext;

public class ServiceNoHelper {
    public static String servicePrefix = "service_no_";
    public static SNCallback callback;

    public static String getAppKey(){
        // Each call fetches and casts the application again, so an application that does not
        // implement SnContext makes every getter throw ClassCastException.
        return ((SnContext)BaseApplication.getInstance()).getBaseAppKey();
    }

    public static String getAccessToken(){
        return ((SnContext)BaseApplication.getInstance()).getAccessToken();
    }

    public static String getLastUid(){
        return ((SnContext)BaseApplication.getInstance()).getLastUid();
    }

    public static String removePrefix(String targetId){
        // replace removes every occurrence, not only a leading one: "service_no_42" gives "42".
        return targetId.replace(servicePrefix, "");
    }

    public static int getRecMode(String targetId, int defaultMode){
        return ((SnContext)BaseApplication.getInstance()).getServiceRecMode(targetId, defaultMode);
    }

    public static String getSnHost() {
        return ((SnContext)BaseApplication.getInstance()).getSnHost();
    }

    public static String getSnImgTextDetailUrl() {
        return ((SnContext)BaseApplication.getInstance()).getSnImgTextDetailUrl();
    }

    public static void setCallback(SNCallback callback) {
        ServiceNoHelper.callback = callback;
    }
}
