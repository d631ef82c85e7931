/*
 * Builds a group avatar stream for Glide from a TeamInfo looked up by the uri's id parameter. If
 * the team's head info is an http URL, that image is downloaded over OkHttp; otherwise, or if that
 * download throws, up to four member avatars are loaded through UserUriFetcher, each failed one
 * replaced by a generated text bitmap, and FileCacheUtils combines them into one bitmap returned
 * as a stream. onCancel sets a flag that is checked between the slow steps, so a canceled request
 * ends with an exception instead of finishing the work.
 */
package com.branoro.glide.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.util.SizeUtils;
import com.branoro.glide.FileCacheUtils;
import com.branoro.glide.McUri;
import com.branoro.model.OrganizationUser;

import app.eventbus.im.api.manager.GroupManagerProvider;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.apache.commons.io.IOUtils;

public class DefaultGroupAvatarInterceptor implements AvatarInterceptor<TeamInfo> {

    /**
     * Holds the http head-image download so onCancel and cleanup can reach it; stays null when
     * that path is never taken.
     */
    public OkHttpStreamFetcher fetcher;

    /**
     * Set by onCancel and polled during fetchDataStream; nothing resets it to false.
     */
    public boolean canceled;

    @Override
    public void onDataFetchSuccess(@NonNull Context context, @NonNull Uri uri, @NonNull TeamInfo data) {

    }

    @Override
    public void onDataFetchFailed(@NonNull Context context, @NonNull Uri uri, @NonNull Throwable t) {

    }

    @Override
    public void onCancel() {
        canceled = true;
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
    public Future<TeamInfo> fetchDataSource(@NonNull Context context, @NonNull Uri uri) {
        String teamId = uri.getQueryParameter("id");
        // A missing or empty id fails before any lookup is started.
        if (TextUtils.isEmpty(teamId)) {
            throw new IllegalArgumentException("TeamId cannot be null");
        }
        // toFuture subscribes at once and no scheduler is applied, so getTeam runs on the calling
        // thread before the Future is returned.
        Callable<TeamInfo> callable = () -> GroupManagerProvider.get().getTeam(teamId, DataFetchType.LOCAL_REMOTE, false);
        return Observable.fromCallable(callable).toFuture();
    }

    @NonNull
    @Override
    public InputStream fetchDataStream(@NonNull Priority priority, @NonNull Context context, @NonNull Uri uri, @NonNull TeamInfo data, @NonNull Options options) throws Throwable {
        // Only head info starting with http is treated as a downloadable image; anything else goes
        // straight to the member composite.
        if (!TextUtils.isEmpty(data.getHeadinfo()) && data.getHeadinfo().startsWith("http")) {
            if (canceled) {
                throw new IllegalArgumentException("request has been canceled");
            }
            fetcher = new OkHttpStreamFetcher(OkHttpUrlLoader.Factory.getInternalClient(), new GlideUrl(data.getHeadinfo()), options);
            try {
                return fetcher.fetchStream(priority);
            } catch (Exception e) {
                MLog.e(e);
            }
        }
        ArrayList<String> topAccounts = data.getTopAccount();
        ArrayList<String> topAppkeys = data.getTopAppkey();
        // A null member list throws, while an empty one simply yields no member bitmaps.
        if (null == topAccounts) throw new IllegalArgumentException("TopAccount cannot be null");
        InputStream is = null;
        int avatarWidth = SizeUtils.dp2px(context, 50.0F);
        List<Bitmap> list = new ArrayList<>(4);
        // At most the first four accounts are used: six members give four tiles, two members give
        // two; empty account entries are skipped and add no tile.
        for (int i = 0, len = Math.min(4, topAccounts.size()); i < len; i++) {
            if (canceled) {
                break;
            }
            String account = topAccounts.get(i);
            if (!TextUtils.isEmpty(account)) {
                // Appkeys are matched by index, and a missing or shorter appkey list gives null
                // for that member.
                String appkey = null == topAppkeys || i >= topAppkeys.size() ? null : topAppkeys.get(i);
                OrganizationUser user = new OrganizationUser();
                user.setUid(account);
                user.setAppkey(appkey);
                try {
                    UserUriFetcher fetcher = new UserUriFetcher(context, McUri.toUserUri(user).build(), options);
                    is = fetcher.fetchData(priority);
                    // Once canceled, the fetched stream is not decoded and nothing is added for
                    // this member.
                    if (!canceled) {
                        Bitmap avatar = BitmapFactory.decodeStream(is);
                        if (null != avatar) {
                            list.add(avatar);
                        } else {
                            // A null decode is turned into an exception so the catch below adds
                            // the text fallback for this member.
                            throw new IllegalArgumentException();
                        }
                    }
                } catch (Exception e) {
                    // Any failure for one member is replaced with a text bitmap of the same width,
                    // so one bad avatar does not fail the whole group.
                    list.add(FileCacheUtils.getTextBitmap(context, user, avatarWidth));
                } finally {
                    IOUtils.closeQuietly(is);
                }
            }
        }
        if (canceled) {
            throw new IllegalArgumentException("request has been canceled");
        }
        int padding = SizeUtils.dp2px(context, 5.0F);
        int outLine = SizeUtils.dp2px(context, 2.0F);
        int outLineColor = 0xffdfe3e6;
        try {
            // group_color is parsed as a signed decimal integer; a missing or unparsable value
            // keeps the default outline color.
            outLineColor = uri.getQueryParameter("group_color") == null ? outLineColor : Integer.valueOf(uri.getQueryParameter("group_color"));
        } catch (Exception e) {
        }
        // Tiles use a 50dp width, 5dp padding and a 2dp outline, each converted to pixels above.
        Bitmap bitmap = FileCacheUtils.getAvatar(list, avatarWidth, padding, outLine, outLineColor);

        // Checked again after drawing, since a cancel can arrive while the bitmaps are being
        // combined.
        if (canceled) {
            throw new IllegalArgumentException("request has been canceled");
        }
        return FileCacheUtils.bitmapToStream(bitmap);
    }

    @NonNull
    @Override
    public InputStream fetchErrorStream(@NonNull Priority priority, @NonNull Context context, @NonNull Uri uri, @Nullable TeamInfo data, @NonNull Throwable t) throws Throwable {
        // No fallback image is made here; the original failure is rethrown to the caller.
        throw t;
    }
}
