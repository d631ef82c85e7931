/*
 * Shows a recording-status panel and a delete icon as overlays on the activity's content
 * FrameLayout, placed above a given anchor view. As the finger moves, move() slides the two
 * overlays toward each other. When they meet, the panel switches to its cancel state, and onCancel
 * reports each change. show() must run first; until then, and again after hide(), move, isCancel
 * and getDuration do nothing or return defaults. OnRecordViewListener also passes on the panel's
 * time-limit finish.
 */
package com.drarezo.session.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gedc.waychat.R;

import com.drarezo.statusbar.StatusBarHelper;

public class VoiceRecordStateUtils {
    public OnRecordViewListener listener;
    public Activity context;
    public ImageView deleteView;
    public VoiceRecordStateView recordView;

    public VoiceRecordStateUtils(Activity context, OnRecordViewListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void show(View parentView) {
        int[] loc = new int[2];
        parentView.getLocationOnScreen(loc);
        // The overlays are added to the window's content FrameLayout so they float above the
        // activity's own layout.
        final FrameLayout rootView = (FrameLayout) context.getWindow().getDecorView().findViewById(android.R.id.content);

        rootView.getResources().getDisplayMetrics();
        recordView = new VoiceRecordStateView(context);
        recordView.setOnFinishListener(new VoiceRecordStateView.OnFinishListener() {
            @Override
            public void onFinish() {
                if (null != listener) {
                    listener.onFinish();
                }
            }
        });
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        int px_112 = context.getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_112);
        ((FrameLayout.LayoutParams) params).topMargin = loc[1] - px_112 - StatusBarHelper.getStatusBarHeight(context) / 2;
        rootView.addView(recordView, params);
        recordView.startRecording();

        deleteView = new ImageView(context);
        deleteView.setBackgroundResource(R.drawable.p_session_audio_status_view_delete);
        int px_56 = context.getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_56);
        int px_102 = context.getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_102);
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(px_56, px_56);
        deleteParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The delete icon sits px_102 above the panel's top margin and is centred horizontally
        // like the panel.
        deleteParams.topMargin = ((FrameLayout.LayoutParams) params).topMargin - px_102;
        rootView.addView(deleteView, deleteParams);
    }

    public boolean isCancel(float deep) {
        // Upward drags (deep ≥ 0) move the overlays at 0.65 of the distance, downward ones at only
        // 0.1, so pulling down barely shifts them.
        float ruler = .1f;
        if (deep >= 0) {
            ruler = .65f;
        }
        // Each overlay takes half the effect, in opposite directions. For example, deep 200 gives
        // 65 px up for the panel and 65 px down for the icon, closing the gap by 130 px.
        float distance = deep * ruler / 2;
        // getTop() > 0 means the panel has been placed with its top margin, so translating and
        // comparing positions makes sense.
        if (null != recordView && recordView.getTop() > 0) {
            recordView.setTranslationY(-distance);
            deleteView.setTranslationY(distance);
            float[] loc1 = new float[2];
            loc1[0] = recordView.getY();
            // Uses the icon's width as its height, since it is created square (px_56 by px_56), to
            // get its bottom edge.
            loc1[1] = deleteView.getY() + deleteView.getWidth();
            // Cancel is reported once the panel's top reaches or passes the delete icon's bottom.
            if (loc1[0] - loc1[1] <= 0) {
                return true;
            }
        }
        return false;
    }

    public void move(float deep) {
        if (null != recordView && recordView.getTop() > 0) {
            boolean cancel = isCancel(deep);
            // The delete icon is hidden while in cancel state, where the panel shows its own
            // delete icon.
            deleteView.setVisibility(cancel ? View.INVISIBLE : View.VISIBLE);
            if (cancel) {
                // The listener fires only when the state actually changes, so continuous moves do
                // not repeat onCancel calls.
                if (recordView.getState() != VoiceRecordStateView.State.WITHDRAW) {
                    recordView.setCancel();
                    if (null != listener) {
                        listener.onCancel(true);
                    }
                }
            } else {
                if (recordView.getState() != VoiceRecordStateView.State.RECORDING) {
                    recordView.setRecording();
                    if (null != listener) {
                        listener.onCancel(false);
                    }
                }
            }
        }
    }

    public void hide() {
        FrameLayout rootView = (FrameLayout) context.getWindow().getDecorView().findViewById(android.R.id.content);
        // Removes the overlays only if the inflated panel is still attached to the content view.
        // The fields are then cleared, so later calls become no-ops.
        if (rootView.findViewById(R.id.video_state_view) != null) {
            if (null != recordView && null != deleteView) {
                recordView.stop();
                rootView.removeView(recordView);
                rootView.removeView(deleteView);
                recordView = null;
                deleteView = null;
            }
        }
    }

    public long getDuration() {
        // Elapsed recording time in milliseconds, in whole-second steps; 0 when no panel is shown.
        return null != recordView ? recordView.getDuration() : 0;
    }

    public interface OnRecordViewListener {
        void onFinish();

        void onCancel(boolean cancel);
    }
}
