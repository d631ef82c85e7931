// Stand-in for the meeting kit's Flutter runtime (com.netease.meeting.runtime.flutter), the Dart
// meeting UI and its engine, which no registry serves and which can't run on the JVM.
package com.netease.meeting.runtime.flutter;

import android.content.Context;

import com.netease.meetinglib.loader.IFlutterMessenger;

/** The channel between the Java kit and the meeting runtime: calls go to LocalMeetingRuntime. */
public class MeetingFlutterMessenger implements IFlutterMessenger {
    @Override
    public boolean initialize(Context context) {
        return LocalMeetingRuntime.get().start(context);
    }

    @Override
    public void invokeMethod(String channel, String method, Object arguments, IResult result) {
        LocalMeetingRuntime.get().handle(channel, method, arguments, result);
    }

    @Override
    public void registerMethodCallHandler(String channel, IMethodCallHandler handler) {
        LocalMeetingRuntime.get().handlers.put(channel, handler);
    }

    @Override
    public void unregisterMethodCallHandler(String channel) {
        LocalMeetingRuntime.get().handlers.remove(channel);
    }
}
