package com.drarezo.mail.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/** The mail screens: those with @Subscribe methods hear the mail's events while they live. */
public abstract class BaseMailActivity extends McBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // a screen with no @Subscribe method hears nothing
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public BaseMailActivity getActivity() {
        return this;
    }

    /** A second line under the tool bar's title (the account shown, when there are several). */
    public void setToolbarSubtitle(String subtitle) {
        if (getToolbar() != null) {
            getToolbar().setSubtitle(subtitle);
        }
    }

    /**
     * The status bar colour to use for a screen of this colour: a white bar gets dark icons (from
     * Android 6); before that, when icons stay white, the bar is greyed so they can be read.
     */
    public int compactWhiteBackgroundTxtColor(int color) {
        if (color != Color.WHITE) {
            return color;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWindowLightStatusBar(true);
            return color;
        }
        return Color.GRAY;
    }
}
