package com.drarezo.im.core;

import com.drarezo.im.api.loader.SessionLoader;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;

import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import app.eventbus.im.api.manager.SessionManager2;
import app.eventbus.im.core.util.AppLogger;
import app.im.notice.ImNormalNotice;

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

    /**
     * 收到（或发送成功）一批消息后更新会话：每个会话显示其最新一条消息；通知处理中已读状态变了的消息所在会话也一并更新。
     * notify 为 true 时随后通知会话列表重新加载
     */
    public ImSessionCore updateSessionsForMessages(List<IMMessage> messages, ImNormalNotice notice, boolean notify) {
        Map<String, IMMessage> latest = new LinkedHashMap<>();
        for (IMMessage message : messages) {
            IMMessage last = latest.get(message.getSId());
            if (last == null || last.getTimestamp() <= message.getTimestamp()) {
                latest.put(message.getSId(), message);
            }
        }
        if (notice != null) {
            for (Map.Entry<String, IMMessage> entry : notice.getMessageBySid().entrySet()) {
                latest.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
        for (IMMessage message : latest.values()) {
            SessionManager2.getInstance().notifyChanged(message);
        }
        if (notify) {
            notifyAllChanges();
        }
        return this;
    }

    /**
     * 其他端已读的会话重新计算未读数；返回重新计算的会话数
     */
    public int updateSessionUnreads(ImNormalNotice notice) {
        Set<String> sids = notice.mineReadSids;
        if (sids.isEmpty()) {
            return 0;
        }
        try {
            SessionManager2.getInstance().refreshUnread(sids.toArray(new String[0]));
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
        return sids.size();
    }

    /**
     * 群名称等变化后更新该群的会话
     */
    public ImSessionCore updateTeamSession(TeamInfo teamInfo) {
        try {
            SessionManager2.getInstance().updateNameByTeam(Collections.singletonList(teamInfo));
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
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
