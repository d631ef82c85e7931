/*
 * Declares the Android activity lifecycle callbacks (activity results, back press, new intents,
 * post-resume, permission results, memory trimming, user leave hint) that a host can forward
 * across to the Flutter side.
 */
package com.netease.meetinglib.loader;

import android.content.Intent;

import androidx.annotation.Keep;

@Keep
public interface IFlutterCallThrough {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onNewIntent(Intent intent);

    void onPostResume();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onTrimMemory(int level);

    void onUserLeaveHint();
}
