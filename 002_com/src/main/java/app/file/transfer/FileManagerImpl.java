/*
 * Implements both file manager interfaces by passing cancel and status queries to
 * TcpSessionManager and TaskInfoStore, creating transfer request builders, and preparing signed
 * HTTP upload and download requests. Those requests carry bucket headers and an MD5 signature over
 * bucket id, salt, role, key and access time, and httpUpload and httpDownload hand them to the
 * uploader and downloader from FileSDK. The two copy methods send a request through CopyNotifier,
 * then block on EventBus2 until a CopyResult with the same request id arrives or five seconds
 * pass.
 */
package app.file.transfer;

import androidx.annotation.NonNull;

import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.DownloadRequestBuilder;
import com.drarezo.imfile.api.DownloadRequestV5Builder;
import com.drarezo.imfile.api.IMFileManager;
import com.drarezo.imfile.api.IMFileManagerV5;
import com.drarezo.imfile.api.UploadRequestBuilder;
import com.drarezo.imfile.api.UploadRequestV5Builder;
import com.drarezo.imfile.api.UploadRequestVideoV5Builder;
import com.drarezo.imfile.api.model.Bucket;
import com.drarezo.imfile.api.model.FileTaskInfoV5;
import com.drarezo.imfile.api.request.From;
import com.drarezo.imfile.api.request.HttpDownloadRequest;
import com.drarezo.imfile.api.request.HttpUploadRequest;
import com.drarezo.imfile.db.IMFileStateInfo;
import com.drarezo.imfile.utils.McFileMD5;
import com.drarezo.imfile.utils.ProfileUtil;

import app.file.EventBus2;
import tcp.client.CopyNotifier;
import tcp.client.TaskInfoStore;
import tcp.client.TcpSessionManager;

import app.eventbus.im.core.util.AppLogger;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FileManagerImpl implements IMFileManager, IMFileManagerV5 {

    @Override
    public void cancel(String id) {
        // All three cancel methods forward to TcpSessionManager; this class has no fields, so
        // every call works on the session manager's state.
        TcpSessionManager.cancel(id);
    }

    @Override
    public void cancelByTag(Object tag) {
        TcpSessionManager.cancelByTag(tag);
    }

    @Override
    public void cancelDownload(String fileKey) {
        TcpSessionManager.cancelDownload(fileKey);
    }

    @Override
    public boolean copy(List<Integer> bucketIds, List<String> fileKeys, List<String> newKeys) {
        // A new request id lets the filter below pick this call's reply out of the shared
        // CopyResult stream when several copies run at once.
        int id = ProfileUtil.nextRequestId();
        // The calling thread is blocked for up to 5 seconds by blockingFirst.
        try {
            // Sends the copy request on subscribe and waits up to 5 seconds for the result with the same id
            return EventBus2.getInstance()
                    .ofType(CopyResult.class)
                    .doOnSubscribe(disposable -> {
                        // Sending happens inside doOnSubscribe, so nothing is sent until
                        // blockingFirst subscribes.
                        CopyNotifier.notifyCopy(id, bucketIds, fileKeys, newKeys);
                    })
                    .filter(copyResult -> copyResult.requestId == id)
                    .timeout(5, TimeUnit.SECONDS)
                    .blockingFirst().success;
        } catch (Exception e) {
            // Any failure, including the timeout when no matching CopyResult arrives, is logged
            // and reported as false.
            AppLogger.getInstance().error(e);
            return false;
        }
    }

    @Override
    public DownloadRequestBuilder download(String taskId, Object tag) {
        return new DownloadRequestBuilder(taskId, tag);
    }

    @Override
    public DownloadRequestV5Builder downloadV5(From from, String fileKey, Object tag) {
        return new DownloadRequestV5Builder(from, fileKey).tag(tag);
    }

    @Override
    public IMFileStateInfo fetchFileInfoByFileKey(String fileKey) {
        // An in-memory task for the key takes precedence over the database row; its details are
        // copied into a new IMFileStateInfo, and the file name is taken from the last segment of
        // the task's path.
        FileTaskInfoV5 task = TaskInfoStore.getTask(fileKey);
        if (task != null) {
            IMFileStateInfo imFileStateInfo = new IMFileStateInfo();
            imFileStateInfo.setFileKey(fileKey);
            imFileStateInfo.setFilePath(task.getFilePath());
            imFileStateInfo.setFileName(new File(task.getFilePath()).getName());
            imFileStateInfo.setFileSize(task.getFileSize());
            imFileStateInfo.setMd5(task.getMd5());
            return imFileStateInfo;
        }
        // With no in-memory task the stored row is returned; a SQLException is printed and the
        // method returns null.
        try {
            return FileSDK.getDBHelper().queryForId(fileKey);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getErrorCode(String id) {
        try {
            // A SQLException is printed and reported as error code 0.
            return FileSDK.getDBHelper().queryForId(id).getErrorCode();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public HttpDownloadRequest getHttpDownloadRequest(From from, String fileKey, String fileName) {
        // Thumb 0 leaves the key unchanged in appendThumbSuffix, so this is the plain download
        // with no suffix.
        return getHttpDownloadRequest(from, fileKey, fileName, 0);
    }

    @Override
    public HttpUploadRequest getHttpUploadRequest(From from, String filePath) {
        // Without the thumb flag no X-ACTION header is added.
        return getHttpUploadRequest(from, filePath, false);
    }

    @Override
    public String httpDownload(From from, String fileKey, String fileName) throws Exception {
        HttpDownloadRequest httpDownloadRequest = getHttpDownloadRequest(from, fileKey, fileName);
        // The signed request is downloaded synchronously through FileSDK's downloader, and
        // exceptions from it reach the caller.
        return FileSDK.getHttpDownloader().download(httpDownloadRequest);
    }

    @Override
    public String httpUpload(From from, String filePath, boolean thumb) throws Exception {
        HttpUploadRequest httpUploadRequest = getHttpUploadRequest(from, filePath, thumb);
        return FileSDK.getHttpUploader().upload(httpUploadRequest);
    }

    @Override
    public boolean isProcess(String id) {
        return TaskInfoStore.isProcessing(id);
    }

    @Override
    public boolean isWaiting(String id) {
        return TaskInfoStore.isWaiting(id);
    }

    @Override
    public UploadRequestBuilder upload(String filePath, String toId, Object tag) {
        return new UploadRequestBuilder(filePath, toId, tag);
    }

    @Override
    public UploadRequestV5Builder uploadV5(From from, File file, Object tag) {
        // The builder receives the absolute path, so a relative File is resolved against the
        // working directory at this point.
        return new UploadRequestV5Builder(from, file.getAbsolutePath(), tag);
    }

    @Override
    public UploadRequestV5Builder uploadVideoV5(From from, File video, File cover, Object tag) {
        UploadRequestVideoV5Builder builder = new UploadRequestVideoV5Builder(from, video.getAbsolutePath(), tag);
        // The cover path is set on the video builder, which is returned as the plain V5 builder
        // type.
        builder.setCoverFilePath(cover.getAbsolutePath());
        return builder;
    }

    @Override
    public DownloadRequestBuilder download(String taskId) {
        return new DownloadRequestBuilder(taskId);
    }

    @Override
    public HttpDownloadRequest getHttpDownloadRequest(From from, String fileKey, String fileName, int thumb) {
        // The bucket for the source supplies the id, salt and role used in both the headers and
        // the signature.
        Bucket bucket = FileSDK.getBucket(from);
        // The access time is part of the signed string, so the header and the signature must use
        // this same value.
        int time = TcpSessionManager.currentAccessTime();
        // Example: fileKey "k" with thumb 1 becomes "k#tn1"; this suffixed key is signed and sent
        // as X-KEY, while setFileKey below keeps the bare key.
        String thumbKey = FilePathBuilder.appendThumbSuffix(fileKey, thumb);
        Map<String, String> map = new HashMap<>();
        map.put("X-BID", bucket.id);
        map.put("X-BR", bucket.role);
        map.put("X-ACCESS-TIME", "" + time);
        // The signature is the MD5 of id, salt, role, key and time joined in that order; changing
        // the order or any part changes the signature sent.
        map.put("X-SIGN", McFileMD5.getStrMd5(bucket.id + bucket.salt + bucket.role + thumbKey + time));
        map.put("X-KEY", thumbKey);
        HttpDownloadRequest downloadRequest = new HttpDownloadRequest();
        downloadRequest.setFrom(from);
        downloadRequest.setFileKey(fileKey);
        downloadRequest.setHeader(map);
        downloadRequest.setFileName(fileName);
        downloadRequest.setThum(true);
        // The URL is built by plain concatenation, so HTTP_HOST must supply any separating slash.
        downloadRequest.setUrl(FileSDK.HTTP_HOST + "file/v5/app/download");
        return downloadRequest;
    }

    @Override
    public HttpUploadRequest getHttpUploadRequest(From from, String filePath, boolean thumb) {
        Bucket bucket = FileSDK.getBucket(from);
        int time = TcpSessionManager.currentAccessTime();
        File file = new File(filePath);
        // The file is hashed on the calling thread before any request is made, and the hash goes
        // into both the key and the X-MD5 header.
        String md5 = McFileMD5.fileMd5(file);
        // The key contains the current time in milliseconds, so two calls for the same file
        // produce different keys.
        String key = FilePathBuilder.buildUploadKey(filePath, md5);
        // File.length returns 0 for a missing file, and that 0 is then sent as X-SIZE.
        long fileSize = file.length();

        Map<String, String> map = new HashMap<>();
        map.put("X-BID", bucket.id);
        map.put("X-BR", bucket.role);
        map.put("X-ACCESS-TIME", "" + time);
        // Signed the same way as the download, but over the upload key.
        map.put("X-SIGN", McFileMD5.getStrMd5(bucket.id + bucket.salt + bucket.role + key + time));
        map.put("X-KEY", key);
        map.put("X-MD5", md5);
        map.put("X-SIZE", "" + fileSize);
        map.put("X-USER", FileSDK.getUsername());
        // Only thumbnail uploads carry the X-ACTION header.
        if (thumb) {
            map.put("X-ACTION", "tn1");
        }
        HttpUploadRequest uploadRequest = new HttpUploadRequest();
        uploadRequest.setFilePath(filePath);
        uploadRequest.setFrom(from);
        uploadRequest.setUrl(FileSDK.HTTP_HOST + "file/v5/app/uploadfile");
        // The request carries the same key that was signed in the headers.
        uploadRequest.setFileKey(key);

        uploadRequest.setHeader(map);
        return uploadRequest;
    }

    @Override
    public UploadRequestBuilder upload(String filePath, String toId) {
        return new UploadRequestBuilder(filePath, toId);
    }

    @Override
    public UploadRequestV5Builder uploadV5(From from, String filePath, Object tag) {
        return new UploadRequestV5Builder(from, filePath, tag);
    }

    @Override
    public DownloadRequestV5Builder downloadV5(From from, String fileKey, String fileName, Object tag) {
        return new DownloadRequestV5Builder(from, fileKey).fileName(fileName).tag(tag);
    }

    @NonNull
    @Override
    public List<String> copy(List<Integer> bucketIds, List<String> fileKeys, String targetPath) {
        int id = ProfileUtil.nextRequestId();
        try {
            List<String> newFilePathList = new ArrayList<>();
            // Each non-empty key is rebuilt under targetPath from its last two segments. Example:
            // "x/p/n.jpg" gives pp "p" and name "n.jpg", then
            // targetPath/a/<username>/<millis>/p/n.jpg. Empty keys are skipped, so this list can
            // be shorter than fileKeys.
            for (String path : fileKeys) {
                if (!ImTextUtils.isEmpty(path)) {
                    String[] def = path.split("/");
                    // A key with no '/' has no second-to-last segment; the exception this throws
                    // is caught below, and the method returns an empty list.
                    String finalName = def[def.length - 1];
                    String pp = def[def.length - 2];
                    // The time is read once per key, so entries from one call can carry different
                    // millisecond values.
                    newFilePathList.add(FilePathBuilder.buildFormattedPath(targetPath, System.currentTimeMillis(), pp, finalName));
                }
            }
            if (!EventBus2.getInstance()
                    .ofType(CopyResult.class)
                    .doOnSubscribe(disposable -> {
                        // The computed paths are sent as the new keys for the copy.
                        CopyNotifier.notifyCopy(id, bucketIds, fileKeys, newFilePathList);
                    })
                    .filter(copyResult -> copyResult.requestId == id)
                    .timeout(5, TimeUnit.SECONDS)
                    .blockingFirst().success) {
                // A failed copy returns an empty list rather than null, keeping the NonNull
                // contract.
                return Collections.emptyList();
            }
            return newFilePathList;
        } catch (Exception e) {
            // Timeouts, missing replies and path errors all end here as an empty list.
            AppLogger.getInstance().error(e);
            return Collections.emptyList();
        }
    }
}
