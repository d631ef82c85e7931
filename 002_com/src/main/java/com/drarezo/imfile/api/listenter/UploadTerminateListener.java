/*
 * Turns the five upload callbacks into a single stop signal. Success, error and cancel each call
 * onTerminate, while start and progress are ignored, so a subclass needs only one method to learn
 * that an upload has stopped.
 */
package com.drarezo.imfile.api.listenter;

import androidx.annotation.NonNull;

import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;

public abstract class UploadTerminateListener extends IUploadListener {

    public abstract void onTerminate();

    @Override
    public void onStart(@NonNull String path, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask fileTask) {

    }

    @Override
    public void onSuccess(@NonNull String path, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask fileTask) {
        onTerminate();
    }

    @Override
    public void onProcess(@NonNull String path, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask fileTask) {

    }

    /**
     * The first parameter is declared as a file path in IUploadListener even though it is named
     * taskId here.
     */
    @Override
    public void onError(@NonNull String taskId, @NonNull IMFileRequest imFileRequest, Throwable e) {
        onTerminate();
    }

    @Override
    public void onCancel(@NonNull String path, @NonNull IMFileRequest imFileRequest) {
        onTerminate();
    }
}
