/*
 * Receives events that another process pushes over Binder and re-posts them on this process's
 * default EventBus. Every event method funnels through one filter, which drops events that report
 * they came from the same process. Local subscribers therefore see remote events as ordinary
 * EventBus posts, while same-process events are not posted again here.
 */
package com.branoro.web.impl;

import android.os.RemoteException;

import com.branoro.events.AidlKickedEvent;
import com.branoro.events.AidlLoginFailedEvent;
import com.branoro.events.RefreshWebEvent;
import com.branoro.map.sdk.event.AidlBroadcastEvent;
import com.branoro.map.sdk.event.LoginEvent;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.event.UpdatingMapLocationEvent;
import com.branoro.utils.AppUtil;
import com.branoro.web.cb.ICallback;
import com.branoro.web.events.WXPayEvent;

import org.greenrobot.eventbus.EventBus;

public class ICallbackImpl extends ICallback.Stub {
    @Override
    public String getProcessName() throws RemoteException {
        // Lets the remote side ask which process this callback lives in.
        return AppUtil.getProcessName();
    }
    
    /**
     * Only events whose fromSameProcess() is false reach the default EventBus; the rest are
     * dropped silently, with nothing returned to the caller.
     */
    private void postEventIfRemote(AidlBroadcastEvent event){
        if(!event.fromSameProcess()){
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void kickedEvent(AidlKickedEvent event) throws RemoteException {
        postEventIfRemote(event);
    }

    @Override
    public void loginEvent(LoginEvent event) throws RemoteException {
        postEventIfRemote(event);
    }

    @Override
    public void loginFailedEvent(AidlLoginFailedEvent event) throws RemoteException {
        postEventIfRemote(event);
    }

    @Override
    public void mapLocationEvent(UpdatingMapLocationEvent event) throws RemoteException {
        postEventIfRemote(event);
    }

    @Override
    public void moduleChangeEvent(RefreshModuleChangeEvent event) throws RemoteException {
        postEventIfRemote(event);
    }

    @Override
    public void moduleFailEvent(RefreshModuleFailEvent event) throws RemoteException {
        postEventIfRemote(event);
    }

    @Override
    public void moduleProgressEvent(RefreshModuleProgressEvent event) throws RemoteException {
        postEventIfRemote(event);
    }

    @Override
    public void refreshWebEvent(RefreshWebEvent event) throws RemoteException {
        postEventIfRemote(event);
    }

    @Override
    public void wxpayEvent(WXPayEvent event) throws RemoteException {
        postEventIfRemote(event);
    }
}
