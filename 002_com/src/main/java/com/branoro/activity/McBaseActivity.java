package com.branoro.activity;

import com.branoro.commonui.CommonApplication;
import com.drarezo.base.BaseActivity;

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
}
