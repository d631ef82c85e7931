/*
 * Plain holder of the host, app key and OkHttp interceptors given to MucSdk.init, which passes it
 * unchanged to the core implementation.
 */
package com.drarezo.muc.api;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.Interceptor;

public class MucOption {
    public String host;
    public String appKey;
    public List<Interceptor> interceptors;

    /**
     * auth相关 Scheduler
     * @return {@link io.reactivex.Scheduler}
     */
    public Scheduler getListenerScheduler() {
        return Schedulers.single();
    }
}
