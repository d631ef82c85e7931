/*
 * Shows the new-user guide dialog: showDialog measures two anchor views, passes their positions
 * and the voice and call display flags to GuideDialog, and relays the dialog's three button
 * callbacks to the listener given at construction. Each relay checks the listener for null, so a
 * null listener only makes taps do nothing. The positions are read once, when the dialog is built,
 * so the anchor views should already be laid out or they report zero size.
 */
package com.drarezo.session.widget;

import android.app.Activity;
import android.view.View;

/**
 * 新人引导帮助类
 */

public class VoiceGuideHelper {
    public Activity context;

    public onClickVoiceGuideListener listener;

    public VoiceGuideHelper(Activity context, onClickVoiceGuideListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * 显示新人引导对话框
     */
    public void showDialog(View view, View start_chat_view, boolean isShowVoice, boolean isShowCall) {
        GuideDialog dialog = new GuideDialog(context);
        // Three callbacks, voice, knows and call, are relayed one-to-one to the outer listener.
        dialog.setAuthor(new ViewPosition(view), new ViewPosition(start_chat_view), isShowVoice, isShowCall, new GuideDialog.onClickVoiceGuideListener() {
            @Override
            public void onClickCall() {
                if (listener != null) {
                    listener.onClickCall();
                }
            }

            @Override
            public void onClickKnows() {
                if (listener != null) {
                    listener.onClickKnows();
                }
            }

            @Override
            public void onClickVoice() {
                if (listener != null) {
                    listener.onClickVoice();
                }
            }
        });
        dialog.showView(true);
    }


    public interface onClickVoiceGuideListener {
        void onClickVoice();

        void onClickKnows();

        void onClickCall();
    }

    /**
     * Holds a view's size, on-screen position and padding, read once in the constructor. A null
     * view leaves screen null and every other field at zero, so readers must check screen first.
     */
    public class ViewPosition {
        public int[] screen;
        public int w;
        public int h;
        public int paddingT;
        public int paddingB;
        public int paddingL;
        public int paddingR;

        public ViewPosition(View view) {
            if (view != null) {
                w = view.getWidth();
                h = view.getHeight();
                screen = new int[2];
                // screen[0] is x and screen[1] is y, in pixels from the screen's top-left corner.
                view.getLocationOnScreen(screen);
                paddingT = view.getPaddingTop();
                paddingB = view.getPaddingBottom();
                paddingL = view.getPaddingLeft();
                paddingR = view.getPaddingRight();
            }
        }
    }
}
