package app.eventbus.provider;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.lifecycle.provider.LifecycleEventProvider;

/**
 * A screen (activity or fragment) that hands its context and lifecycle to the views, adapters and
 * requests it hosts: their streams are bound to it and their observers live as long as it does.
 */
public interface ChatProvider extends LifecycleEventProvider<Lifecycle.Event>, LifecycleOwner {

    Context getContext();

    /** The owner that LiveData observers are registered with. */
    default LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
