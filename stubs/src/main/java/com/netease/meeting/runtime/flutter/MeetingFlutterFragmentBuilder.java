// Stand-in for the meeting kit's Flutter runtime (com.netease.meeting.runtime.flutter), the Dart
// meeting UI and its engine, which no registry serves and which can't run on the JVM.
package com.netease.meeting.runtime.flutter;

import androidx.fragment.app.Fragment;

import com.netease.meetinglib.loader.IFlutterFragmentBuilder;

/** Builds the meeting screen that NEMeetingActivity hosts. */
public class MeetingFlutterFragmentBuilder extends IFlutterFragmentBuilder {
    @Override
    public Fragment build() {
        return new MeetingFlutterFragment();
    }
}
