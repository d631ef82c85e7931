/*
 * Fetches an InputStream for a GlideUrl through OkHttp. loadData goes through fetchStream, which
 * always takes the synchronous path of loadStream. That path builds the request with the URL's
 * headers, fails on a non-2xx status or a missing body, copies any X-Md5 header into the Md5
 * option, and wraps the body with its content length. The asynchronous path runs the same call
 * inside RxJava with RetryHandler retries, waits at most 20 seconds, and also rejects a JSON body.
 * The stream, responseBody, future and call fields are set while loading, and cleanup releases
 * them.
 */
package com.branoro.glide.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;
import com.google.gson.Gson;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;

import app.base.muc.relogin.RetryHandler;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

/**
 * A class that can fetch an {@link InputStream} from a {@link GlideUrl} to http request.
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    /**
     * The default is "". The option changes only when a response carries a non-empty X-Md5 header,
     * and it is set on the options passed to this fetcher.
     */
    public static final Option<String> Md5 = Option.memory("com.drarezo.file.md5", "");
    public final Call.Factory callFactory;
    public final GlideUrl glideUrl;
    public InputStream stream;
    public ResponseBody responseBody;
    public final Options options;
    public Future<InputStream> future;
    public Call call;

    // Public API.
    @SuppressWarnings("WeakerAccess")
    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url, @NonNull Options options) {
        this.callFactory = client;
        this.glideUrl = url;
        this.options = options;
    }

    @Override
    public void loadData(@NonNull Priority priority,
                         @NonNull final DataCallback<? super InputStream> callback) {
        try {
            InputStream result = fetchStream(priority);
            callback.onDataReady(result);
        } catch (Exception e) {
            MLog.e("OkHttpStreamFetcher loadData error:" + e.getMessage());
            callback.onLoadFailed(e);
        }
    }

    /**
     * The byte stream is wrapped together with the length the body reports. The Md5 option is
     * updated as a side effect before the stream is returned.
     */
    private InputStream wrapResponseStream(Response response) {
        String md5 = response.header("X-Md5");
        if (!TextUtils.isEmpty(md5)) {
            options.set(Md5, md5);
        }
        //noinspection ConstantConditions
        long contentLength = Preconditions.checkNotNull(response.body()).contentLength();
        return ContentLengthInputStream.obtain(response.body().byteStream(), contentLength);
    }

    /**
     * The stream is closed quietly, any pending async future is cancelled with interrupt, and the
     * response body is closed. The call itself is not cancelled here.
     */
    @Override
    public void cleanup() {
        IOUtils.closeQuietly(stream);
        if (future != null) {
            future.cancel(true);
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }


    public InputStream fetchStream(Priority priority) throws Exception {
        return loadStream(priority, false);
    }

    public InputStream loadStream(Priority priority, boolean async) throws Exception {
        // Each GlideUrl header is added with addHeader, which appends values, so repeated keys are
        // all sent.
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }


        Request request = requestBuilder.build();
        if (async) {
            // The future's result is also stored in stream, so cleanup can close it. get throws
            // TimeoutException if no attempt, retries included, succeeds within 20000 ms.
            stream = (future = (Observable.fromCallable(new Callable<InputStream>() {
                @Override
                public InputStream call() throws Exception {
                    call = callFactory.newCall(request);
                    Response response = call.execute();
                    responseBody = response.body();
                    if (!response.isSuccessful()) {
                        throw new HttpException(response.code());
                    }
                    if (responseBody == null) {
                        throw new HttpException("empty response body");
                    }

                    MediaType mediaType = responseBody.contentType();
                    // A successful response with an application/json type is treated as an error
                    // result. The body is parsed into Result and checked first, so any error that
                    // check raises surfaces. Otherwise an HttpException naming the content type is
                    // thrown, which RetryHandler may retry.
                    if (mediaType != null && "application".equalsIgnoreCase(mediaType.type()) && "json".equalsIgnoreCase(mediaType.subtype())) {
                        String result = responseBody.string();
                        Result responseResult = new Gson().fromJson(result, Result.class);
                        responseResult.check(true);
                        throw new HttpException("error contentType:" + mediaType.toString());
                    }
                    return wrapResponseStream(response);
                }
            }).retryWhen(new RetryHandler()).toFuture())).get(20000, TimeUnit.MILLISECONDS);
        } else {
            // The synchronous path has no retry, no JSON check and no timeout beyond the client's
            // own.
            call = this.callFactory.newCall(request);
            Response response = call.execute();
            responseBody = response.body();
            if (!response.isSuccessful()) {
                throw new HttpException(response.code());
            }
            if (responseBody == null) {
                throw new HttpException("empty response body");
            }
            stream = wrapResponseStream(response);
        }
        return stream;
    }
}
