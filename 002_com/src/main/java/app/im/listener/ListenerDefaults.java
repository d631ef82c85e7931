package app.im.listener;

import com.drarezo.im.api.listener.ImListener;

import app.im.notice.ListenerRegistry;

/** What the IM listeners do by default, for the listeners that call it themselves. */
public final class ListenerDefaults {
    private ListenerDefaults() {
    }

    /** Takes the listener off the registry, so it hears no more notices. */
    public static void remove(ImListener listener) {
        ListenerRegistry.getInstance().unregister(listener);
    }
}
