// Stand-in for the meeting kit's Flutter runtime (com.netease.meeting.runtime.flutter), the Dart
// meeting UI and its engine, which no registry serves and which can't run on the JVM.
package com.netease.meeting.runtime.flutter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.meetinglib.loader.IFlutterCallThrough;

/**
 * The meeting screen: the meeting number and subject, buttons that mute or unmute the audio and
 * the video, one for each menu item that the app gave the meeting, and one that leaves the meeting
 * (the host's leave ends it). Back minimizes.
 */
public class MeetingFlutterFragment extends Fragment implements IFlutterCallThrough {
    private TextView info;
    private Button audio;
    private Button video;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        info = new TextView(getContext());
        audio = new Button(getContext());
        video = new Button(getContext());
        Button leave = new Button(getContext());
        leave.setText("Leave");
        root.addView(info);
        root.addView(audio);
        root.addView(video);
        LocalMeetingRuntime.Meeting meeting = LocalMeetingRuntime.get().current();
        if (meeting != null) {
            for (java.util.Map.Entry<Integer, String> item : meeting.menuItems.entrySet()) {
                Button button = new Button(getContext());
                button.setText(item.getValue());
                button.setOnClickListener(v -> LocalMeetingRuntime.get().clickMenuItem(item.getKey()));
                root.addView(button);
            }
        }
        root.addView(leave);
        audio.setOnClickListener(v -> {
            LocalMeetingRuntime.get().toggleAudio();
            show();
        });
        video.setOnClickListener(v -> {
            LocalMeetingRuntime.get().toggleVideo();
            show();
        });
        leave.setOnClickListener(v -> {
            LocalMeetingRuntime.get().leave();
            requireActivity().finish();
        });
        show();
        return root;
    }

    private void show() {
        LocalMeetingRuntime.Meeting meeting = LocalMeetingRuntime.get().current();
        if (meeting == null) {
            info.setText("");
            return;
        }
        info.setText(meeting.subject + " " + meeting.id);
        audio.setText(meeting.audioOn ? "Mute audio" : "Unmute audio");
        video.setText(meeting.videoOn ? "Stop video" : "Start video");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        LocalMeetingRuntime.get().minimize();
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPostResume() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onUserLeaveHint() {
    }
}
