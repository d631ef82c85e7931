// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LocalAuth;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Not in the SDK: the stand-in's chat-room service, an in-memory server. A room opens when it is
 * first entered, with the entering account as creator; later accounts enter as normal members.
 * Entering needs the IM login, or in independent mode an account, a token and at least one link;
 * otherwise it fails with RES_EUNLOGIN (or RES_EPARAM), which getEnterErrorCode then reports.
 * Only an account in the room (online) sends, updates its role or is sent history; messages sent
 * are kept as the room's history. deliver(...) hands in messages sent by others.
 */
public final class LocalChatRoom implements ChatRoomService, ChatRoomServiceObserver {
    private static final LocalChatRoom INSTANCE = new LocalChatRoom();

    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Integer> enterErrors = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> observers = new CopyOnWriteArrayList<>();
    private final AtomicLong serverIds = new AtomicLong();

    private static final class Room {
        final String id;
        final String creator;
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> history = new ArrayList<>();
        String me;

        Room(String id, String creator) {
            this.id = id;
            this.creator = creator;
        }

        ChatRoomInfo info() {
            int online = 0;
            for (ChatRoomMember m : members.values()) {
                if (m.isOnline()) {
                    online++;
                }
            }
            return new ChatRoomInfo(id, creator, online);
        }

        ChatRoomMember self() {
            ChatRoomMember m = me == null ? null : members.get(me);
            return m != null && m.isOnline() ? m : null;
        }
    }

    public static LocalChatRoom get() {
        return INSTANCE;
    }

    @Override
    public synchronized InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        LocalFuture<EnterChatRoomResultData> future = new LocalFuture<>();
        String roomId = data.getRoomId();
        String account;
        if (data.isIndependentMode()) {
            account = data.getAccount();
            List<String> links = data.getIndependentModeCallback().getChatRoomLinkAddresses(roomId, account);
            if (account == null || data.getToken() == null || links == null || links.isEmpty()) {
                enterErrors.put(roomId, (int) ResponseCode.RES_EPARAM);
                future.fail(ResponseCode.RES_EPARAM);
                return future;
            }
        } else {
            account = LocalAuth.get().account();
            if (account == null) {
                enterErrors.put(roomId, (int) ResponseCode.RES_EUNLOGIN);
                future.fail(ResponseCode.RES_EUNLOGIN);
                return future;
            }
        }
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(roomId, account);
            rooms.put(roomId, room);
        }
        ChatRoomMember member = room.members.get(account);
        if (member == null) {
            member = new ChatRoomMember(roomId, account, account.equals(room.creator) ? MemberType.CREATOR : MemberType.NORMAL);
            room.members.put(account, member);
        }
        long now = System.currentTimeMillis();
        member.update(data.getNick(), data.getAvatar(), data.getExtension(), now);
        member.setOnline(true, now);
        room.me = account;
        enterErrors.remove(roomId);
        future.succeed(new EnterChatRoomResultData(roomId, ResponseCode.RES_SUCCESS, StatusCode.LOGINED, room.info(), member, account));
        return future;
    }

    @Override
    public synchronized int getEnterErrorCode(String roomId) {
        Integer code = enterErrors.get(roomId);
        return code == null ? 0 : code;
    }

    @Override
    public synchronized void exitChatRoom(String roomId) {
        Room room = rooms.get(roomId);
        ChatRoomMember self = room == null ? null : room.self();
        if (self != null) {
            self.setOnline(false, System.currentTimeMillis());
            room.me = null;
        }
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        LocalFuture<Void> future = new LocalFuture<>();
        Room room = rooms.get(message.getSessionId());
        ChatRoomMember self = room == null ? null : room.self();
        if (self == null) {
            future.fail(ResponseCode.RES_EUNLOGIN);
            return future;
        }
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(self));
        message.settle(serverIds.incrementAndGet(), System.currentTimeMillis(), MsgStatusEnum.success);
        if (!room.history.contains(message)
                && (message.getChatRoomConfig() == null || !message.getChatRoomConfig().skipHistory)) {
            room.history.add(message);
        }
        future.succeed(null);
        return future;
    }

    @Override
    public synchronized InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        LocalFuture<ChatRoomInfo> future = new LocalFuture<>();
        Room room = rooms.get(roomId);
        if (room == null) {
            future.fail(ResponseCode.RES_ENONEXIST);
        } else {
            future.succeed(room.info());
        }
        return future;
    }

    /**
     * Members of the query type, newest first by enter time (guests) or update time (fixed members),
     * before the anchor time when one is given (not 0), at most limit of them.
     */
    @Override
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        LocalFuture<List<ChatRoomMember>> future = new LocalFuture<>();
        Room room = rooms.get(roomId);
        if (room == null) {
            future.fail(ResponseCode.RES_ENONEXIST);
            return future;
        }
        List<ChatRoomMember> out = new ArrayList<>();
        for (ChatRoomMember m : room.members.values()) {
            boolean guest = m.getMemberType() == MemberType.GUEST || m.getMemberType() == MemberType.ANONYMOUS;
            boolean wanted = type == MemberQueryType.UNKNOWN
                    || type == MemberQueryType.GUEST && guest
                    || type == MemberQueryType.NORMAL && !guest
                    || type == MemberQueryType.ONLINE_NORMAL && !guest && m.isOnline();
            long anchor = guest ? m.getEnterTime() : m.getUpdateTime();
            if (wanted && (time == 0 || anchor < time)) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong((ChatRoomMember m) -> Math.max(m.getEnterTime(), m.getUpdateTime())).reversed());
        future.succeed(new ArrayList<>(out.subList(0, Math.min(limit, out.size()))));
        return future;
    }

    @Override
    public synchronized InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify,
                                                                Map<String, Object> notifyExtension) {
        LocalFuture<Void> future = new LocalFuture<>();
        Room room = rooms.get(roomId);
        ChatRoomMember self = room == null ? null : room.self();
        if (self == null) {
            future.fail(ResponseCode.RES_EUNLOGIN);
            return future;
        }
        self.update(update.getNick(), update.getAvatar(), update.getExtension(), System.currentTimeMillis());
        future.succeed(null);
        return future;
    }

    /**
     * QUERY_OLD: the messages before startTime (0: now), newest first; QUERY_NEW: those after it,
     * oldest first. With types given, only messages of those types.
     */
    @Override
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime, int limit,
                                                                                        QueryDirectionEnum direction, MsgTypeEnum[] types) {
        LocalFuture<List<ChatRoomMessage>> future = new LocalFuture<>();
        Room room = rooms.get(roomId);
        if (room == null || room.self() == null) {
            future.fail(ResponseCode.RES_EUNLOGIN);
            return future;
        }
        List<MsgTypeEnum> typeList = types == null ? new ArrayList<>() : Arrays.asList(types);
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long anchor = startTime == 0 && old ? Long.MAX_VALUE : startTime;
        List<ChatRoomMessage> out = new ArrayList<>();
        for (ChatRoomMessage m : room.history) {
            boolean inRange = old ? m.getTime() < anchor : m.getTime() > anchor;
            if (inRange && (typeList.isEmpty() || typeList.contains(m.getMsgType()))) {
                out.add(m);
            }
        }
        out.sort(old ? Comparator.comparingLong(ChatRoomMessage::getTime).reversed() : Comparator.comparingLong(ChatRoomMessage::getTime));
        future.succeed(new ArrayList<>(out.subList(0, Math.min(limit, out.size()))));
        return future;
    }

    /** Succeeds when the message's file attachment is there to read; other messages have none. */
    @Override
    public InvocationFuture<Void> downloadAttachment(ChatRoomMessage message, boolean thumb) {
        LocalFuture<Void> future = new LocalFuture<>();
        if (!(message.getAttachment() instanceof FileAttachment)) {
            future.fail(ResponseCode.RES_EPARAM);
        } else if (!new File(((FileAttachment) message.getAttachment()).getPath()).canRead()) {
            future.fail(ResponseCode.RES_ENONEXIST);
        } else {
            future.succeed(null);
        }
        return future;
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /** Hands messages that other accounts sent in a room to the observers; they join its history. */
    public void deliver(List<ChatRoomMessage> messages) {
        synchronized (this) {
            for (ChatRoomMessage m : messages) {
                Room room = rooms.get(m.getSessionId());
                if (room != null) {
                    room.history.add(m);
                }
            }
        }
        for (Observer<List<ChatRoomMessage>> o : observers) {
            o.onEvent(messages);
        }
    }
}
