/*
 * Forwards each unread count change to V5ChatActivity.updateLeftUnread for the activity given at
 * construction.
 */
package app.session.chat;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.session.chat.V5ChatActivity;

import app.im.listener.ListenerDefaults;

public final class ChatUnreadListener implements UnreadListener {
    public final V5ChatActivity activity;

    public ChatUnreadListener( V5ChatActivity v5ChatActivity) {
        this.activity = v5ChatActivity;
    }

    @Override
    public final void change(int i) {
        V5ChatActivity.updateLeftUnread(this.activity, i);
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
