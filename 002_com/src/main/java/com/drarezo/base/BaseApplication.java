package com.drarezo.base;

import android.app.Application;
import android.os.IBinder;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.drarezo.util.McPreferences;

import app.eventbus.stack.ActivityStack;
import app.lifecycle.AppStateCallbacks;
import app.lifecycle.McAppStateSource;
import app.lifecycle.McLifecycleDispatcher;

/**
 * Base of the app's Application: keeps the one instance, forwards every activity's create, start
 * and stop to McLifecycleProvider (which counts them) and hands the app-level foreground and
 * background transitions it reports back to the registered callbacks.
 */
public abstract class BaseApplication extends Application implements McAppStateSource, AppStateCallbacks {

    private static BaseApplication instance;

    private final List<AppStateCallbacks> appCallbacks = new CopyOnWriteArrayList<>();

    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the key-value store (MMKVExtension) must be set up before any screen reads it
        McPreferences.init(this);
        registerActivityLifecycleCallbacks(new McLifecycleDispatcher());
        registerActivityLifecycleCallbacks(new ActivityStack());
    }

    public boolean isDebug() {
        return false;
    }

    public void reportException(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    /** The binder a bound caller asks the app for by its action; an app that serves none gives null. */
    public IBinder matchBinder(String action) {
        return null;
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        return null;
    }

    @Override
    public boolean isAppBackground() {
        return McAppStateSource.DefaultImpls.isAppBackground(this);
    }

    @Override
    public void registerMcAppCallbacks(@NonNull AppStateCallbacks c) {
        if (!appCallbacks.contains(c)) {
            appCallbacks.add(c);
        }
    }

    @Override
    public void unregisterMcAppCallbacks(@NonNull AppStateCallbacks c) {
        appCallbacks.remove(c);
    }

    @Override
    public void onAppBackground(long timestamp) {
        for (AppStateCallbacks c : appCallbacks) {
            c.onAppBackground(timestamp);
        }
    }

    @Override
    public void onAppStartup() {
        for (AppStateCallbacks c : appCallbacks) {
            c.onAppStartup();
        }
    }

    @Override
    public void onAppForeground(@NonNull String activity, long timestamp) {
        for (AppStateCallbacks c : appCallbacks) {
            c.onAppForeground(activity, timestamp);
        }
    }
}
