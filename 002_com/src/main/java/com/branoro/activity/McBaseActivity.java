package com.branoro.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.branoro.commonui.CommonApplication;
import com.branoro.events.ShowLoadingDialogEvent;
import com.drarezo.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.eventbus.provider.ChatProvider;

/**
 * Base of the app's own screens, typed to the app's common application (ConnectApplication is one).
 */
public abstract class McBaseActivity extends BaseActivity<CommonApplication> implements ChatProvider {

    /** The app's common application, for work that outlives this screen. */
    @Override
    public CommonApplication getAppContext() {
        return getApp();
    }

    /** Whether this screen is in front (resumed), as its lifecycle says. */
    public boolean isResumedState() {
        return getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    /** Registers once the screen is made, unless the screen registered itself in its onCreate. */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Only the screen in front shows or hides its loading dialog. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowLoadingDialogEvent event) {
        if (!isResumedState()) {
            return;
        }
        if (event.show) {
            showLoading();
        } else {
            hideTipsDialog();
        }
    }
}
