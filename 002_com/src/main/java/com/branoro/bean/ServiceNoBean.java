package com.branoro.bean;

import android.content.Context;
import android.content.Intent;

import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.model.IMMessage;
import com.branoro.serviceno.ServiceChatActivity;
import com.google.gson.Gson;

/**
 * Service-number (official account) push messages: keeps them in a local push store and opens
 * the service number's chat on one.
 */
public final class ServiceNoBean {

    /** SharedPreferences file holding pushed service-number messages as JSON, by message id. */
    public static final String PUSH_PREFS = "service_no_push";
    /** Intent extra carrying the IMMessage of a push that the app was opened for. */
    public static final String EXTRA_SERVICE_PUSH = "service_push";

    private ServiceNoBean() {
    }

    public static void savePushByIM(IMMessage message) {
        if (message == null) {
            return;
        }
        Context context = BaseApplication.getInstance();
        context.getSharedPreferences(PUSH_PREFS, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(message.getId()), new Gson().toJson(message))
                .apply();
    }

    /**
     * Stores the message and opens the chat of the service number that sent it (its session id is
     * "service_no_" and the service number's sid), with the message as EXTRA_SERVICE_PUSH.
     */
    public static void openServicePush(IMMessage message) {
        if (message == null) {
            return;
        }
        savePushByIM(message);
        Context context = BaseApplication.getInstance();
        String sid = message.getSId() == null ? "" : message.getSId().replace("service_no_", "");
        Intent intent = new Intent(context, ServiceChatActivity.class).putExtra("sid", sid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SERVICE_PUSH, (java.io.Serializable) message);
        context.startActivity(intent);
    }
}
