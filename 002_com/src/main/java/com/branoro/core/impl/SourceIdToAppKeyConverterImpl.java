/*
 * Maps a user's source id to the app key used for them, falling back to the base app key from the
 * organization context. init stores the context and loads the last mapping saved in MMKV.
 * refreshSourceIdToAppKeyCache downloads a fresh mapping on an IO thread and, when it differs from
 * the saved copy, clears the local user table and cache before replacing the in-memory map and
 * saving the new text. Lookups read appKeyMap and the context, so init must run before toAppKey or
 * getAppKey.
 */
package com.branoro.core.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.util.MMKVExtension;
import com.branoro.IOrgContext;
import com.branoro.api.SourceIdToAppKeyConverter;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRestClient;
import com.branoro.rest.result.OrgObserver;

import app.eventbus.rest.client.RestClientFactory;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceIdToAppKeyConverterImpl implements SourceIdToAppKeyConverter {
    public static final String SOURCE_ID_CACHE_KEY = "sourceid_to_app";
    /**
     * Source id to app key, emptied and refilled by each successful parse of a mapping.
     */
    public Map<String, String> appKeyMap = new HashMap<>(8);
    public IOrgContext orgContext;

    private void saveMappingToCache(String mapping) {
        MMKVExtension.Companion.defaultMMKV(2).putString(SOURCE_ID_CACHE_KEY, mapping);
    }

    /**
     * Expects a JSON object with a "value" object of string pairs. The map is cleared only after
     * parsing and reading the keys succeed, so malformed text or a missing "value" throws and
     * leaves the previous map intact. cache is true only for freshly downloaded text; the cached
     * copy is parsed with false so it is not written back.
     */
    private void parseMapping(String mapping, boolean cache) throws JSONException {
        JSONObject jsonObject = new JSONObject(mapping);

        JSONObject value = jsonObject.optJSONObject("value");
        Iterator<String> iterator = value.keys();
        appKeyMap.clear();
        while (iterator.hasNext()) {
            String key = iterator.next();
            appKeyMap.put(key, value.optString(key));
        }
        if (cache) {
            saveMappingToCache(mapping);
        }
    }

    private void fetchMapping() {
        String url = orgContext.getHost() + "/sysconfig/v5/app/getServerConfig?platform=android&key=sourceid_to_app&appkey=" + orgContext.getBaseAppKey();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        OrgRestClient orgRestClient = new RestClientFactory.Builder()
                .clientBuilder(okHttpClientBuilder)
                .baseUrl(orgContext.getOrgServerUrl())
                .enabled(false)
                .create(OrgRestClient.class);
        // execute() makes the call synchronously, so wrapping it in fromCallable and subscribing
        // on Schedulers.io() keeps the network request off the calling thread.
        Observable.fromCallable(() -> (Result) orgRestClient.queryFromUrl(url).execute().body())
                .subscribeOn(Schedulers.io())
                .subscribe(new OrgObserver<Result>(orgContext.getApplicationContext()) {

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e("获取 sourceId - appKey 映射表失败");
                        MLog.e(e);
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                        super.report(context, e);
                        // Besides the default reporting, database failures, such as one from
                        // clearing the user table in onSuccess, are also handed to the
                        // organization context.
                        if(e instanceof SQLException) {
                            orgContext.reportException(e);
                        }
                    }

                    @Override
                    public void onSuccess(Result result) throws Exception {
                        MLog.i(result);
                        if (result.getData() != null) {
                            String mapping = result.getData().toString();
                            String localMapping = MMKVExtension.Companion.defaultMMKV(2).getString(SOURCE_ID_CACHE_KEY, null);
                            // a changed mapping invalidates the locally stored users
                            if(!TextUtils.equals(localMapping, mapping)) {
                                OrgDaoFactory.getUserDao(getContext()).deleteAll();
                                OrgDaoFactory.getUserDao(getContext()).clearCache();
                            }
                            // The comparison above must read the cache before this call, because
                            // parseMapping with cache true overwrites the stored string with the
                            // new one.
                            parseMapping(mapping, true);

                        }
                    }
                });
    }

    private void loadCachedMapping() {
        try {
            String mappings = MMKVExtension.Companion.defaultMMKV(2).getString(SOURCE_ID_CACHE_KEY, null);
            // If no mapping is saved or the saved text cannot be parsed, the exception is caught
            // and printed, so init still finishes with the map as it already was.
            parseMapping(mappings, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAppKey(@NonNull OrganizationUser user) {
        return toAppKey(user.getSourceId());
    }

    @Override
    public String getDefaultAppKey() {
        return this.orgContext.getBaseAppKey();
    }

    @Override
    public void init(@NonNull IOrgContext orgContext) {
        this.orgContext = orgContext;
        loadCachedMapping();
    }

    @Override
    public void refreshSourceIdToAppKeyCache() {
        fetchMapping();
    }

    @Override
    public String toAppKey(String sourceId) {
        // An absent, null or empty value falls back to the base app key; for example, a source id
        // mapped to an empty string returns getDefaultAppKey().
        String appKey = appKeyMap.get(sourceId);
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }
        return getDefaultAppKey();
    }
}
