package com.branoro.glide.listener;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.branoro.transfer.TransferException;

/**
 * Sorts a failed IM file load by the TransferException that the download task threw: an expired
 * or missing file (18023) goes to onExpire, any other transfer error to onFileError. A failure
 * without a TransferException is left to Glide.
 */
public abstract class ImUriRequestListener<T> implements RequestListener<T> {

    /** Thrown by the download tasks when the server no longer has the file. */
    public static final int CODE_FILE_EXPIRED = 18023;

    public abstract boolean onFileError(int errorCode, Object model, Target<T> target, boolean isFirstResource);

    public abstract boolean onExpire(Object model, Target<T> target, boolean isFirstResource);

    public abstract boolean onBucketIdError(Object model, Target<T> target, boolean isFirstResource);

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        TransferException transferException = findTransferException(e);
        if (transferException == null) {
            return false;
        }
        if (transferException.getErrorCode() == CODE_FILE_EXPIRED) {
            return onExpire(model, target, isFirstResource);
        }
        return onFileError(transferException.getErrorCode(), model, target, isFirstResource);
    }

    @Nullable
    private static TransferException findTransferException(@Nullable GlideException e) {
        if (e == null) {
            return null;
        }
        for (Throwable cause : e.getRootCauses()) {
            for (Throwable t = cause; t != null; t = t.getCause()) {
                if (t instanceof TransferException) {
                    return (TransferException) t;
                }
            }
        }
        return null;
    }
}
