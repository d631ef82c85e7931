/*
 * Forwards each unread count change to GroupNoticeActivity.updateLeftUnread for the activity given
 * at construction.
 */
package app.session.group;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.session.activity.GroupNoticeActivity;

import app.im.listener.ListenerDefaults;

public final class GroupNoticeListener implements UnreadListener {
    public final GroupNoticeActivity activity;

    public GroupNoticeListener( GroupNoticeActivity groupNoticeActivity) {
        this.activity = groupNoticeActivity;
    }

    @Override
    public final void change(int i) {
        GroupNoticeActivity.updateLeftUnread(this.activity, i);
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
