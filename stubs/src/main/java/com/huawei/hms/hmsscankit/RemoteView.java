// Stand-in for Huawei's HMS Scan Kit (com.huawei.hms.hmsscankit), which no reachable registry serves. The camera
// preview is a device that is not rebuilt: this view shows no preview and reads no frames; it keeps
// the light and pause state that the screen sets.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {
    private OnResultCallback callback;
    private boolean lightOn;
    private boolean paused;

    RemoteView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        paused = false;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public void pauseContinuouslyScan() {
        paused = true;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        callback = null;
    }

    public static class Builder {
        private Activity context;
        private int format;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
