package com.netease.meetinglib.loader;

import androidx.fragment.app.Fragment;

import com.netease.meetinglib.sdk.NEMeetingSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载 Meeting SDK 的代理类，实现无缝调用，用户层无需知道该类是否在主工程或者Meeting RT中
 */
public interface IMeetingSDKLoader {

    /**
     * Shared by the engine settings and the default fragment, so the fragment attaches to the
     * engine the settings configured.
     */
    String MEETING_FLUTTER_ENGINE_ID = "meeting_engine";

    String LOG_TAG = "MeetingSDKLoader";

    /**
     * 配置 flutter 框架。
     *
     * @return Flutter 配置器
     */
    IFlutterSettings configFlutterSettings();


    Fragment createDefaultMeetingFlutterFragment();

    IFlutterFragmentBuilder createMeetingFlutterFragmentBuilder();

    NEMeetingSDK getMeetingSDK();

    /**
     * Switches handed to the Flutter engine at start: none beyond the engine's own defaults.
     */
    default List<String> getDefaultFlutterEngineArgs() {
        return new ArrayList<>();
    }
}
