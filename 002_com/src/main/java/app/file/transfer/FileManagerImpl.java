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
    public void cancel(String s) {
        TcpSessionManager.cancel(s);
    }

    @Override
    public void cancelByTag(Object o) {
        TcpSessionManager.cancelByTag(o);
    }

    @Override
    public void cancelDownload(String s) {
        TcpSessionManager.cancelDownload(s);
    }

    @Override
    public boolean copy(List<Integer> list, List<String> list1, List<String> list2) {
        int id = ProfileUtil.nextRequestId();
        try {
            // Sends the copy request on subscribe and waits up to 5 seconds for the result with the same id
            return EventBus2.getInstance()
                    .ofType(CopyResult.class)
                    .doOnSubscribe(disposable -> {
                        CopyNotifier.notifyCopy(id, list, list1, list2);
                    })
                    .filter(copyResult -> copyResult.requestId == id)
                    .timeout(5, TimeUnit.SECONDS)
                    .blockingFirst().success;
        } catch (Exception e) {
            AppLogger.getInstance().error(e);
            return false;
        }
    }

    @Override
    public DownloadRequestBuilder download(String s, Object o) {
        return new DownloadRequestBuilder(s, o);
    }

    @Override
    public DownloadRequestV5Builder downloadV5(From from, String s, Object o) {
        return new DownloadRequestV5Builder(from, s).tag(o);
    }

    @Override
    public IMFileStateInfo fetchFileInfoByFileKey(String fileKey) {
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
        try {
            return FileSDK.getDBHelper().queryForId(fileKey);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getErrorCode(String s) {
        try {
            return FileSDK.getDBHelper().queryForId(s).getErrorCode();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public HttpDownloadRequest getHttpDownloadRequest(From from, String s, String s1) {
        return getHttpDownloadRequest(from, s, s1, 0);
    }

    @Override
    public HttpUploadRequest getHttpUploadRequest(From from, String s) {
        return getHttpUploadRequest(from, s, false);
    }

    @Override
    public String httpDownload(From from, String s, String s1) throws Exception {
        HttpDownloadRequest httpDownloadRequest = getHttpDownloadRequest(from, s, s1);
        return FileSDK.getHttpDownloader().download(httpDownloadRequest);
    }

    @Override
    public String httpUpload(From from, String s, boolean b) throws Exception {
        HttpUploadRequest httpUploadRequest = getHttpUploadRequest(from, s, b);
        return FileSDK.getHttpUploader().upload(httpUploadRequest);
    }

    @Override
    public boolean isProcess(String s) {
        return TaskInfoStore.isProcessing(s);
    }

    @Override
    public boolean isWaiting(String s) {
        return TaskInfoStore.isWaiting(s);
    }

    @Override
    public UploadRequestBuilder upload(String s, String s1, Object o) {
        return new UploadRequestBuilder(s, s1, o);
    }

    @Override
    public UploadRequestV5Builder uploadV5(From from, File file, Object o) {
        return new UploadRequestV5Builder(from, file.getAbsolutePath(), o);
    }

    @Override
    public UploadRequestV5Builder uploadVideoV5(From from, File file, File file1, Object o) {
        UploadRequestVideoV5Builder builder = new UploadRequestVideoV5Builder(from, file.getAbsolutePath(), o);
        builder.setCoverFilePath(file1.getAbsolutePath());
        return builder;
    }

    @Override
    public DownloadRequestBuilder download(String s) {
        return new DownloadRequestBuilder(s);
    }

    @Override
    public HttpDownloadRequest getHttpDownloadRequest(From from, String s, String s1, int i) {
        Bucket bucket = FileSDK.getBucket(from);
        int time = TcpSessionManager.currentAccessTime();
        String thumbKey = FilePathBuilder.appendThumbSuffix(s, i);
        Map<String, String> map = new HashMap<>();
        map.put("X-BID", bucket.id);
        map.put("X-BR", bucket.role);
        map.put("X-ACCESS-TIME", "" + time);
        map.put("X-SIGN", McFileMD5.getStrMd5(bucket.id + bucket.salt + bucket.role + thumbKey + time));
        map.put("X-KEY", thumbKey);
        HttpDownloadRequest downloadRequest = new HttpDownloadRequest();
        downloadRequest.setFrom(from);
        downloadRequest.setFileKey(s);
        downloadRequest.setHeader(map);
        downloadRequest.setFileName(s1);
        downloadRequest.setThum(true);
        downloadRequest.setUrl(FileSDK.HTTP_HOST + "file/v5/app/download");
        return downloadRequest;
    }

    @Override
    public HttpUploadRequest getHttpUploadRequest(From from, String s, boolean b) {
        Bucket bucket = FileSDK.getBucket(from);
        int time = TcpSessionManager.currentAccessTime();
        File file = new File(s);
        String md5 = McFileMD5.fileMd5(file);
        String key = FilePathBuilder.buildUploadKey(s, md5);
        long fileSize = file.length();

        Map<String, String> map = new HashMap<>();
        map.put("X-BID", bucket.id);
        map.put("X-BR", bucket.role);
        map.put("X-ACCESS-TIME", "" + time);
        map.put("X-SIGN", McFileMD5.getStrMd5(bucket.id + bucket.salt + bucket.role + key + time));
        map.put("X-KEY", key);
        map.put("X-MD5", md5);
        map.put("X-SIZE", "" + fileSize);
        map.put("X-USER", FileSDK.getUsername());
        if (b) {
            map.put("X-ACTION", "tn1");
        }
        HttpUploadRequest uploadRequest = new HttpUploadRequest();
        uploadRequest.setFilePath(s);
        uploadRequest.setFrom(from);
        uploadRequest.setUrl(FileSDK.HTTP_HOST + "file/v5/app/uploadfile");
        uploadRequest.setFileKey(key);

        uploadRequest.setHeader(map);
        return uploadRequest;
    }

    @Override
    public UploadRequestBuilder upload(String s, String s1) {
        return new UploadRequestBuilder(s, s1);
    }

    @Override
    public UploadRequestV5Builder uploadV5(From from, String s, Object o) {
        return new UploadRequestV5Builder(from, s, o);
    }

    @Override
    public DownloadRequestV5Builder downloadV5(From from, String s, String s1, Object o) {
        return new DownloadRequestV5Builder(from, s).fileName(s1).tag(o);
    }

    @NonNull
    @Override
    public List<String> copy(List<Integer> list, List<String> list1, String s) {
        int id = ProfileUtil.nextRequestId();
        try {
            List<String> newFilePathList = new ArrayList<>();
            for (String path : list1) {
                if (!ImTextUtils.isEmpty(path)) {
                    String[] def = path.split("/");
                    String finalName = def[def.length - 1];
                    String pp = def[def.length - 2];
                    newFilePathList.add(FilePathBuilder.buildFormattedPath(s, System.currentTimeMillis(), pp, finalName));
                }
            }
            if (!EventBus2.getInstance()
                    .ofType(CopyResult.class)
                    .doOnSubscribe(disposable -> {
                        CopyNotifier.notifyCopy(id, list, list1, newFilePathList);
                    })
                    .filter(copyResult -> copyResult.requestId == id)
                    .timeout(5, TimeUnit.SECONDS)
                    .blockingFirst().success) {
                return Collections.emptyList();
            }
            return newFilePathList;
        } catch (Exception e) {
            AppLogger.getInstance().error(e);
            return Collections.emptyList();
        }
    }
}
