package com.branoro.web;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.branoro.events.AidlKickedEvent;
import com.branoro.events.AidlLoginFailedEvent;
import com.branoro.events.RefreshWebEvent;
import com.branoro.map.sdk.event.LoginEvent;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.event.UpdatingMapLocationEvent;
import com.branoro.web.cb.ICallback;
import com.branoro.web.events.WXPayEvent;
import com.drarezo.log.MLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The main process's side of the web pages: a pool of the interfaces they use, each looked up by
 * its class name and served by com.branoro.web.impl.&lt;Name&gt;Impl (or by the named class itself),
 * and the events of the main process, broadcast to every page's registered callback.
 */
public class WebService extends Service {
    private final RemoteCallbackList<ICallback> callbacks = new RemoteCallbackList<>();
    private final Map<String, IBinder> binders = new HashMap<>();

    private final IBinderPool.Stub pool = new IBinderPool.Stub() {
        @Override
        public IBinder queryBinder(String name) {
            return binderOf(name);
        }

        @Override
        public void registerCallback(ICallback callback) {
            callbacks.register(callback);
        }

        @Override
        public void unregisterCallback(ICallback callback) {
            callbacks.unregister(callback);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return pool;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        callbacks.kill();
        super.onDestroy();
    }

    synchronized IBinder binderOf(String name) {
        IBinder binder = binders.get(name);
        if (binder == null) {
            String simpleName = name.substring(name.lastIndexOf('.') + 1);
            binder = create("com.branoro.web.impl." + simpleName + "Impl");
            if (binder == null) {
                binder = create(name);
            }
            if (binder != null) {
                binders.put(name, binder);
            }
        }
        return binder;
    }

    private IBinder create(String className) {
        try {
            Class<?> cls = Class.forName(className);
            if (!IBinder.class.isAssignableFrom(cls)) {
                return null;
            }
            try {
                return (IBinder) cls.getConstructor(Context.class).newInstance(this);
            } catch (NoSuchMethodException e) {
                return (IBinder) cls.getConstructor().newInstance();
            }
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            MLog.e(e);
            return null;
        }
    }

    private interface Broadcast {
        void send(ICallback callback) throws RemoteException;
    }

    private void broadcast(Broadcast broadcast) {
        int count = callbacks.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    broadcast.send(callbacks.getBroadcastItem(i));
                } catch (RemoteException e) {
                    MLog.e(e);
                }
            }
        } finally {
            callbacks.finishBroadcast();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleChangeEvent event) {
        broadcast(callback -> callback.moduleChangeEvent(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        broadcast(callback -> callback.moduleProgressEvent(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        broadcast(callback -> callback.moduleFailEvent(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatingMapLocationEvent event) {
        broadcast(callback -> callback.mapLocationEvent(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        broadcast(callback -> callback.loginEvent(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AidlKickedEvent event) {
        broadcast(callback -> callback.kickedEvent(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWebEvent event) {
        broadcast(callback -> callback.refreshWebEvent(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AidlLoginFailedEvent event) {
        broadcast(callback -> callback.loginFailedEvent(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXPayEvent event) {
        broadcast(callback -> callback.wxpayEvent(event));
    }
}
