/*
 * Logs the cancel, error and success of transfers through FileLog. UPLOAD gets upload wording, and
 * every other method gets download wording. Cancel and error are logged at error level and success
 * at debug level. prepare, start and progress log nothing, and prepare returns false.
 */
package transfer.callback;

import androidx.annotation.NonNull;

import com.drarezo.imfile.api.logger.FileLog;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;
import com.drarezo.imfile.type.TranMethod;

/**
 * 日志输出类
 */

public class LogCallback implements TransferCallback {

    @Override
    public boolean prepare(@NonNull IMFileRequest r, @NonNull TranMethod method) {
        return false;
    }

    @Override
    public void onStart(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task) {
    }

    @Override
    public void onCancel(@NonNull IMFileRequest r, @NonNull TranMethod method) {
        if (method == TranMethod.UPLOAD) {
            FileLog.e("上传已取消:" + r.getId());
        }else{
            FileLog.e("下载已取消:" + r.getId());
        }
    }

    @Override
    public void onError(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull Throwable t) {
        if (method == TranMethod.UPLOAD) {
            // The request id and the throwable are passed as separate arguments rather than joined
            // into the message text.
            FileLog.e("上传出错", r.getId(), t);
        }else{
            FileLog.e("下载出错", r.getId(), t);
        }

    }

    @Override
    public void onProcess(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task) {
    }

    @Override
    public void onSuccess(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task) {
        if (method == TranMethod.UPLOAD) {
            FileLog.d("上传完成:" + r.getId());
        }else{
            FileLog.d("下载完成:" + r.getId());
        }

    }
}
