/*
 * Starts the meeting activity, either freshly after a successful control-UI request or to bring
 * back a meeting whose activity MeetingActivityRefWatcher still reports alive.
 * launchMeetingActivity sets the static hasLaunchRequest flag, which stays set until
 * finishLaunchRequest clears it.
 */
package com.netease.meetinglib.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.meetinglib.ui.NEMeetingActivity;
import com.netease.meetinglib.utils.LogUtils;

public class MeetingActivityLauncher {

    public static final String TAG = "MeetingActivityLauncher";

    /**
     * Unsynchronized static state; it is true between launchMeetingActivity and
     * finishLaunchRequest.
     */
    public static boolean hasLaunchRequest;

    public static final String LAUNCH_TYPE_KEY = "launch-type";
    public static final String LAUNCH_TYPE_RETURN_TO = "return-to";

    public static String getMeetingActivityClassName() {
        return NEMeetingActivity.class.getName();
    }

    public static boolean hasLaunchRequest() {
        return hasLaunchRequest;
    }

    public static void finishLaunchRequest() {
        hasLaunchRequest = false;
    }

    public static void returnToMeetingIfExist(Context context) {
        if(MeetingActivityRefWatcher.hasAliveReference()) {
            final Intent intent = new Intent(context, NEMeetingActivity.class);
            intent.putExtra(LAUNCH_TYPE_KEY, LAUNCH_TYPE_RETURN_TO);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }else {
            LogUtils.e(TAG, "Cannot return to meeting due to no no-going meeting.");
        }
    }

    public static void launchMeetingActivity(Context context) {
        hasLaunchRequest = true;
        final Intent intent = new Intent(context, NEMeetingActivity.class);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
