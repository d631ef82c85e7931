package com.branoro.map.sdk.core;

import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Follows the download and install of one module: registered on EventBus when made, it hands on
 * that module's progress events and unregisters once the module is installed or has failed.
 */
public abstract class ModuleUpdateListener {
    private final ModuleInfo moduleInfo;

    public ModuleUpdateListener(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
        EventBus.getDefault().register(this);
    }

    public abstract void onWaiting(ModuleInfo moduleInfo);

    public abstract void onFailed(ModuleInfo moduleInfo, Throwable throwable);

    public abstract void onProcess(ModuleInfo moduleInfo, int progress);

    public abstract void onInstall(ModuleInfo moduleInfo);

    public abstract void onComplete(ModuleInfo moduleInfo);

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        if (!moduleInfo.getIdentifier().equals(event.getModuleId())) {
            return;
        }
        moduleInfo.setState(event.getState());
        switch (event.getState()) {
            case ModuleCoreImpl.STATE_WAITING:
                onWaiting(moduleInfo);
                break;
            case ModuleCoreImpl.STATE_INSTALLING:
                onInstall(moduleInfo);
                break;
            case ModuleCoreImpl.STATE_INSTALLED:
                unregister();
                onComplete(moduleInfo);
                break;
            default:
                onProcess(moduleInfo, event.getProgress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        if (event.getModule() != null && moduleInfo.getIdentifier().equals(event.getModule().getIdentifier())) {
            unregister();
            onFailed(moduleInfo, new IllegalStateException("module " + moduleInfo.getIdentifier() + " failed to install"));
        }
    }
}
