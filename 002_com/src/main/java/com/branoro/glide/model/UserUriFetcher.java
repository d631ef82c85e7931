/*
 * Loads a user avatar stream through an AvatarInterceptor. The interceptor class is named by the
 * "user_uri_fetcher" string resource and built through its no-argument constructor, with
 * DefaultUserAvatarInterceptor as the fallback. fetchData waits on the interceptor's user future,
 * then asks it for the data stream. A failure after the user is known yields the interceptor's
 * error stream for that user. A failure in getting the user yields an error stream with a null
 * user, unless the future was cancelled, in which case the error is rethrown.
 */
package com.branoro.glide.model;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.drarezo.log.MLog;
import com.drarezo.util.StringUtils;
import com.branoro.model.OrganizationUser;

import java.io.InputStream;
import java.util.concurrent.Future;

import org.apache.commons.io.IOUtils;

public class UserUriFetcher implements DataFetcher<InputStream> {
    public final Context context;
    public final Uri uri;
    public final Options options;
    public Future<OrganizationUser> userFuture;
    public InputStream stream;
    public AvatarInterceptor<OrganizationUser> interceptor;

    public UserUriFetcher(@NonNull Context context, @NonNull Uri uri, @NonNull Options options) {
        this.context = context;
        this.uri = uri;
        this.options = options;
        try {
            // Any failure here, such as a missing resource, an unknown class or no public
            // no-argument constructor, falls back to the default interceptor.
            interceptor = (AvatarInterceptor<OrganizationUser>) Class.forName(StringUtils.getStringByName(context, "user_uri_fetcher")).getConstructor().newInstance();
        } catch (Exception e) {
            interceptor = new DefaultUserAvatarInterceptor();
        }
    }

    @Override
    public void loadData(@NonNull Priority priority, @SuppressWarnings("NullableProblems") @NonNull DataCallback<? super InputStream> callback) {
        try {
            stream = fetchData(priority);
            callback.onDataReady(stream);
        } catch (Throwable e) {
            MLog.e(e);
            // The Throwable is wrapped because onLoadFailed takes an Exception.
            callback.onLoadFailed(new Exception(e));
        }
    }

    public InputStream fetchData(@NonNull Priority priority) throws Throwable {
        userFuture = interceptor.fetchDataSource(context, uri);
        OrganizationUser user = null;
        try {
            // get blocks without a timeout until the interceptor's future completes or is
            // cancelled.
            user = userFuture.get();
            if (user == null) {
                throw new IllegalArgumentException("User can not be null");
            }
            try {
                interceptor.onDataFetchSuccess(context, uri, user);
                return interceptor.fetchDataStream(priority, context, uri, user, options);
            } catch (Throwable throwable) {
                MLog.e("UserUriFetcher data fetch error:" + throwable.getMessage());
                return interceptor.fetchErrorStream(priority, context, uri, user, throwable);
            }
        } catch (Throwable throwable) {
            MLog.e("UserUriFetcher load data error:" + throwable.getMessage());
            // A cancelled load is rethrown to loadData, which reports it as a failure instead of
            // producing an error stream.
            if (userFuture.isCancelled()) {
                throw throwable;
            }
            interceptor.onDataFetchFailed(context, uri, throwable);
            return interceptor.fetchErrorStream(priority, context, uri, null, throwable);
        }
    }

    @Override
    public void cleanup() {
        // run is called rather than start, so the interceptor cleanup and the stream close finish
        // on the calling thread before the fields are nulled.
        new Thread(() -> {
            interceptor.cleanup();
            IOUtils.closeQuietly(stream);
        }).run();
        userFuture = null;
        stream = null;
    }

    @Override
    public void cancel() {
        if (userFuture != null) {
            userFuture.cancel(true);
        }
        // The future is cancelled first, then onCancel runs on the calling thread, because run is
        // used rather than start.
        new Thread(() -> interceptor.onCancel()).run();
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
}
