// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LocalAuth;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.event.MemberUpdateEvent;
import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Not in the SDK: the stand-in's signalling service, an in-memory server for the accounts that log
 * in here one at a time (LocalAuth). The logged-in account creates, joins and leaves channels,
 * invites accounts and answers invitations. An event for the logged-in account (an invitation or a
 * control to it, a change in a channel it is in) goes to the online observers at once; one for
 * another account is kept when the sender allowed offline delivery and comes, with the list of its
 * channels, when that account logs in. Failures: not logged in RES_EUNLOGIN; unknown channel or
 * invitation RES_ENONEXIST; a taken channel name RES_EEXIST; leaving a channel one is not in
 * RES_EPARAM.
 */
public final class LocalSignalling implements SignallingService, SignallingServiceObserver {
    private static final LocalSignalling INSTANCE = new LocalSignalling();
    private static final long LIFETIME_MS = 2 * 60 * 60 * 1000L;

    private final Map<String, ChannelBaseInfo> channels = new HashMap<>();
    private final Map<String, Map<String, MemberInfo>> members = new HashMap<>();
    /** Open invitations: channel id + request id to the invited account. */
    private final Map<String, String> invitations = new HashMap<>();
    private final Map<String, ArrayList<ChannelCommonEvent>> offline = new HashMap<>();
    private final AtomicLong ids = new AtomicLong();

    private final List<Observer<ChannelCommonEvent>> onlineObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ArrayList<ChannelCommonEvent>>> offlineObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<InviteAckEvent>> ackObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ArrayList<SyncChannelListEvent>>> syncObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<MemberUpdateEvent>> memberObservers = new CopyOnWriteArrayList<>();

    private LocalSignalling() {
        LocalAuth.get().observeOnlineStatus(status -> {
            if (status == StatusCode.LOGINED) {
                onLogin(LocalAuth.get().account());
            }
        }, true);
    }

    public static LocalSignalling get() {
        return INSTANCE;
    }

    private static <T> LocalFuture<T> failed(int code) {
        LocalFuture<T> future = new LocalFuture<>();
        future.fail(code);
        return future;
    }

    private static <T> LocalFuture<T> done(T value) {
        LocalFuture<T> future = new LocalFuture<>();
        future.succeed(value);
        return future;
    }

    private ChannelFullInfo fullInfo(String channelId) {
        return new ChannelFullInfo(channels.get(channelId), new ArrayList<>(members.get(channelId).values()));
    }

    @Override
    public synchronized InvocationFuture<ChannelBaseInfo> create(ChannelType type, String channelName, String channelExt) {
        String me = LocalAuth.get().account();
        if (me == null) {
            return failed(ResponseCode.RES_EUNLOGIN);
        }
        if (channelName != null && byName(channelName) != null) {
            return failed(ResponseCode.RES_EEXIST);
        }
        long now = System.currentTimeMillis();
        String id = String.valueOf(ids.incrementAndGet());
        ChannelBaseInfo info = new ChannelBaseInfo(channelName, id, type, channelExt, now, now + LIFETIME_MS, me);
        channels.put(id, info);
        members.put(id, new LinkedHashMap<>());
        return done(info);
    }

    private ChannelBaseInfo byName(String name) {
        for (ChannelBaseInfo info : channels.values()) {
            if (name.equals(info.getChannelName())) {
                return info;
            }
        }
        return null;
    }

    @Override
    public synchronized InvocationFuture<Void> close(String channelId, boolean offlineEnabled, String customInfo) {
        String me = LocalAuth.get().account();
        ChannelBaseInfo info = channels.get(channelId);
        if (me == null) {
            return failed(ResponseCode.RES_EUNLOGIN);
        }
        if (info == null) {
            return failed(ResponseCode.RES_ENONEXIST);
        }
        info.setChannelStatus(ChannelStatus.INVALID);
        List<String> in = new ArrayList<>(members.get(channelId).keySet());
        channels.remove(channelId);
        members.remove(channelId);
        for (String account : in) {
            send(account, new ChannelCommonEvent(info, me, customInfo, SignallingEventType.CLOSE), offlineEnabled);
        }
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<ChannelFullInfo> join(String channelId, long selfUid, String customInfo, boolean offlineEnabled) {
        String me = LocalAuth.get().account();
        if (me == null) {
            return failed(ResponseCode.RES_EUNLOGIN);
        }
        ChannelBaseInfo info = channels.get(channelId);
        if (info == null) {
            return failed(ResponseCode.RES_ENONEXIST);
        }
        MemberInfo member = new MemberInfo(me, selfUid != 0 ? selfUid : ids.incrementAndGet(), System.currentTimeMillis());
        members.get(channelId).put(me, member);
        ChannelFullInfo full = fullInfo(channelId);
        for (String account : members.get(channelId).keySet()) {
            send(account, new UserJoinEvent(info, me, customInfo, member), offlineEnabled);
        }
        memberUpdate(full);
        return done(full);
    }

    @Override
    public synchronized InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo) {
        String me = LocalAuth.get().account();
        if (me == null) {
            return failed(ResponseCode.RES_EUNLOGIN);
        }
        ChannelBaseInfo info = channels.get(channelId);
        if (info == null) {
            return failed(ResponseCode.RES_ENONEXIST);
        }
        if (members.get(channelId).remove(me) == null) {
            return failed(ResponseCode.RES_EPARAM);
        }
        for (String account : members.get(channelId).keySet()) {
            send(account, new ChannelCommonEvent(info, me, customInfo, SignallingEventType.LEAVE), offlineEnabled);
        }
        memberUpdate(fullInfo(channelId));
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> invite(InviteParamBuilder param) {
        String me = LocalAuth.get().account();
        ChannelBaseInfo info = channels.get(param.getChannelId());
        if (me == null) {
            return failed(ResponseCode.RES_EUNLOGIN);
        }
        if (info == null) {
            return failed(ResponseCode.RES_ENONEXIST);
        }
        invitations.put(info.getChannelId() + "/" + param.getRequestId(), param.getAccount());
        send(param.getAccount(), new InvitedEvent(info, me, param.getCustomInfo(), SignallingEventType.INVITE,
                param.getAccount(), param.getRequestId(), param.getPushConfig()), param.isOfflineEnabled());
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> cancelInvite(InviteParamBuilder param) {
        String me = LocalAuth.get().account();
        ChannelBaseInfo info = channels.get(param.getChannelId());
        if (me == null) {
            return failed(ResponseCode.RES_EUNLOGIN);
        }
        if (info == null || invitations.remove(info.getChannelId() + "/" + param.getRequestId()) == null) {
            return failed(ResponseCode.RES_ENONEXIST);
        }
        send(param.getAccount(), new InvitedEvent(info, me, param.getCustomInfo(), SignallingEventType.CANCEL_INVITE,
                param.getAccount(), param.getRequestId(), null), param.isOfflineEnabled());
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<Void> rejectInvite(InviteParamBuilder param) {
        return answer(param, InviteAckStatus.REJECT);
    }

    @Override
    public synchronized InvocationFuture<Void> acceptInvite(InviteParamBuilder param) {
        return answer(param, InviteAckStatus.ACCEPT);
    }

    /** The invited account answers the inviter (the builder's account). */
    private LocalFuture<Void> answer(InviteParamBuilder param, InviteAckStatus status) {
        String me = LocalAuth.get().account();
        ChannelBaseInfo info = channels.get(param.getChannelId());
        if (me == null) {
            return failed(ResponseCode.RES_EUNLOGIN);
        }
        String key = param.getChannelId() + "/" + param.getRequestId();
        if (info == null || !me.equals(invitations.get(key))) {
            return failed(ResponseCode.RES_ENONEXIST);
        }
        invitations.remove(key);
        send(param.getAccount(), new InviteAckEvent(info, me, param.getCustomInfo(), param.getAccount(), param.getRequestId(), status),
                param.isOfflineEnabled());
        return done(null);
    }

    @Override
    public synchronized InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder param, long selfUid) {
        int[] code = {ResponseCode.RES_SUCCESS};
        acceptInvite(param).setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int c, Void result, Throwable exception) {
                code[0] = c;
            }
        });
        if (code[0] != ResponseCode.RES_SUCCESS) {
            return failed(code[0]);
        }
        return join(param.getChannelId(), selfUid, param.getCustomInfo(), param.isOfflineEnabled());
    }

    @Override
    public synchronized InvocationFuture<Void> sendControl(String channelId, String accountId, String customInfo) {
        String me = LocalAuth.get().account();
        ChannelBaseInfo info = channels.get(channelId);
        if (me == null) {
            return failed(ResponseCode.RES_EUNLOGIN);
        }
        if (info == null) {
            return failed(ResponseCode.RES_ENONEXIST);
        }
        List<String> to = new ArrayList<>();
        if (accountId == null || accountId.isEmpty()) {
            to.addAll(members.get(channelId).keySet());
        } else {
            to.add(accountId);
        }
        for (String account : to) {
            send(account, new ChannelCommonEvent(info, me, customInfo, SignallingEventType.CONTROL), false);
        }
        return done(null);
    }

    /** Creates the channel, joins it and invites the callee; a step that fails ends the call with its code. */
    @Override
    public synchronized InvocationFuture<ChannelFullInfo> call(CallParamBuilder param) {
        ChannelBaseInfo[] created = {null};
        int[] code = {ResponseCode.RES_SUCCESS};
        create(param.getChannelType(), param.getChannelName(), param.getChannelExt()).setCallback(
                new com.netease.nimlib.sdk.RequestCallbackWrapper<ChannelBaseInfo>() {
                    @Override
                    public void onResult(int c, ChannelBaseInfo result, Throwable exception) {
                        code[0] = c;
                        created[0] = result;
                    }
                });
        if (created[0] == null) {
            return failed(code[0]);
        }
        String channelId = created[0].getChannelId();
        join(channelId, param.getSelfUid(), param.getCustomInfo(), param.isOfflineEnabled());
        invite(new InviteParamBuilder(channelId, param.getAccount(), param.getRequestId())
                .customInfo(param.getCustomInfo()).pushConfig(param.getPushConfig()).offlineEnabled(param.isOfflineEnabled()));
        return done(fullInfo(channelId));
    }

    @Override
    public synchronized InvocationFuture<ChannelFullInfo> queryChannelFullInfo(String channelName) {
        ChannelBaseInfo info = channelName == null ? null : byName(channelName);
        if (info == null) {
            return failed(ResponseCode.RES_ENONEXIST);
        }
        return done(fullInfo(info.getChannelId()));
    }

    /** An event for one account: at once when it is the one logged in, else kept if offline delivery is on. */
    private void send(String account, ChannelCommonEvent event, boolean offlineEnabled) {
        if (account == null) {
            return;
        }
        if (account.equals(LocalAuth.get().account())) {
            if (!account.equals(event.getFromAccountId())) {
                for (Observer<ChannelCommonEvent> o : onlineObservers) {
                    o.onEvent(event);
                }
            }
        } else if (offlineEnabled) {
            offline.computeIfAbsent(account, a -> new ArrayList<>()).add(event);
        }
    }

    private void memberUpdate(ChannelFullInfo full) {
        String me = LocalAuth.get().account();
        for (MemberInfo m : full.getMembers()) {
            if (m.getAccountId().equals(me)) {
                for (Observer<MemberUpdateEvent> o : memberObservers) {
                    o.onEvent(new MemberUpdateEvent(full));
                }
            }
        }
    }

    private void onLogin(String account) {
        ArrayList<ChannelCommonEvent> kept;
        ArrayList<SyncChannelListEvent> sync = new ArrayList<>();
        synchronized (this) {
            kept = offline.remove(account);
            for (Map.Entry<String, Map<String, MemberInfo>> e : members.entrySet()) {
                if (e.getValue().containsKey(account)) {
                    sync.add(new SyncChannelListEvent(fullInfo(e.getKey())));
                }
            }
        }
        if (kept != null) {
            for (Observer<ArrayList<ChannelCommonEvent>> o : offlineObservers) {
                o.onEvent(kept);
            }
        }
        if (!sync.isEmpty()) {
            for (Observer<ArrayList<SyncChannelListEvent>> o : syncObservers) {
                o.onEvent(sync);
            }
        }
    }

    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    @Override
    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        observe(onlineObservers, observer, register);
    }

    @Override
    public void observeOfflineNotification(Observer<ArrayList<ChannelCommonEvent>> observer, boolean register) {
        observe(offlineObservers, observer, register);
    }

    @Override
    public void observeOtherClientInviteAckNotification(Observer<InviteAckEvent> observer, boolean register) {
        observe(ackObservers, observer, register);
    }

    @Override
    public void observeSyncChannelListNotification(Observer<ArrayList<SyncChannelListEvent>> observer, boolean register) {
        observe(syncObservers, observer, register);
    }

    @Override
    public void observeMemberUpdateNotification(Observer<MemberUpdateEvent> observer, boolean register) {
        observe(memberObservers, observer, register);
    }
}
