/*
 * Download listener with empty callbacks that also observes a lifecycle. When an instance is added
 * to a Lifecycle, ON_DESTROY calls setCancel(true) on the inherited IDownloadListener. Subclasses
 * override only the callbacks they need.
 */
package com.drarezo.im.api.listener;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.imfile.api.listenter.IDownloadListener;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;

/**
 * 自动生命周期的listener
 */

public class DownloadListener extends IDownloadListener implements LifecycleObserver {
    /**
     * This runs only if the instance was passed to a Lifecycle's addObserver; otherwise
     * cancellation has to be requested by hand.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void cancel(){
        setCancel(true);
    }

    /**
     * No-op by default, and the same is true of the four callbacks below.
     */
    @Override
    public void onSuccess(@NonNull String taskId, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask imFileTask) {

    }

    @Override
    public void onStart(@NonNull String taskId, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask imFileTask) {

    }

    @Override
    public void onProcess(@NonNull String taskId, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask imFileTask) {

    }

    @Override
    public void onError(@NonNull String taskId, @NonNull IMFileRequest imFileRequest, @NonNull Throwable e) {

    }

    @Override
    public void onCancel(@NonNull String taskId, @NonNull IMFileRequest imFileRequest) {

    }
}
