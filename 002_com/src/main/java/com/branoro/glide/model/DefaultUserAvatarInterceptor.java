/*
 * Supplies a user avatar stream to Glide: the user is looked up in the organization directory by
 * the uri's uid and appkey parameters, then the user's photo URL is downloaded over OkHttp. When
 * the uri has data=true, the user object itself is returned as a JSON stream instead of an image,
 * and a failed lookup in that mode throws from onDataFetchFailed. fetchErrorStream draws a text
 * bitmap from whatever user data is available, so a missing photo or failed download can still
 * produce an image.
 */
package com.branoro.glide.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.Gson;
import com.drarezo.util.SizeUtils;
import com.branoro.core.impl.Organization;
import com.branoro.glide.FileCacheUtils;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;

import java.io.InputStream;
import java.util.concurrent.Future;

import org.apache.commons.io.IOUtils;

/**
 * 默认个人头像拦截器
 */
public class DefaultUserAvatarInterceptor implements AvatarInterceptor<OrganizationUser> {

    /**
     * 通过此类获取头像流
     */
    public OkHttpStreamFetcher fetcher;

    @Override
    public void onDataFetchSuccess(@NonNull Context context, @NonNull Uri uri, @NonNull OrganizationUser data) {
    }

    @Override
    public void onDataFetchFailed(@NonNull Context context, @NonNull Uri uri, @NonNull Throwable t) {
        // Only data mode throws here; for image requests this method ignores the failed lookup.
        if (uri.getBooleanQueryParameter("data", false)) {
            throw new IllegalArgumentException("Fail to get user from organization");
        }
    }

    @Override
    public void onCancel() {
        if (fetcher != null) {
            fetcher.cancel();
        }
    }

    @Override
    public void cleanup() {
        if (fetcher != null) {
            fetcher.cleanup();
        }
    }

    @NonNull
    @Override
    public Future<OrganizationUser> fetchDataSource(@NonNull Context context, @NonNull Uri uri) {
        String uid = uri.getQueryParameter("uid");
        String appkey = uri.getQueryParameter("appkey");
        if (TextUtils.isEmpty(uid)) {
            // An empty uid fails before any directory request is made; appkey may be null.
            throw new IllegalArgumentException("data source can not be null");
        }
        // toFuture turns the reactive directory lookup into the Future the caller waits on.
        return Organization.getInstance(context).getUser(OrgRequestHeaderBuilder.min(), uid, appkey, null).toFuture();
    }

    @NonNull
    @Override
    public InputStream fetchDataStream(@NonNull Priority priority, @NonNull Context context, @NonNull Uri uri, @NonNull OrganizationUser data, @NonNull Options options) throws Throwable {
        if (uri.getBooleanQueryParameter("data", false)) {
            // Data mode serializes the whole user with Gson, so the caller receives JSON text
            // rather than image bytes.
            return IOUtils.toInputStream(new Gson().toJson(data));
        } else if (TextUtils.isEmpty(data.getPhoto())) {
            // Without a photo URL no download is attempted.
            throw new IllegalArgumentException("User photo can not be null");
        }
        // Kept in the field so onCancel and cleanup act on this download.
        fetcher = new OkHttpStreamFetcher(OkHttpUrlLoader.Factory.getInternalClient(), new GlideUrl(data.getPhoto()), options);
        return fetcher.fetchStream(priority);
    }

    @NonNull
    @Override
    public InputStream fetchErrorStream(@NonNull Priority priority, @NonNull Context context, @NonNull Uri uri, @Nullable OrganizationUser data, @NonNull Throwable t) throws Throwable {
        // 50dp converted to pixels, the same tile width the group interceptor uses.
        int width = SizeUtils.dp2px(context, 50.0F);
        OrganizationUser user = data;
        // When the lookup itself failed there is no user, so a minimal user carrying only the
        // uri's uid is built for the text bitmap.
        if (null == user) { // 加载异常
            user = new OrganizationUser();
            user.setUid(uri.getQueryParameter("uid"));
        }
        Bitmap textBitmap = FileCacheUtils.getTextBitmap(context, user, width);
        return FileCacheUtils.bitmapToStream(textBitmap);
    }

}
