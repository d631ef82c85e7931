/*
 * Bridges message results to an activity: each result string given to onResult is passed on to the
 * held activity. remove, marked for the ON_DESTROY lifecycle event, defers to the interface's
 * default removal.
 */
package app.ui.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.dev.uikit.activity.IMDemoActivity;
import com.drarezo.im.api.listener.ExMessageListener;

public final class ActivityMessageListener implements ExMessageListener {
    public final IMDemoActivity activity;

    public ActivityMessageListener(IMDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String message) {
        activity.onMessageResult(message);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    @Override
    public void remove() {
        ExMessageListener.super.remove();
    }
}
