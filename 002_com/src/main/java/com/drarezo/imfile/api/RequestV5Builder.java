package com.drarezo.imfile.api;

import com.drarezo.im.api.utils.Md5Util;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.model.Bucket;
import com.drarezo.imfile.api.request.From;
import com.drarezo.imfile.api.request.IMFileRequest;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tcp.client.TcpSessionManager;

/**
 * What the V5 upload and download builders share: the bucket, the signed headers of the file
 * server's HTTP API (FileSDK.HTTP_HOST); running calls are kept by TcpSessionManager, which
 * cancels them by request id or by tag.
 */
public abstract class RequestV5Builder implements IMFileRequest {
    static final OkHttpClient CLIENT = new OkHttpClient();

    protected final From from;
    protected Object tag;
    protected Bucket bucket;
    private long doneTimestamp;

    RequestV5Builder(From from, Object tag) {
        this.from = from;
        this.tag = tag;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public long getDoneTimestamp() {
        return doneTimestamp;
    }

    @Override
    public void setDoneTimestamp(long doneTimestamp) {
        this.doneTimestamp = doneTimestamp;
    }

    protected Bucket bucket() {
        return bucket != null ? bucket : FileSDK.getBucket(from);
    }

    /**
     * X-SIGN is md5(bucket id + salt + role + key + time).
     */
    protected Request.Builder signed(String path, String key) {
        Bucket b = bucket();
        String time = String.valueOf(TcpSessionManager.currentAccessTime());
        return new Request.Builder().url(FileSDK.HTTP_HOST + path)
                .header("X-BID", b.id)
                .header("X-BR", b.role == null ? "" : b.role)
                .header("X-ACCESS-TIME", time)
                .header("X-SIGN", Md5Util.getMd5(b.id + b.salt + b.role + key + time))
                .header("X-KEY", key);
    }

    /**
     * The transfer's result as one event: DONE, ERROR, or CANCEL when cancelled (a caller takes
     * the first event as the result); its listener hears each step before.
     */
    public abstract Observable<IMFileEvent> get();

    /**
     * Runs the transfer in the background; its listener hears each step.
     */
    public void start() {
        get().subscribe(event -> {
        }, error -> {
        });
    }

    protected Observable<IMFileEvent> wrap(Observable<IMFileEvent> transfer) {
        return transfer.subscribeOn(Schedulers.io());
    }

    protected Call register(String requestId, Request request) {
        Call call = CLIENT.newCall(request);
        TcpSessionManager.register(requestId, call, tag);
        return call;
    }

    protected void unregister(String requestId) {
        TcpSessionManager.unregister(requestId);
    }
}
