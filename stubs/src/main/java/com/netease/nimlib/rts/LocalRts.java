// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.rts;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.LocalAuth;
import com.netease.nimlib.sdk.rts.constant.RTSEventType;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Not in the SDK: the stand-in's RTS service, an in-memory server. A logged-in account creates a
 * session under a free channel name (a taken one fails with RES_EEXIST); joining a session that
 * does not exist fails with RES_ENONEXIST. Each join gives the account a uid and tells the
 * observers, as the session's other members would hear it.
 */
public final class LocalRts implements RTSService, RTSObserver {
    private static final LocalRts INSTANCE = new LocalRts();
    private static final List<RTSTunnelType> TUNNELS = Collections.singletonList(RTSTunnelType.DATA);

    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Observer<d>> observers = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong();

    private static final class Session {
        final long channelId;
        final String extra;
        final List<String> members = new ArrayList<>();

        Session(long channelId, String extra) {
            this.channelId = channelId;
            this.extra = extra;
        }
    }

    public static LocalRts get() {
        return INSTANCE;
    }

    @Override
    public synchronized InvocationFuture<Void> createSession2(String channelName, String extraMessage) {
        LocalFuture<Void> future = new LocalFuture<>();
        if (LocalAuth.get().account() == null) {
            future.fail(ResponseCode.RES_EUNLOGIN);
        } else if (channelName == null || sessions.containsKey(channelName)) {
            future.fail(ResponseCode.RES_EEXIST);
        } else {
            sessions.put(channelName, new Session(ids.incrementAndGet(), extraMessage));
            future.succeed(null);
        }
        return future;
    }

    @Override
    public InvocationFuture<c> joinSession2(String channelName) {
        LocalFuture<c> future = new LocalFuture<>();
        String account = LocalAuth.get().account();
        c data;
        synchronized (this) {
            Session session = sessions.get(channelName);
            if (account == null) {
                future.fail(ResponseCode.RES_EUNLOGIN);
                return future;
            }
            if (session == null) {
                future.fail(ResponseCode.RES_ENONEXIST);
                return future;
            }
            List<String> before = new ArrayList<>(session.members);
            if (!session.members.contains(account)) {
                session.members.add(account);
            }
            data = new c(System.currentTimeMillis(), ids.incrementAndGet(), session.channelId, before,
                    "{\"tunnels\":" + TUNNELS.size() + "}", account, TUNNELS, session.extra);
        }
        future.succeed(data);
        RTSCommonEvent event = new RTSCommonEvent(RTSEventType.JOIN, channelName, data.getChannelId(), account,
                data.getTimeTag(), data.getExtra(), TUNNELS);
        for (Observer<d> o : observers) {
            o.onEvent(new d(channelName, event));
        }
        return future;
    }

    @Override
    public void observeEvent(Observer<d> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
