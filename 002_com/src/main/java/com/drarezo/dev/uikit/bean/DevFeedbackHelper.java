package com.drarezo.dev.uikit.bean;

import android.os.SystemClock;
import android.view.View;

import com.drarezo.base.BaseActivity;
import com.drarezo.dev.DeveloperBean;

/**
 * The developer mode's way in: quick taps on a screen's title (About, Feedback) ask a developer
 * (DeveloperBean.isV5Developer) whether to enter developer mode.
 */
public class DevFeedbackHelper {
    /** Taps needed, each within TAP_INTERVAL ms of the one before. */
    public static final int TAP_COUNT = 5;
    public static final long TAP_INTERVAL = 500;

    private int count;
    private long lastTap;

    public static DevFeedbackHelper newInstance() {
        return new DevFeedbackHelper();
    }

    public void bindListener(BaseActivity activity, View view) {
        view.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            count = now - lastTap <= TAP_INTERVAL ? count + 1 : 1;
            lastTap = now;
            if (count == TAP_COUNT) {
                count = 0;
                if (DeveloperBean.isV5Developer()) {
                    DeveloperBean.create(activity).show();
                }
            }
        });
    }
}
