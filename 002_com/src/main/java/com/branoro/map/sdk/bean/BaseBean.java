/*
 * Base for the SDK's bean singletons. It gives them a main-thread Handler, an afterInject hook
 * that subclasses extend during init, and toast helpers that read the context field a subclass
 * must set.
 */
package com.branoro.map.sdk.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class BaseBean {
    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());

    public void afterInject() {
        //空实现, 给子类重写
    }
    public void uiThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * With postIfNeed true, runs the runnable inline when already on the main thread and posts it
     * otherwise; with false it always posts.
     */
    public void uiThread(Runnable runnable, boolean postIfNeed) {
        if(postIfNeed && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void toast(final String msg) {
        if(TextUtils.isEmpty(msg)) {
            return;
        }
        uiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        },true);
    }

    /**
     * Unlike the string variant, this always posts and skips no id.
     */
    public void toast(final int id) {
        uiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), id, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
