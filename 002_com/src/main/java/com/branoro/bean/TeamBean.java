/*
 * Lazy singleton that keeps a base URL and builds one TeamRestClient on the first getRestClient
 * call, with a 30-second read timeout, reusing it afterwards.
 */
package com.branoro.bean;

import androidx.annotation.NonNull;

import com.branoro.rest.TeamRestClient;

import app.eventbus.rest.client.RestClientFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TeamBean {
    public String baseUrl;
    public TeamRestClient restClient;
    public static TeamBean instance;

    public static TeamBean getInstance(@NonNull String baseUrl) {
        // baseUrl takes effect only on the first call; later calls with a different URL get the
        // existing instance.
        if (instance == null) {
            instance = new TeamBean(baseUrl);
        }
        return instance;
    }

    public TeamBean() {
    }

    public TeamBean(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public TeamRestClient getRestClient() {
        // Built once per instance, so changing baseUrl after the first call does not affect the
        // client.
        if (restClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS);
            restClient =  new RestClientFactory.Builder()
                    .clientBuilder(builder)
                    .baseUrl(baseUrl)
                    .create(TeamRestClient.class);
        }
        return restClient;
    }
}
