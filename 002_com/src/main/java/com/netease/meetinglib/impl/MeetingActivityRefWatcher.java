/*
 * Tracks the current meeting activity through a weak reference, so it can be reached without being
 * kept from collection. An activity counts as alive only while it is still referenced, not
 * finishing and not destroyed.
 */
package com.netease.meetinglib.impl;

import android.app.Activity;

import com.netease.meetinglib.ui.NEMeetingActivity;
import com.netease.meetinglib.utils.LogUtils;

import java.lang.ref.WeakReference;

public class MeetingActivityRefWatcher {

    /**
     * Each addReference replaces it; adding while the previous activity is alive only logs an
     * error before overwriting.
     */
    public static WeakReference<NEMeetingActivity> sRef;

    public static void addReference(NEMeetingActivity activity) {
        if(hasAliveReference()) {
            LogUtils.e("MeetingActivityRefWatcher", "Unexpected instance count");
        }
        sRef = new WeakReference<>(activity);
    }

    public static boolean hasAliveReference() {
        final Activity aliveActivity = sRef == null ? null : sRef.get();
        return aliveActivity != null && !aliveActivity.isFinishing() &&
                !aliveActivity.isDestroyed();
    }

    public static Activity getAliveActivity() {
        final Activity aliveActivity = sRef == null ? null : sRef.get();
        return aliveActivity == null || aliveActivity.isFinishing() ||
                aliveActivity.isDestroyed() ? null : aliveActivity;
    }
}
