package com.drarezo.base;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Activity whose Rx streams can be bound to its lifecycle ({@code bindToLifecycle()}).
 */
public abstract class LifecycleActivity extends RxAppCompatActivity {

    public Context getContext() {
        return this;
    }

    /** Binds a stream until the activity reaches the given androidx lifecycle event (ON_CREATE to ON_DESTROY). */
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        return RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.valueOf(event.name().substring(3)));
    }
}
