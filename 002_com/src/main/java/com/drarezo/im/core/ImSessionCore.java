package com.drarezo.im.core;

import com.drarezo.im.api.loader.SessionLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *      会话核心：持有会话列表的加载器，会话变化时通知它们重新加载；会话读写在单一 io 线程上执行
 * </pre>
 */
public final class ImSessionCore {

    public static final ImSessionCore lazyInstance = new ImSessionCore();

    public static final Companion Companion = new Companion();

    /**
     * 会话读写的调度器，单线程保证顺序
     */
    private final Scheduler ioScheduler = Schedulers.from(Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "im-session-io");
        thread.setDaemon(true);
        return thread;
    }));

    private final List<SessionLoader> loaders = new CopyOnWriteArrayList<>();

    private ImSessionCore() {
    }

    public static ImSessionCore getLazyInstance() {
        return lazyInstance;
    }

    public static ImSessionCore getInstance() {
        return lazyInstance;
    }

    public static ImSessionCore getGlobal() {
        return lazyInstance;
    }

    public Scheduler getIoScheduler() {
        return ioScheduler;
    }

    public void addSessionLoader(SessionLoader loader) {
        if (!loaders.contains(loader)) {
            loaders.add(loader);
        }
    }

    public void removeSessionLoader(SessionLoader loader) {
        loaders.remove(loader);
    }

    /**
     * 通知所有会话列表重新加载
     */
    public ImSessionCore notifyAllChanges() {
        for (SessionLoader loader : loaders) {
            loader.onContentChanged();
        }
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        public ImSessionCore getLazyInstance() {
            return lazyInstance;
        }
    }
}
