/*
 * Declares the callbacks an upload reports to, each keyed by the local file path and the request.
 * Start, progress and success also carry the task, error carries the Throwable, and cancel carries
 * neither.
 */
package com.drarezo.imfile.api.listenter;

import androidx.annotation.NonNull;

import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;

public abstract class IUploadListener extends CancelAbleListener {
    public abstract void onStart(@NonNull String filePath, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask fileTask);

    public abstract void onSuccess(@NonNull String filePath, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask fileTask);

    public abstract void onProcess(@NonNull String filePath, @NonNull IMFileRequest imFileRequest, @NonNull IMFileTask fileTask);

    public abstract void onError(@NonNull String filePath, @NonNull IMFileRequest imFileRequest, Throwable e);

    public abstract void onCancel(@NonNull String filePath, @NonNull IMFileRequest imFileRequest);
}
