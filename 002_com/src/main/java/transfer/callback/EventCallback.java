/*
 * Turns each transfer stage into an IMFileEvent built by IMFileEvent.Builder and posts it on the
 * default EventBus2 instance, creating a fresh event for every call. Success is posted as the done
 * event. Only the process and done events carry the task, and the error event carries the
 * throwable.
 */
package transfer.callback;

import androidx.annotation.NonNull;

import app.file.EventBus2;

import com.drarezo.imfile.api.IMFileEvent;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;
import com.drarezo.imfile.type.TranMethod;

/**
 * 将回调通过eventbus发送出去
 */

public class EventCallback implements TransferCallback {


    @Override
    public boolean prepare(@NonNull IMFileRequest r, @NonNull TranMethod method) {
        // Posts the pre event and returns false.
        EventBus2.getDefault().post(new IMFileEvent.Builder().buildPreEvent(r, method).build());
        return false;
    }

    @Override
    public void onStart(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task) {
        // The task argument is accepted here but is not put into the start event.
        EventBus2.getDefault().post(new IMFileEvent.Builder().buildStartEvent(r, method).build());
    }

    @Override
    public void onCancel(@NonNull IMFileRequest r, @NonNull TranMethod method) {
        EventBus2.getDefault().post(new IMFileEvent.Builder().buildCancelEvent(r, method).build());
    }

    @Override
    public void onError(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull Throwable t) {
        EventBus2.getDefault().post(new IMFileEvent.Builder().buildErrorEvent(r, method, t).build());
    }

    @Override
    public void onProcess(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task) {
        EventBus2.getDefault().post(new IMFileEvent.Builder().buildProcessEvent(r, method, task).build());
    }


    @Override
    public void onSuccess(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task) {
        EventBus2.getDefault().post(new IMFileEvent.Builder().buildDoneEvent(r, method, task).build());
    }
}
