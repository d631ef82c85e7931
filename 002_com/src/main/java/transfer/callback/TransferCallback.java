/*
 * Declares six stage hooks for a transfer, each given the request and whether it is an upload or a
 * download. Start, progress and success also receive the task, and error receives the throwable.
 */
package transfer.callback;

import androidx.annotation.NonNull;

import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;
import com.drarezo.imfile.type.TranMethod;

/**
 * 传输回调接口
 */

public interface TransferCallback {

    /**
     * Every implementation here returns false.
     */
    boolean prepare(@NonNull IMFileRequest r, @NonNull TranMethod method);

    void onStart(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task);

    void onCancel(@NonNull IMFileRequest r, @NonNull TranMethod method);

    void onError(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull Throwable t);

    void onProcess(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task);

    void onSuccess(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task);

}
