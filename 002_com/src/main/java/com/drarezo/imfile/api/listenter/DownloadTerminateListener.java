/*
 * Turns the five download callbacks into a single stop signal. Success, cancel and error each call
 * onTerminate, while start and progress do nothing. A subclass therefore only has to handle the
 * moment a download stops, whatever the reason.
 */
package com.drarezo.imfile.api.listenter;

import androidx.annotation.NonNull;

import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;

public abstract class DownloadTerminateListener extends IDownloadListener {

    /**
     * Runs for whichever of success, cancel or error arrives; nothing here stops it from running
     * twice if more than one of them is delivered.
     */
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

    @Override
    public void onCancel(@NonNull String path, @NonNull IMFileRequest imFileRequest) {
        onTerminate();
    }

    @Override
    public void onError(@NonNull String taskId, @NonNull IMFileRequest imFileRequest, @NonNull Throwable e) {
        onTerminate();
    }
}
