/*
 * Base for the named services that talk to the Flutter side through an IFlutterMessenger. The
 * constructor claims the subclass's name in a static set. onAttach registers onIncomingMethodCall
 * as the messenger handler for that name, and invokeMethod sends calls under the same name while
 * attached. Subclasses override onIncomingMethodCall for the methods they handle and pass the rest
 * here.
 */
package com.netease.meetinglib.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.meetinglib.loader.IFlutterMessenger;
import com.netease.meetinglib.utils.LogUtils;
import com.netease.meetinglib.utils.ThreadUtils;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseService {

    public static final String TAG = "BaseService";

    public Context context;
    public IFlutterMessenger messenger;

    /**
     * Names claimed by constructed services process-wide, so a second instance of the same service
     * class throws unless its name is first removed.
     */
    public static final Set<String> services = new HashSet<>();

    public BaseService() {
        // Called from the constructor before subclass fields are initialized, so getServiceName
        // must return a constant that does not read instance fields.
        final String name = getServiceName();
        if(TextUtils.isEmpty(name)) {
            throw new IllegalStateException("Service implementation does not have a valid name.");
        }
        if(!services.add(name)) {
            throw new IllegalStateException("Service name '" + name + "' has already been used.");
        }
        LogUtils.i(TAG, name + " onCreate");
    }

    public abstract String getServiceName();

    public void onAttach(Context context, IFlutterMessenger messenger) {
        // Attaching the same messenger again does nothing; a different messenger first drops the
        // old handler via onDetach.
        if(this.messenger != messenger) {
            // cleanup
            onDetach();
            messenger.registerMethodCallHandler(getServiceName(),this::onIncomingMethodCall);
            this.context = context;
            this.messenger = messenger;
            LogUtils.i(TAG, getServiceName() + " onAttach");
        }
    }

    public void onDetach() {
        if(messenger != null) {
            messenger.unregisterMethodCallHandler(getServiceName());
            messenger = null;
            context = null;
            LogUtils.i(TAG, getServiceName() + " onDetach");
        }
    }

    public void onIncomingMethodCall(@NonNull IFlutterMessenger.IMethodCall call,
                                      @NonNull IFlutterMessenger.IResult result) {
        result.notImplemented();
    }

    public <T> void invokeMethod(@NonNull String method, @Nullable Object arguments,
                                    IFlutterMessenger.IResult result) {
        if(ensureAttachedOrFail(result)) {
            messenger.invokeMethod(getServiceName(), method, arguments, result);
        }
    }

    public final <T> boolean ensureAttachedOrFail(IFlutterMessenger.IResult result) {
        // Not attached: the error goes to the main thread as SDK_UN_INITIALIZE and false stops the
        // send.
        if(messenger == null) {
            if(result != null) {
                ThreadUtils.runOnMainThread(() ->
                        result.error(String.valueOf(-100002),
                                "SDK_UN_INITIALIZE", null));
            }
            LogUtils.e(TAG, "Service of " + getServiceName() + " is not ready!");
            return false;
        }
        return true;
    }

    public final Context getContext() {
        return context;
    }
}
