package app.eventbus.analytics;

import android.os.Bundle;

import java.util.Map;

import com.drarezo.log.MLog;

/**
 * Records the app's usage events (an event name and its parameters) in the log.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String event, Bundle params) {
        StringBuilder line = new StringBuilder("track ").append(event);
        if (params != null) {
            for (String key : params.keySet()) {
                line.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        MLog.i(line.toString());
    }

    public static void onEvent(String event, Bundle params) {
        track(event, params);
    }

    public static void report(String event, Bundle params) {
        track(event, params);
    }

    public static void trackEvent(String event, Bundle params) {
        track(event, params);
    }

    public static void logEvent(String event, Bundle params) {
        track(event, params);
    }

    /** An event with its parameters as a map (null for none). */
    public static void onEventObject(String event, Map<String, Object> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                bundle.putString(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        track(event, bundle);
    }
}
