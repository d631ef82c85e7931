package com.drarezo.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a cached pool and hands their result back on the main thread.
 */
public final class ThreadUtils {

    private static final ExecutorService CACHED = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** A task: work in the background, then its result or failure on the main thread. */
    public abstract static class SimpleTask<T> {

        private volatile boolean cancelled;
        private volatile boolean done;

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public void onFail(Throwable t) {
        }

        public void onCancel() {
        }

        /** Whether the work has ended and its result or failure been handed on. */
        public boolean isDone() {
            return done;
        }

        /** A cancelled task delivers no result or failure; onCancel runs on the main thread. */
        public void cancel() {
            cancelled = true;
            runOnMainThread(this::onCancel);
        }
    }

    public static <T> void executeByCached(final SimpleTask<T> task) {
        CACHED.execute(() -> {
            try {
                final T result = task.doInBackground();
                MAIN.post(() -> {
                    if (!task.cancelled) {
                        task.onSuccess(result);
                    }
                    task.done = true;
                });
            } catch (final Throwable t) {
                MAIN.post(() -> {
                    if (!task.cancelled) {
                        task.onFail(t);
                    }
                    task.done = true;
                });
            }
        });
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
