/*
 * Passes each team id, user id and app key reported to this TeamPrivateListener on to
 * addPrivateGroupUser of the activity given at construction.
 */
package app.session.group;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.im.api.listener.TeamPrivateListener;
import com.drarezo.session.activity.PrivateGroupActivity;

import app.im.listener.ListenerDefaults;

public final class PrivateGroupListener implements TeamPrivateListener {
    public final PrivateGroupActivity activity;

    public PrivateGroupListener( PrivateGroupActivity privateGroupActivity) {
        this.activity = privateGroupActivity;
    }

    @Override
    public final void onResult(String teamId, String uid, String appKey) {
        this.activity.addPrivateGroupUser(teamId, uid, appKey);
    }

    /**
     * Marked to run at ON_DESTROY when this object observes a lifecycle, so the listener is
     * unregistered through ListenerDefaults along with its activity.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void remove() {
        ListenerDefaults.remove(this);
    }
}
