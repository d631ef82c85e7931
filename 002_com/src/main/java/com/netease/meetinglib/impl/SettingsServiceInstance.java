/*
 * Keeps a JSON snapshot of meeting settings in mSettings and exchanges settings with the messenger
 * side through invokeMethod. The boolean getters read from the snapshot, and the setters update it
 * and then forward the same key and value. onIncomingMethodCall replaces the whole snapshot on
 * "onSettingsChanged" and hands other calls to the base class. onAttach asks for "loadSettings"
 * right after the base attach, so until a snapshot arrives every getter returns its default of
 * false. Beauty value reads, history and the beauty UI skip the snapshot and go straight through
 * invokeMethod with a callback.
 */
package com.netease.meetinglib.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.meetinglib.impl.converter.HistoryMeetingItemListConverter;
import com.netease.meetinglib.loader.IFlutterMessenger;
import com.netease.meetinglib.sdk.NECallback;
import com.netease.meetinglib.sdk.NEHistoryMeetingItem;
import com.netease.meetinglib.sdk.NESettingsService;
import com.netease.meetinglib.sdk.NEMeetingError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsServiceInstance extends BaseService implements NESettingsService {

    /**
     * Guards every read, write and replacement of mSettings; invokeMethod is called outside it, so
     * forwarding never holds the lock.
     */
    public final Object mLock = new Object();
    public JSONObject mSettings = new JSONObject();

    /**
     * Each constant is used as a snapshot key, as the method name passed to invokeMethod, or both.
     * getBeautyFaceValue and openBeautyUI are used only as method names, and setBeautyFaceValue is
     * a key that is written but never read back.
     */
    public interface Keys {
        String turnOnAudioWhenJoinMeeting = "microphoneOpen";
        String turnOnVideoWhenJoinMeeting = "cameraOpen";
        String enableShowMeetingElapseTime = "showMeetingTime";
        String isCloudRecordEnabled = "isCloudRecordEnabled";
        String meetingLiveEnabled = "meetingLiveEnabled";
        String isWhiteboardEnabled = "isWhiteboardEnabled";
        String isBeautyFaceEnabled = "isBeautyFaceEnabled";
        String getBeautyFaceValue = "getBeautyFaceValue";
        String setBeautyFaceValue = "setBeautyFaceValue";
        String openBeautyUI = "openBeautyUI";
    }

    /**
     * A missing key yields def. The cast is unchecked, so a stored value of another type fails
     * with ClassCastException where the caller unboxes it, not here.
     */
    private <T> T getValue(@NonNull String key, @NonNull T def) {
        synchronized (mLock) {
            Object ret = mSettings.opt(key);
            @SuppressWarnings("unchecked")
            T ret2 = (T) (ret != null ? ret : def);
            return ret2;
        }
    }

    /**
     * Passing null makes JSONObject.put drop the key, so later reads fall back to their default.
     * The forward through invokeMethod still happens if put failed.
     */
    private <T> void putValue(@NonNull String key, @Nullable T value) {
        synchronized (mLock) {
            try {
                mSettings.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        invokeMethod(key, value, null);
    }

    @Override
    public void onAttach(Context context, IFlutterMessenger messenger) {
        super.onAttach(context, messenger);
        invokeMethod("loadSettings", null, null);
    }

    @Override
    public void enableShowMyMeetingElapseTime(boolean enable) {
        putValue(Keys.enableShowMeetingElapseTime, enable);
    }

    @Override
    public void getBeautyFaceValue(NECallback<Integer> callback) {
        invokeMethod(Keys.getBeautyFaceValue, null, new FlutterResult<>(callback));
    }

    @Override
    public void getHistoryMeetingItem(NECallback<List<? extends NEHistoryMeetingItem>> callback) {
        invokeMethod("getHistoryMeetingItem", null, new FlutterResult<>(new HistoryMeetingItemListConverter(), callback));
    }

    @Override
    public boolean isBeautyFaceEnabled() {
        return getValue(Keys.isBeautyFaceEnabled, false);
    }

    @Override
    public boolean isCloudRecordEnabled() {
        return getValue(Keys.isCloudRecordEnabled, false);
    }

    @Override
    public boolean isMeetingLiveEnabled() {
        return getValue(Keys.meetingLiveEnabled, false);
    }

    @Override
    public boolean isShowMyMeetingElapseTimeEnabled() {
        return getValue(Keys.enableShowMeetingElapseTime, false);
    }

    @Override
    public boolean isTurnOnMyAudioWhenJoinMeetingEnabled() {
        return getValue(Keys.turnOnAudioWhenJoinMeeting, false);
    }

    @Override
    public boolean isTurnOnMyVideoWhenJoinMeetingEnabled() {
        return getValue(Keys.turnOnVideoWhenJoinMeeting, false);
    }

    @Override
    public boolean isWhiteboardEnabled() {
        return getValue(Keys.isWhiteboardEnabled, false);
    }

    @Override
    public void onIncomingMethodCall(@NonNull IFlutterMessenger.IMethodCall call, @NonNull IFlutterMessenger.IResult result) {
        if ("onSettingsChanged".equals(call.method())) {
            synchronized (mLock) {
                // Swaps in the received object instead of merging, so keys absent from it revert
                // to their defaults. Null arguments give an empty snapshot.
                mSettings = call.arguments() == null ? new JSONObject() : (JSONObject) call.arguments();
            }
            result.success(null);
        } else {
            super.onIncomingMethodCall(call, result);
        }
    }

    @Override
    public void openBeautyUI(Context context, NECallback<Void> callback) {
        // Launches the meeting activity only on ERROR_CODE_SUCCESS, but reports every result to
        // callback, which therefore must not be null.
        invokeMethod(Keys.openBeautyUI, null, new FlutterResult<Void>((code, msg, data) -> {
            if (code == NEMeetingError.ERROR_CODE_SUCCESS) {
                MeetingActivityLauncher.launchMeetingActivity(context);
            }
            callback.onResult(code, msg, data);
        }));
    }

    @Override
    public void setBeautyFaceValue(int value) {
        // The value is stored and forwarded only; getBeautyFaceValue asks through invokeMethod and
        // does not read this key from the snapshot.
        putValue(Keys.setBeautyFaceValue, value);
    }

    @Override
    public void setTurnOnMyAudioWhenJoinMeeting(boolean on) {
        putValue(Keys.turnOnAudioWhenJoinMeeting, on);
    }

    @Override
    public void setTurnOnMyVideoWhenJoinMeeting(boolean on) {
        putValue(Keys.turnOnVideoWhenJoinMeeting, on);
    }

    @Override
    public String getServiceName() {
        return "settings";
    }
}
