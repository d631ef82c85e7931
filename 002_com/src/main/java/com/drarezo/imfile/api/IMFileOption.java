package com.drarezo.imfile.api;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 文件 SDK 选项：下载目录、回调线程
 */
public class IMFileOption {
    public String downloadDir;

    /**
     * 传输监听回调所在的线程
     */
    public Scheduler getListenerScheduler() {
        return Schedulers.io();
    }
}
