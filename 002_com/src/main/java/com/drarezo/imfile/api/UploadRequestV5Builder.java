package com.drarezo.imfile.api;

import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.listenter.IUploadListener;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.From;
import com.drarezo.imfile.type.TranMethod;

import java.io.File;
import java.io.IOException;

import app.file.transfer.FilePathBuilder;
import app.upload.key.FileKeyCalculator;
import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file to the V5 file server under a new key ("/chat/a/&lt;user&gt;/&lt;time&gt;/
 * &lt;md5 of name&gt;/&lt;md5 of content&gt;"); the key is the request id that the listener
 * hears from onStart on, and what a message then carries as its fileKey.
 */
public class UploadRequestV5Builder extends RequestV5Builder {
    /**
     * Uploads run side by side, but their listeners hear them one call at a time: the uploads of
     * one message (a video's cover and clip) each rewrite that message's body when they end.
     */
    private static final Object CALLBACKS = new Object();
    private final String filePath;
    protected IUploadListener listener;
    private String key;

    public UploadRequestV5Builder(From from, String filePath, Object tag) {
        super(from, tag);
        this.filePath = filePath;
    }

    public UploadRequestV5Builder listener(IUploadListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public String getId() {
        return key != null ? key : filePath;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public Observable<IMFileEvent> get() {
        return wrap(Observable.create(emitter -> {
            File file = new File(filePath);
            String md5 = FileKeyCalculator.calculate(filePath);
            if (md5 == null) {
                IOException e = new IOException("can't read " + filePath);
                synchronized (CALLBACKS) {
                    if (listener != null) listener.onError(filePath, this, e);
                }
                emitter.onNext(new IMFileEvent.Builder().buildErrorEvent(this, TranMethod.UPLOAD, e).build());
                emitter.onComplete();
                return;
            }
            key = FilePathBuilder.buildUploadKey(filePath, md5);
            IMFileTask task = new IMFileTask(key, filePath);
            task.setMd5(md5);
            task.setFileSize(file.length());
            synchronized (CALLBACKS) {
                if (listener != null) listener.onStart(key, this, task);
            }
            Call call = register(key, signed("file/v5/app/uploadfile", key)
                    .header("X-MD5", md5)
                    .header("X-SIZE", String.valueOf(file.length()))
                    .header("X-USER", String.valueOf(FileSDK.getUsername()))
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("upload " + key + " failed: HTTP " + response.code());
                }
                String expire = response.header("X-EXPIRED-DAY");
                if (expire != null) task.setExpiredDay(Long.parseLong(expire));
                task.setProgress(file.length());
                setDoneTimestamp(System.currentTimeMillis());
                synchronized (CALLBACKS) {
                    if (listener != null) listener.onProcess(key, this, task);
                    if (listener != null) listener.onSuccess(key, this, task);
                }
                emitter.onNext(new IMFileEvent.Builder().buildDoneEvent(this, TranMethod.UPLOAD, task).build());
            } catch (IOException e) {
                synchronized (CALLBACKS) {
                    if (call.isCanceled()) {
                        if (listener != null) listener.onCancel(key, this);
                        emitter.onNext(new IMFileEvent.Builder().buildCancelEvent(this, TranMethod.UPLOAD).build());
                    } else {
                        if (listener != null) listener.onError(key, this, e);
                        emitter.onNext(new IMFileEvent.Builder().buildErrorEvent(this, TranMethod.UPLOAD, e).build());
                    }
                }
            } finally {
                unregister(key);
            }
            emitter.onComplete();
        }));
    }
}
