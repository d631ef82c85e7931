/*
 * Glide DataFetcher for group avatar uris that hands each step to an AvatarInterceptor for
 * TeamInfo. loadData first waits on the interceptor's team lookup, then asks it for an image
 * stream; if either step throws, the interceptor's error stream is used unless the lookup Future
 * was canceled, and anything still thrown reaches Glide through onLoadFailed. cancel cancels the
 * Future and notifies the interceptor, and cleanup closes the delivered stream; both run the
 * interceptor work on a background thread.
 */
package com.branoro.glide.model;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.log.MLog;
import com.drarezo.util.StringUtils;
import com.drarezo.util.ThreadUtils;

import java.io.InputStream;
import java.util.concurrent.Future;

import org.apache.commons.io.IOUtils;

public class GroupUriFetcher implements DataFetcher<InputStream> {

    public final Context context;

    public final Uri uri;

    public final Options options;

    public AvatarInterceptor<TeamInfo> interceptor;

    public Future<TeamInfo> future;

    public InputStream stream;

    public GroupUriFetcher(Context context, Uri uri, @NonNull Options options) {
        this.context = context;
        this.uri = uri;
        this.options = options;
        //默认群头像， 可通过反射扩展自己的拦截器，若找不到拦截器则使用默认
        try {
            // The interceptor class name comes from a string resource named group_uri_fetcher; a
            // missing resource, unknown class, missing public no-arg constructor or a class that
            // is not an AvatarInterceptor all fall back to the default.
            String interceptor = StringUtils.getStringByName(context, "group_uri_fetcher");
            this.interceptor = (AvatarInterceptor<TeamInfo>) Class.forName(interceptor).getConstructor().newInstance();
        } catch (Exception e) {
            this.interceptor = new DefaultGroupAvatarInterceptor();
        }
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            // Stored so cleanup can close the stream after Glide has read it.
            stream = fetchInputStream(priority);
            callback.onDataReady(stream);
        } catch (Throwable e) {
            // Wrapped because onLoadFailed takes an Exception while the interceptor methods may
            // throw any Throwable.
            callback.onLoadFailed(new Exception(e));
        }
    }

    private InputStream fetchInputStream(@NonNull Priority priority) throws Throwable {
        future = interceptor.fetchDataSource(context, uri);
        try {
            // 加载异常直接抛出去
            TeamInfo data = future.get();
            // future.get blocks this thread until the team lookup ends; a null team is treated as
            // a failure.
            if (null == data) {
                throw new IllegalArgumentException("TeamInfo can not be null");
            }
            try {
                interceptor.onDataFetchSuccess(context, uri, data);
                return interceptor.fetchDataStream(priority, context, uri, data, options);
            } catch (Throwable e) {
                MLog.e("GroupUriFetcher data fetch error:" + e.getMessage());
                return interceptor.fetchErrorStream(priority, context, uri, data, e);
            }
        } catch (Throwable e) {
            // A throw from the inner fetchErrorStream also lands here, so the error stream is
            // requested a second time, now with null data.
            MLog.e("GroupUriFetcher load data error:" + e.getMessage());
            // 请求已取消时直接抛出
            if (future.isCancelled()) {
                throw e;
            }
            interceptor.onDataFetchFailed(context, uri, e);
            return interceptor.fetchErrorStream(priority, context, uri, null, e);
        }
    }

    @Override
    public void cleanup() {
        // The reference is copied before the fields are cleared below, so the background task
        // closes the stream from this load.
        final InputStream toClose = stream;
        // Closing and interceptor cleanup run on a cached thread pool, so cleanup returns without
        // waiting for them.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                interceptor.cleanup();
                IOUtils.closeQuietly(toClose);
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {

            }
        });
        // Cleared so a later cancel on this instance does not touch a finished Future.
        future = null;
        stream = null;
    }

    @Override
    public void cancel() {
        if (null != future) {
            // cancel(true) may interrupt a thread still blocked in the lookup; fetchInputStream
            // then sees isCancelled and rethrows.
            future.cancel(true);
        }
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                // For the default interceptor this sets its canceled flag and cancels any running
                // http download, off the caller's thread.
                interceptor.onCancel();
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {

            }
        });
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // Reported as REMOTE for every load, even when the result was drawn from member tiles or a
        // text fallback.
        return DataSource.REMOTE;
    }
}
