// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.LocalAuth;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMessage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Not in the SDK: the stand-in's message service, an in-memory server. A logged-in account's message
 * is stored in its session's history with a server id; logged out, sending fails with RES_EUNLOGIN,
 * as does resending one that was never sent. A message sent to one's own account also arrives,
 * as the other clients of that account would get it; deliver(...) hands in messages from others.
 */
public final class LocalMsg implements MsgService, MsgServiceObserve {
    private static final LocalMsg INSTANCE = new LocalMsg();
    private final List<Observer<List<IMMessage>>> observers = new CopyOnWriteArrayList<>();
    private final List<IMMessage> history = new CopyOnWriteArrayList<>();
    private final AtomicLong serverIds = new AtomicLong();

    public static LocalMsg get() {
        return INSTANCE;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        LocalFuture<Void> future = new LocalFuture<>();
        String account = LocalAuth.get().account();
        if (account == null || !(message instanceof LocalMessage)) {
            future.fail(ResponseCode.RES_EUNLOGIN);
            return future;
        }
        if (resend && !history.contains(message)) {
            future.fail(ResponseCode.RES_ENONEXIST);
            return future;
        }
        LocalMessage m = (LocalMessage) message;
        m.settle(serverIds.incrementAndGet(), System.currentTimeMillis(), MsgStatusEnum.success);
        if (!resend) {
            history.add(m);
        }
        future.succeed(null);
        if (account.equals(m.getSessionId())) {
            LocalMessage copy = new LocalMessage(m.getSessionId(), m.getSessionType(), m.getMsgType(), m.getContent(), m.getAttachment());
            copy.receivedFrom(account);
            copy.settle(m.getServerId(), m.getTime(), MsgStatusEnum.unread);
            deliver(Collections.singletonList(copy));
        }
        return future;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /** Hands messages that arrived from other accounts to the observers. */
    public void deliver(List<IMMessage> messages) {
        history.addAll(messages);
        for (Observer<List<IMMessage>> o : observers) {
            o.onEvent(messages);
        }
    }
}
