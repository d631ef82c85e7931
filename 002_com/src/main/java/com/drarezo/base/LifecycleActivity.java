package com.drarezo.base;

import android.content.Context;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Activity whose Rx streams can be bound to its lifecycle ({@code bindToLifecycle()}).
 */
public abstract class LifecycleActivity extends RxAppCompatActivity {

    public Context getContext() {
        return this;
    }
}
