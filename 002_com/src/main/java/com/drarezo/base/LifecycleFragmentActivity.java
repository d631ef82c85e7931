package com.drarezo.base;

import android.content.Context;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Activity that hosts fragments and binds Rx streams to its lifecycle.
 */
public abstract class LifecycleFragmentActivity extends RxAppCompatActivity {

    public Context getContext() {
        return this;
    }
}
