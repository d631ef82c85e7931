/*
 * Picks one loader at construction and forwards every IMeetingSDKLoader call to it, except
 * getDefaultFlutterEngineArgs. If the runtime fragment class is already on the app's class path,
 * the static loader is used. Otherwise the classloader-based loader is used, which loads the
 * runtime from an archive. The shared instance is created when this class initializes, so the
 * probe runs at that point.
 */
package com.netease.meetinglib.loader;

import androidx.fragment.app.Fragment;

import com.netease.meetinglib.loader.cls.ClassloaderBasedSDKLoader;
import com.netease.meetinglib.loader.regular.StaticSDKLoader;
import com.netease.meetinglib.sdk.NEMeetingSDK;
import com.netease.meetinglib.utils.LogUtils;

import java.util.List;

/**
 * loader factory
 */
public class MeetingSDKLoader implements IMeetingSDKLoader {


    /**
     * The constructor is public, so each new instance repeats the probe and gets its own delegate;
     * getInstance always returns this one object.
     */
    public final static MeetingSDKLoader SINGLETON = new MeetingSDKLoader();
    public IMeetingSDKLoader loaderImpl;

    public MeetingSDKLoader() {
        try {
            // Used only as a probe: a ClassNotFoundException selects the classloader-based
            // fallback.
            Class.forName("com.netease.meeting.runtime.flutter.MeetingFlutterFragment");
            LogUtils.i(LOG_TAG, "Use static sdk loader");
            loaderImpl = new StaticSDKLoader();
        } catch (ClassNotFoundException e) {
            LogUtils.i(LOG_TAG, "Use classloader-based sdk loader");
            loaderImpl = new ClassloaderBasedSDKLoader();
        }
    }

    public static MeetingSDKLoader getInstance() {
        return SINGLETON;
    }

    /**
     * 配置 flutter 框架。
     *
     * @return Flutter 配置器
     */
    public IFlutterSettings configFlutterSettings() {
        return loaderImpl.configFlutterSettings();
    }


    public Fragment createDefaultMeetingFlutterFragment() {
        return loaderImpl.createDefaultMeetingFlutterFragment();
    }

    public IFlutterFragmentBuilder createMeetingFlutterFragmentBuilder() {
        return loaderImpl.createMeetingFlutterFragmentBuilder();
    }

    public NEMeetingSDK getMeetingSDK() {
        return loaderImpl.getMeetingSDK();
    }

    @Override
    public List<String> getDefaultFlutterEngineArgs() {
        // Does not go through loaderImpl, so the result is the interface default, an empty list.
        return IMeetingSDKLoader.super.getDefaultFlutterEngineArgs();
    }

}
