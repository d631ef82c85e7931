/*
 * Connects the meeting SDK to a shared Flutter engine configured with no custom loader. An
 * instance initializer first sets up the engine initializer singleton with the id "meeting_engine"
 * and the default engine args. It then builds the SDK instance over a new messenger. Fragments
 * made later attach to that same engine id and leave the engine running after they are removed.
 */
package com.netease.meetinglib.loader.regular;

import androidx.fragment.app.Fragment;

import com.netease.meeting.runtime.flutter.MeetingFlutterEngineInitializer;
import com.netease.meeting.runtime.flutter.MeetingFlutterFragmentBuilder;
import com.netease.meeting.runtime.flutter.MeetingFlutterMessenger;
import com.netease.meetinglib.impl.MeetingSDKInstance;
import com.netease.meetinglib.loader.IFlutterFragmentBuilder;
import com.netease.meetinglib.loader.IFlutterSettings;
import com.netease.meetinglib.loader.IMeetingSDKLoader;
import com.netease.meetinglib.sdk.NEMeetingSDK;

public class StaticSDKLoader implements IMeetingSDKLoader {
    /**
     * Assigned once in the instance initializer, so getMeetingSDK hands back this same object on
     * every call.
     */
    public final NEMeetingSDK meetingSDK;

    {
        // The engine settings are applied before the SDK instance is constructed, and the returned
        // settings object is not kept.
        configFlutterSettings();
        meetingSDK = new MeetingSDKInstance(new MeetingFlutterMessenger());
    }

    @Override
    public IFlutterSettings configFlutterSettings() {
        return MeetingFlutterEngineInitializer.getInstance()
                .setEngineId("meeting_engine")
                .setArgs(getDefaultFlutterEngineArgs())
                .useCustomLoader(false);
    }

    @Override
    public Fragment createDefaultMeetingFlutterFragment() {
        final IFlutterFragmentBuilder builder = createMeetingFlutterFragmentBuilder();
        if (builder == null) {
            // The method is overridable, so a subclass that returns no builder gets a null
            // fragment instead of an exception.
            return null;
        }
        // The id must equal the one set in configFlutterSettings so the fragment reuses that
        // engine, and passing false keeps the engine alive after the fragment goes away.
        return builder.withEngineId("meeting_engine")
                .destroyEngineWithFragment(false)
                .transparencyMode(IFlutterFragmentBuilder.TransparencyMode.opaque)
                .build();
    }

    @Override
    public IFlutterFragmentBuilder createMeetingFlutterFragmentBuilder() {
        return new MeetingFlutterFragmentBuilder();
    }

    @Override
    public NEMeetingSDK getMeetingSDK() {
        return meetingSDK;
    }
}
