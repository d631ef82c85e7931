package app.eventbus.report.api;

import android.os.Bundle;

import app.eventbus.analytics.EventTracker;

/**
 * Reports a widget's custom action message (a JSON text) through the app's event tracker.
 */
public class ReportApi {
    private static final ReportApi INSTANCE = new ReportApi();

    public static ReportApi getInstance() {
        return INSTANCE;
    }

    public void onCustomReport(String message) {
        Bundle params = new Bundle();
        params.putString("message", message);
        EventTracker.track("custom_report", params);
    }
}
