package com.netease.meetinglib.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.meetinglib.loader.IFlutterMessenger;
import com.netease.meetinglib.sdk.NEAuthListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MeetingServicesTest {

    @Before
    public void setUp() {
        // service names are one per process; the kit may have made its own in an earlier test
        BaseService.services.clear();
    }

    /** The Dart side of the meeting kit: answers each call with code 0 and records it. */
    static class DartSide implements IFlutterMessenger {
        final Map<String, IMethodCallHandler> handlers = new HashMap<>();
        final List<String> calls = new ArrayList<>();

        public boolean initialize(android.content.Context context) {
            return true;
        }

        public void invokeMethod(String channel, String method, Object arguments, IResult result) {
            calls.add(channel + "." + method + "(" + arguments + ")");
            try {
                result.success(new JSONObject().put("code", 0).put("msg", "ok"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        public void registerMethodCallHandler(String channel, IMethodCallHandler handler) {
            handlers.put(channel, handler);
        }

        public void unregisterMethodCallHandler(String channel) {
            handlers.remove(channel);
        }

        void call(String channel, String method, IResult result) {
            handlers.get(channel).handleMethodCall(new IMethodCall() {
                public <T> T argument(String key) {
                    return null;
                }

                public <T> T arguments() {
                    return null;
                }

                public boolean hasArgument(String key) {
                    return false;
                }

                public String method() {
                    return method;
                }
            }, result);
        }
    }

    static class Outcome implements IFlutterMessenger.IResult {
        String value;

        public void error(String errorCode, String errorMessage, Object errorDetails) {
            value = "error " + errorCode;
        }

        public void notImplemented() {
            value = "notImplemented";
        }

        public void success(Object result) {
            value = "success";
        }
    }

    @Test
    public void authEventsFromTheMeetingReachTheListeners() {
        AuthService auth = new AuthService();
        DartSide dart = new DartSide();
        auth.onAttach(RuntimeEnvironment.getApplication(), dart);
        List<String> events = new ArrayList<>();
        auth.addAuthListener(new NEAuthListener() {
            public void onAuthInfoExpired() {
                events.add("expired");
            }

            public void onKickOut() {
                events.add("kicked");
            }
        });
        Outcome outcome = new Outcome();
        dart.call("auth", "onKickOut", outcome);
        dart.call("auth", "onAuthInfoExpired", outcome);
        assertEquals("[kicked, expired]", events.toString());
        dart.call("auth", "onSomethingElse", outcome);
        assertEquals("notImplemented", outcome.value);

        auth.onDetach();
        assertTrue(dart.handlers.isEmpty());
    }

    @Test
    public void callsFailUntilTheServiceIsAttachedThenGoToDart() {
        PreMeetingServiceInstance preMeeting = new PreMeetingServiceInstance();
        List<String> results = new ArrayList<>();
        preMeeting.cancelMeeting(42L, (code, message, data) -> results.add(code + " " + message));
        ShadowLooper.idleMainLooper();
        assertEquals("[-100002 -100002|SDK_UN_INITIALIZE]", results.toString());

        DartSide dart = new DartSide();
        preMeeting.onAttach(RuntimeEnvironment.getApplication(), dart);
        preMeeting.cancelMeeting(42L, (code, message, data) -> results.add(code + " " + message));
        assertEquals("[" + preMeeting.getServiceName() + ".cancelMeeting(42)]", dart.calls.toString());
        assertEquals("0 ok", results.get(1));
    }
}
