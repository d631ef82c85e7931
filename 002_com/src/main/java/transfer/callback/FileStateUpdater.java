/*
 * Writes transfer state into the IMFileStateInfo table reached through FileSDK.getDBHelper().
 * Before a transfer it clears the previous error code, and for V5 uploads it records path, size
 * and md5 under the upload's file key. When a V5 download starts, it records the same fields from
 * the task info held in TaskInfoStore. Errors store an error code, and successful TCP uploads
 * store an expiry. Database failures are caught and printed inside each helper.
 */
package transfer.callback;

import androidx.annotation.NonNull;

import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.model.FileTaskInfoV5;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.DownloadRequestV5;
import com.drarezo.imfile.api.request.IMFileRequest;
import com.drarezo.imfile.api.request.ITcpUploadRequest;
import com.drarezo.imfile.api.request.UploadRequestV5;
import com.drarezo.imfile.db.IMFileStateInfo;
import com.drarezo.imfile.error.IMFileRemoteException;
import com.drarezo.imfile.type.TranMethod;
import com.drarezo.imfile.utils.FileUtil;

import tcp.client.TaskInfoStore;

import java.io.File;

/**
 * 文件状态存储
 */
public class FileStateUpdater implements TransferCallback {

    /**
     * Persists per-file state rows. The key is the file key for uploads and the request id for
     * downloads. Only an existing row gets an expiry. Database errors are printed and
     * swallowed.
     */
    private void updateExpiredDay(String fileKey,long expiredDay) {
        // A missing row stays missing, so an expiry is recorded only for files that already have a
        // state row, such as one written by saveFileState.
        try {
            IMFileStateInfo stateInfo = FileSDK.getDBHelper().queryForId(fileKey);
            if (stateInfo != null) {
                stateInfo.setExpiredDay(expiredDay);
                FileSDK.getDBHelper().createOrUpdate(stateInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean prepare(@NonNull IMFileRequest r, @NonNull TranMethod method) {
        // Clears by request id. The upload state below is keyed by file key instead, so both touch
        // the same row only when the id equals the file key.
        updateErrorState(r.getId(), null);//清除掉上一次的错误状态
        System.out.println("onPre: id:" + r.getId());
        if (r instanceof UploadRequestV5) {

            UploadRequestV5 request = (UploadRequestV5) r;
            String md5 = request.getMd5();
            String filePath = request.getFilePath();
            // The size is read from the file on disk at this moment, not taken from the request.
            long size = FileUtil.getFileSize(request.getFilePath());
            saveFileState(request.getFilekey(), filePath, size, md5);
        }
        return false;
    }

    @Override
    public void onStart(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task) {
        if (r instanceof DownloadRequestV5) {
            // If no task info is stored for the request id, nothing is saved.
            FileTaskInfoV5 fileTaskInfoV5 = TaskInfoStore.getTaskInfo(r.getId());
            if (fileTaskInfoV5 != null) {
                long size = fileTaskInfoV5.getFileSize();
                String md5 = fileTaskInfoV5.getMd5();
                String filePath = fileTaskInfoV5.getFilePath();
                saveFileState(fileTaskInfoV5.getRequestId(), filePath, size, md5);
            }
        }
    }

    @Override
    public void onCancel(@NonNull IMFileRequest r, @NonNull TranMethod method) {

    }

    @Override
    public void onError(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull Throwable t) {
        updateErrorState(r.getId(), t);
    }

    @Override
    public void onProcess(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task) {

    }

    @Override
    public void onSuccess(@NonNull IMFileRequest r, @NonNull TranMethod method, @NonNull IMFileTask task) {

        if (r instanceof ITcpUploadRequest && task instanceof FileTaskInfoV5) {
            // UploadRequestV5 uses its file key, which matches the key prepare saved under. Other
            // TCP uploads fall back to the task's request id.
            String key = r instanceof UploadRequestV5 ? ((UploadRequestV5) r).getFilekey() : task.getRequestId();
            updateExpiredDay(key,task.getExpiredDay());
        }
    }

    /**
     * 保存文件状态
     *
     * @param fileKey
     * @param filePath
     * @param size
     * @param md5
     */
    public void saveFileState(String fileKey, String filePath, long size, String md5) {
        try {
            // An existing row is updated in place, and otherwise a new row is created. Each call
            // overwrites md5, path, size, key and name. The name is the last path segment, so
            // /data/a/b.jpg gives b.jpg. A null path makes the File constructor throw; the
            // exception is caught and nothing is saved.
            IMFileStateInfo fileState = FileSDK.getDBHelper().queryForId(fileKey);
            if (fileState == null) {
                fileState = new IMFileStateInfo();
            }
            fileState.setMd5(md5);
            fileState.setFilePath(filePath);
            fileState.setFileSize(size);
            fileState.setFileKey(fileKey);
            fileState.setFileName(new File(filePath).getName());
            FileSDK.getDBHelper().createOrUpdate(fileState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新错误码，t 为 null 时清除错误码
     *
     * @param fileKey
     */
    public void updateErrorState(String fileKey, Throwable t) {
        try {
            // With no row, a remote exception creates a row that holds only the key and the remote
            // code. Any other throwable, or a null t, does nothing. With an existing row, a null t
            // sets 0, IMFileRemoteException sets its code, and any other throwable sets -1.
            IMFileStateInfo stateInfo = FileSDK.getDBHelper().queryForId(fileKey);
            if (stateInfo == null) {
                if (t instanceof IMFileRemoteException) {
                    IMFileStateInfo errorInfo = new IMFileStateInfo();
                    errorInfo.setFileKey(fileKey);
                    errorInfo.setErrorCode(((IMFileRemoteException) t).getCode());
                    FileSDK.getDBHelper().createOrUpdate(errorInfo);
                } else {
                    return;//本地错误，不更新状态
                }
            } else {
                if (t == null) {
                    //清除错误
                    if (stateInfo != null) {//清除上一次的异常码
                        stateInfo.setErrorCode(0);
                        FileSDK.getDBHelper().createOrUpdate(stateInfo);
                    }
                } else {//保存最新异常
                    if (t instanceof IMFileRemoteException) {
                        stateInfo.setErrorCode(((IMFileRemoteException) t).getCode());
                        FileSDK.getDBHelper().createOrUpdate(stateInfo);
                    } else {//本地用-1表示
                        stateInfo.setErrorCode(-1);
                        FileSDK.getDBHelper().createOrUpdate(stateInfo);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
