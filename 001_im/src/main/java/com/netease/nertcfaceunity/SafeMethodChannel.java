/*
 * Wraps a Flutter MethodChannel so that invoking methods and replacing the call handler run on the
 * Android main thread. Calls made on the main thread run immediately; calls from other threads are
 * queued to run there later.
 */
package com.netease.nertcfaceunity;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public final class SafeMethodChannel {
    /**
     * Bound to the main looper, so posted work runs on the main thread whichever thread builds
     * this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MethodChannel methodChannel;

    public SafeMethodChannel(BinaryMessenger binaryMessenger, String name) {
        this.methodChannel = new MethodChannel(binaryMessenger, name);
    }

    public void invokeMethod(@NonNull final String method, @Nullable final Object arguments) {
        runOnMainThread(() -> methodChannel.invokeMethod(method, arguments));
    }

    public void setMethodCallHandler(@Nullable MethodChannel.MethodCallHandler handler) {
        runOnMainThread(() -> methodChannel.setMethodCallHandler(handler));
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            // Off the main thread the caller returns before the channel call runs.
            handler.post(runnable);
        }
    }
}
