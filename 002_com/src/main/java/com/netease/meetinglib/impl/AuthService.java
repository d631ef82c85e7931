/*
 * Receives auth events on the "auth" channel and fans them out to the registered NEAuthListeners.
 * onIncomingMethodCall maps "onKickOut" to type 1 and "onAuthInfoExpired" to type 2, notifies the
 * listeners, then acknowledges with a null success; other methods fall through to BaseService. The
 * listener set's own monitor guards every add, remove and snapshot.
 */
package com.netease.meetinglib.impl;

import androidx.annotation.NonNull;

import com.netease.meetinglib.loader.IFlutterMessenger;
import com.netease.meetinglib.sdk.NEAuthListener;

import java.util.HashSet;
import java.util.Set;

public class AuthService extends BaseService {

    public final Set<NEAuthListener> authListenerSet = new HashSet<>();

    @Override
    public String getServiceName() {
        return "auth";
    }

    @Override
    public void onIncomingMethodCall(@NonNull IFlutterMessenger.IMethodCall call,
                                     @NonNull IFlutterMessenger.IResult result) {
        final String method = call.method();
        if("onKickOut".equals(method)) {
            notifyAuthListener(1);
            result.success(null);
        }else if("onAuthInfoExpired".equals(method)) {
            notifyAuthListener(2);
            result.success(null);
        }else {
            super.onIncomingMethodCall(call, result);
        }
    }

    public void notifyAuthListener(int type) {
        final NEAuthListener[] listeners;
        synchronized (authListenerSet) {
            // Snapshotting under the lock keeps the callbacks outside it, so a listener may add or
            // remove listeners during its callback without breaking this loop.
            listeners = authListenerSet.toArray(new NEAuthListener[0]);
        }

        for(NEAuthListener listener : listeners) {
            // Any type other than 1 or 2 reaches no listener.
            if(type == 1) {
                listener.onKickOut();
            }else if(type == 2) {
                listener.onAuthInfoExpired();
            }
        }
    }

    public void addAuthListener(NEAuthListener listener) {
        if(listener != null) {
            synchronized (authListenerSet) {
                authListenerSet.add(listener);
            }
        }
    }

    public void removeAuthListener(NEAuthListener listener) {
        if(listener != null) {
            synchronized (authListenerSet) {
                authListenerSet.remove(listener);
            }
        }
    }
}
