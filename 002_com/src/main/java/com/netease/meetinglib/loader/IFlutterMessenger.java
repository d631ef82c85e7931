/*
 * Message bridge to the Flutter side, organized by channel name. initialize prepares it with a
 * Context. invokeMethod sends a named call with arguments on a channel and reports the outcome to
 * an IResult. Handlers for incoming calls are registered and removed by channel name. An IResult
 * ends in success, in an error with a code, or in not implemented.
 */
package com.netease.meetinglib.loader;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public interface IFlutterMessenger {


    boolean initialize(Context context);

    void invokeMethod(String channel, String method, Object arguments, IResult result);

    void registerMethodCallHandler(String channel, IMethodCallHandler handler);

    void unregisterMethodCallHandler(String channel);


    @Keep
    interface IResult {
        void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails);

        void notImplemented();

        void success(@Nullable Object result);
    }

    @Keep
    interface IMethodCallHandler {
        void handleMethodCall(IMethodCall call, IResult result);
    }

    @Keep
    interface IMethodCall {
        <T> T argument(String key);

        <T> T arguments();

        boolean hasArgument(String key);

        String method();
    }

}
