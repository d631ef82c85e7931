package com.drarezo.session.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The voice guide over a chat: it points at the voice button, and "Got it" closes it and tells the chat. */
@RunWith(RobolectricTestRunner.class)
public class VoiceGuideHelperTest {

    @Test
    public void gotItClosesTheGuideAndTellsTheChat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout bar = new LinearLayout(activity);
        Button voice = new Button(activity);
        Button call = new Button(activity);
        bar.addView(voice, 80, 80);
        bar.addView(call, 80, 80);
        activity.setContentView(bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 480, 800);
        List<String> clicks = new ArrayList<>();

        new VoiceGuideHelper(activity, new VoiceGuideHelper.onClickVoiceGuideListener() {
            @Override
            public void onClickVoice() {
                clicks.add("voice");
            }

            @Override
            public void onClickKnows() {
                clicks.add("knows");
            }

            @Override
            public void onClickCall() {
                clicks.add("call");
            }
        }).showDialog(voice, call, true, false);

        Dialog dialog = ShadowDialog.getLatestDialog();
        find((ViewGroup) dialog.getWindow().getDecorView(), "Got it").performClick();
        assertEquals("knows", clicks.get(0));
        assertFalse(dialog.isShowing());
    }

    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
