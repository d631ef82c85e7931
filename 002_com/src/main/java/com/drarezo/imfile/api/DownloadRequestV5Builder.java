package com.drarezo.imfile.api;

import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.db.IMFileStateInfo;
import com.drarezo.imfile.api.listenter.IDownloadListener;
import com.drarezo.imfile.api.model.Bucket;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.From;
import com.drarezo.imfile.type.TranMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import app.file.transfer.FilePathBuilder;
import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file (or one of its thumbnails, "#tn&lt;level&gt;" added to its key) of the V5
 * file server to its local path: the given one, or the message file path of the request id.
 */
public class DownloadRequestV5Builder extends RequestV5Builder {
    private final String fileKey;
    private String filePath;
    private int thum;
    private IDownloadListener listener;

    public DownloadRequestV5Builder(From from, String fileKey) {
        super(from, null);
        this.fileKey = fileKey;
    }

    public DownloadRequestV5Builder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadRequestV5Builder filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * Saves the file under this name in the download directory.
     */
    public DownloadRequestV5Builder fileName(String fileName) {
        if (fileName != null) {
            String dir = FileSDK.getOption().downloadDir;
            this.filePath = dir == null ? null : new File(dir, fileName).getPath();
        }
        return this;
    }

    public DownloadRequestV5Builder bucket(Bucket bucket) {
        this.bucket = bucket;
        return this;
    }

    public DownloadRequestV5Builder thum(int level) {
        this.thum = level;
        return this;
    }

    public DownloadRequestV5Builder listener(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public String getId() {
        return FilePathBuilder.appendThumbSuffix(fileKey, thum);
    }

    @Override
    public String getFilePath() {
        return filePath != null ? filePath : ImMessageFileHelper.filePath(getId());
    }

    @Override
    public Observable<IMFileEvent> get() {
        return wrap(Observable.create(emitter -> {
            String id = getId();
            IMFileTask task = new IMFileTask(id, getFilePath());
            Call call = register(id, signed("file/v5/app/download", id).get().build());
            File target = new File(task.getFilePath());
            // a part file of its own: two downloads of one file at once (a delayed one is
            // subscribed twice) must not write into each other's, and the rename replaces the file
            File part = new File(target.getPath() + "." + UUID.randomUUID() + ".part");
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("download " + id + " failed: HTTP " + response.code());
                }
                task.setFileSize(body.contentLength());
                if (listener != null) listener.onStart(id, this, task);
                File dir = target.getParentFile();
                if (dir != null) dir.mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        task.setProgress(task.getProgress() + n);
                        if (listener != null) listener.onProcess(id, this, task);
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("can't write " + target);
                }
                task.setFileSize(target.length());
                IMFileStateInfo info = new IMFileStateInfo();
                info.setFileKey(id);
                info.setFilePath(target.getPath());
                info.setFileName(target.getName());
                info.setFileSize(target.length());
                try {
                    FileSDK.getDBHelper().createOrUpdate(info);
                } catch (Exception e) {
                    // the file is there; only its record is missing
                }
                setDoneTimestamp(System.currentTimeMillis());
                if (listener != null) listener.onSuccess(id, this, task);
                emitter.onNext(new IMFileEvent.Builder().buildDoneEvent(this, TranMethod.DOWNLOAD, task).build());
            } catch (IOException e) {
                part.delete();
                if (call.isCanceled()) {
                    if (listener != null) listener.onCancel(id, this);
                    emitter.onNext(new IMFileEvent.Builder().buildCancelEvent(this, TranMethod.DOWNLOAD).build());
                } else {
                    if (listener != null) listener.onError(id, this, e);
                    emitter.onNext(new IMFileEvent.Builder().buildErrorEvent(this, TranMethod.DOWNLOAD, e).build());
                }
            } finally {
                unregister(id);
            }
            emitter.onComplete();
        }));
    }
}
