/*
 * Caches one splash advertisement in the default McPreferences. refreshStartAdvertisement fetches
 * the start-page list, downloads the first media file through Glide, and stores its title, URL,
 * link, time window, stay duration and skip flag; an empty list clears those keys. The static
 * readers return the stored values. inExpriedTime decides whether the ad may show now, and
 * setCurrentAdShowEveryday records a per-day marker tied to the ad URL so it shows at most once a
 * day.
 */
package com.branoro.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.util.McPreferences;
import com.branoro.commonui.util.MD5Util;
import com.branoro.glide.GlideApp;
import com.branoro.map.sdk.model.AdPage;
import com.branoro.map.sdk.rest.result.MapObserver;

import app.eventbus.rx.transformer.ResultTransformer;
import app.eventbus.provider.ChatProvider;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

public class SplashAdBean {

    public static final String KEY_AD_TITLE = "current_ad_title";
    public static final String KEY_AD_URL = "current_ad_url";
    public static final String KEY_AD_LINK = "current_ad_link";
    public static final String KEY_START_TIME = "current_start_time";
    public static final String KEY_STAY_DURATION = "current_stay_duration";
    public static final String KEY_AD_SKIP = "current_ad_skip";
    public static final String KEY_EXPIRED_TIME = "current_expired_time";
    /**
     * Holds "<today>-<MD5 of ad URL>" for the last day the current ad was shown.
     */
    public static final String KEY_AD_SHOW_EVERYDAY = "current_ad_show_everyday";

    public static String url() {
        return McPreferences.Companion.getDefault().getString(KEY_AD_URL, null);
    }

    public static String link() {
        return McPreferences.Companion.getDefault().getString(KEY_AD_LINK, null);
    }

    public static int duration() {
        return McPreferences.Companion.getDefault().getInt(KEY_STAY_DURATION, 0);
    }

    public static String title() {
        return McPreferences.Companion.getDefault().getString(KEY_AD_TITLE, null);
    }


    public static boolean canSkip() {
        return McPreferences.Companion.getDefault().getBoolean(KEY_AD_SKIP, false);
    }

    public static long getStartTime() {
        return McPreferences.Companion.getDefault().getLong(KEY_START_TIME, 0);
    }

    public static long getExpiredTime() {
        return McPreferences.Companion.getDefault().getLong(KEY_EXPIRED_TIME, 0);
    }

    /**
     * Both bounds are strict, and with the default 0 for an unset expiry the result is false. It
     * is also false once today's marker matches the current URL.
     */
    public static boolean inExpriedTime() {
        long currTime = System.currentTimeMillis();
        return getStartTime() < currTime && currTime < getExpiredTime() && !isShownToday();
    }

    public static boolean isShownToday() {
        String lastShownDate = McPreferences.Companion.getDefault().getString(KEY_AD_SHOW_EVERYDAY, null);
        // Because the marker includes the URL hash, a new ad URL counts as not yet shown even on a
        // day when another ad was shown.
        return TextUtils.equals(lastShownDate, getTodayDate() + "-" + MD5Util.getMd5(url()));
    }

    public static String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        // Joins the year, the zero-based month and the day of the year with no separator; the
        // value serves only as an equality key for isShownToday.
        return String.valueOf(calendar.get(Calendar.YEAR)) + String.valueOf(calendar.get(Calendar.MONTH)) + String.valueOf(calendar.get(Calendar.DAY_OF_YEAR));
    }

    public static void setCurrentAdShowEveryday() {
        String adUrl = url();
        // With no stored URL no marker is written, so isShownToday cannot match later.
        if (!TextUtils.isEmpty(adUrl)) {
            McPreferences.Companion.getDefault().putString(KEY_AD_SHOW_EVERYDAY, getTodayDate() + "-" + MD5Util.getMd5(adUrl));
        }
    }

    public static void refreshStartAdvertisement(@NonNull ChatProvider provider) {
        // Requests on an IO thread; the provider lifecycle binding drops the result once the
        // provider ends.
        MamSdk.restClient()
                .getStartPage()
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .compose(provider.bindToLifecycle())
                .subscribe(new MapObserver<Result<List<AdPage.Advertisement>>>() {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public boolean showToast(Throwable throwable) {
                        // Failures only reach onFailed's log; no toast is shown.
                        return false;
                    }

                    @Override
                    public void onSuccess(Result<List<AdPage.Advertisement>> listResult) throws Exception {
                        // Only the first advertisement and its first media are used.
                        if (null != listResult.getData() && listResult.getData().size() != 0) {
                            AdPage.Advertisement advertisement = listResult.getData().get(0);
                            // An advertisement without media leaves the previously stored keys
                            // untouched.
                            if (null != advertisement && null != advertisement.getMedias() && advertisement.getMedias().size() > 0) {
                                AdPage.Media media = advertisement.getMedias().get(0);
                                // Blocks until the file is downloaded, so the image is cached
                                // before the URL is saved; if the download throws, none of the
                                // keys below are written.
                                GlideApp.with(provider.getContext().getApplicationContext()).asFile().load(media.getUrl()).submit().get();
                                McPreferences.Companion.getDefault().putString(KEY_AD_TITLE, advertisement.getTitle());
                                McPreferences.Companion.getDefault().putString(KEY_AD_URL, media.getUrl());
                                McPreferences.Companion.getDefault().putString(KEY_AD_LINK, media.getLink());
                                // Start and end times arrive as strings and are parsed as longs; a
                                // non-numeric value throws here, after the title, URL and link are
                                // already saved.
                                McPreferences.Companion.getDefault().putLong(KEY_START_TIME, Long.parseLong(advertisement.getStartTime()));
                                McPreferences.Companion.getDefault().putInt(KEY_STAY_DURATION, advertisement.getStayDuration());
                                McPreferences.Companion.getDefault().putBoolean(KEY_AD_SKIP, advertisement.isJump());
                                McPreferences.Companion.getDefault().putLong(KEY_EXPIRED_TIME, Long.parseLong(advertisement.getEndTime()));
                            }
                        } else {
                            // An empty or null list clears every key, which makes inExpriedTime
                            // false.
                            McPreferences.Companion.getDefault().putString(KEY_AD_URL, null);
                            McPreferences.Companion.getDefault().putString(KEY_AD_TITLE, null);
                            McPreferences.Companion.getDefault().putString(KEY_AD_LINK, null);
                            McPreferences.Companion.getDefault().putLong(KEY_START_TIME, 0);
                            McPreferences.Companion.getDefault().putInt(KEY_STAY_DURATION, 0);
                            McPreferences.Companion.getDefault().putBoolean(KEY_AD_SKIP, false);
                            McPreferences.Companion.getDefault().putLong(KEY_EXPIRED_TIME, 0);
                        }
                    }
                });
    }
}
