/*
 * Declares the callbacks a download reports to. Start, progress and success carry a path, the
 * request and its task. Error carries a task id with the Throwable, and cancel carries no task at
 * all.
 */
package com.drarezo.imfile.api.listenter;

import androidx.annotation.NonNull;

import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;

public abstract class IDownloadListener extends CancelAbleListener {
    public abstract void onStart(@NonNull String path, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask fileTask);

    public abstract void onSuccess(@NonNull String path, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask fileTask);

    public abstract void onProcess(@NonNull String path, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask fileTask);

    /**
     * The first argument here is a task id, not a path as in the other callbacks.
     */
    public abstract void onError(@NonNull String taskId, @NonNull IMFileRequest imFileRequest, @NonNull Throwable e);

    public abstract void onCancel(@NonNull String path, @NonNull IMFileRequest imFileRequest);
}
