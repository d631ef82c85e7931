package com.drarezo.im.api.listener;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.imfile.api.listenter.IUploadListener;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;

/**
 * 自动生命周期的上传listener：回调为空，子类只覆盖需要的
 */
public class UploadListener extends IUploadListener implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void cancel() {
        setCancel(true);
    }

    @Override
    public void onStart(@NonNull String requestId, @NonNull IMFileRequest request, @NonNull IMFileTask fileTask) {
    }

    @Override
    public void onSuccess(@NonNull String requestId, @NonNull IMFileRequest request, @NonNull IMFileTask fileTask) {
    }

    @Override
    public void onProcess(@NonNull String requestId, @NonNull IMFileRequest request, @NonNull IMFileTask fileTask) {
    }

    @Override
    public void onError(@NonNull String requestId, @NonNull IMFileRequest request, Throwable throwable) {
    }

    @Override
    public void onCancel(@NonNull String requestId, @NonNull IMFileRequest request) {
    }
}
