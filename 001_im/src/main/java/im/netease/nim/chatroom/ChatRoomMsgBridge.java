/*
 * Bridges a Flutter method channel to the NIM chat-room service: handle dispatches each method
 * name to a helper that reads the call's arguments, builds the SDK request and calls
 * ChatRoomService. Most helpers answer the channel call at once with null and report the real
 * outcome later by invoking an "on..." method back on the channel, usually tagged with the call's
 * receipt id. Messages pushed by the SDK reach the registered observer and are forwarded under the
 * observer module name. postInit must run before registerObserver or handle, since both service
 * fields are only filled there, and unInit unregisters the observer before clearing them.
 * Messages, members and room info are flattened into maps by the build helpers before crossing the
 * channel.
 */
package im.netease.nim.chatroom;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomIndependentCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.CustomChatRoomMessageConfig;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import im.netease.nim.base.Handler;
import im.netease.nim.helper.ChatRoomMessageHelper;
import im.netease.nim.util.MemberTypeUtil;
import im.netease.nim.util.MsgTypeUtil;
import im.netease.nim.util.StatusCodeUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatRoomMsgBridge extends Handler {

    /**
     * Both services are null until postInit and again after unInit, so every handler path depends
     * on postInit having run first.
     */
    ChatRoomService msgService;
    ChatRoomServiceObserver msgServiceObserve;

    public ChatRoomMsgBridge(MethodChannel methodChannel, Context ctx) {
        super(methodChannel, ctx);
    }

    @Override
    public String moduleName() {
        return "ChatRoomService";
    }

    @Override
    public String observerModuleName() {
        return "ChatRoomObserver";
    }

    /**
     * Unregisters the same observer instance that registerObserver added, then drops both service
     * references; the null check lets unInit run even if postInit never did.
     */
    @Override
    public void unInit() {
        if (msgServiceObserve != null) {
            msgServiceObserve.observeReceiveMessage(observer, false);
        }
        msgService = null;
        msgServiceObserve = null;
    }

    @Override
    public void postInit() {
        msgService = NIMClient.getService(ChatRoomService.class);
        msgServiceObserve = NIMClient.getService(ChatRoomServiceObserver.class);
    }

    /**
     * Needs postInit to have run, otherwise msgServiceObserve is still null.
     */
    @Override
    public void registerObserver() {
        msgServiceObserve.observeReceiveMessage(observer, true);
    }

    /// 消息接收监听
    Observer<List<ChatRoomMessage>> observer = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> message) {
            onReceiveMessage(message);
        }
    };

    /**
     * Converts a pushed batch into a list of message maps, skipping null entries, and sends it as
     * one onReceiveMessage event with no receipt id, since it answers no request.
     */
    private void onReceiveMessage(List<ChatRoomMessage> message) {
        MapBuilder arg = buildArg(observerModuleName());
        List<Map<String, Object>> messageList = new ArrayList<>(message.size());
        for (ChatRoomMessage chatRoomMessage : message) {
            if (chatRoomMessage == null) {
                continue;
            }
            MapBuilder map = map();
            buildMessage(chatRoomMessage, map);
            messageList.add(map.build());
        }
        arg.put("messages", messageList);
        channel.invokeMethod("onReceiveMessage", arg.build());
    }

    /**
     * Every listed method except getEnterErrorCode completes the Dart call immediately with null;
     * its actual result comes later as a separate channel event. An empty method name returns
     * without touching result.
     */
    @Override
    public void handle(String method, MethodCall call, MethodChannel.Result result) {
        if (TextUtils.isEmpty(method)) {
            return;
        }

        switch (method) {
            case "sendMessage":
                onSendMessage(call);
                result.success(null);
                break;

            case "fetchRoomInfo":
                fetchRoomInfo(call);
                result.success(null);
                break;

            case "enterChatRoom":
                enterChatRoom(call);
                result.success(null);
                break;

            // The only synchronous reply here: the SDK's stored enter error code for the room is
            // returned directly as the call's result.
            case "getEnterErrorCode": {
                String roomId = call.argument("roomId");
                int errorCode = msgService.getEnterErrorCode(roomId);
                result.success(errorCode);
                break;
            }

            case "downloadAttachment":
                downloadAttachment(call);
                result.success(null);
                break;

            case "exitChatRoom":
                exitChatRoom(call);
                result.success(null);
                break;

            case "pullMessageHistory":
                pullMessageHistory(call);
                result.success(null);
                break;

            case "updateMyRoomRole":
                updateMyRoomRole(call);
                result.success(null);
                break;

            case "fetchRoomMembers":
                fetchRoomMembers(call);
                result.success(null);
                break;
        }
    }

    /**
     * The member map serves only as a paging anchor: its type decides which of its timestamps is
     * passed as the query time, so the next page continues from that member.
     */
    private void fetchRoomMembers(MethodCall call) {
        String roomId = call.argument("roomId");
        Integer typeInt = call.argument("type");
        Map<String, Object> memberMap = call.argument("member");
        Integer limit = call.argument("limit");

        // Number rather than Long because Flutter's standard codec delivers small integers as
        // Integer and larger ones as Long; longValue below handles both.
        Number time = null;

        Integer type = null;
        if (memberMap != null) {
            type = (Integer) memberMap.get("memberType");
        }

        // Guests and anonymous members are paged by enterTime, all other kinds by updateTime.
        // Example: {memberType: GUEST's value, enterTime: 1700} gives time 1700; a normal member
        // with updateTime 900 gives 900.
        if (type != null) {
            if (type == MemberType.GUEST.getValue() || type == MemberType.ANONYMOUS.getValue()) {
                if (memberMap != null) {
                    time = (Number) memberMap.get("enterTime");
                }
            } else {
                if (memberMap != null) {
                    time = (Number) memberMap.get("updateTime");
                }
            }
        }

        // Defaults when arguments are absent: query type UNKNOWN's value, time 0 and limit 20, so
        // a call with only roomId still reaches the SDK.
        if (typeInt == null) {
            typeInt = MemberQueryType.UNKNOWN.getValue();
        }

        if (time == null) {
            time = 0;
        }

        if (limit == null) {
            limit = 20;
        }

        MemberQueryType queryType = MemberQueryType.typeOfValue(typeInt);

        msgService.fetchRoomMembers(roomId, queryType, time.longValue(), limit).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {
                MapBuilder arg = buildArg(getReceiptId(call), moduleName());
                // A failed request may deliver null members; an empty list keeps the reply shape
                // the same, though no code is put in this event.
                if (members == null) {
                    members = new ArrayList<>();
                }
                List<Map<String, Object>> memberList = new ArrayList<>(members.size());
                for (ChatRoomMember member : members) {
                    if (member == null) {
                        continue;
                    }
                    MapBuilder map = map();
                    buildMember(member, map);
                    memberList.add(map.build());
                }
                arg.put("members", memberList);
                channel.invokeMethod("onFetchRoomMembers", arg.build());
            }
        });

    }

    /**
     * Writes memberType as the SDK enum's raw getValue(), whereas buildRoomMember passes it
     * through MemberTypeUtil.convertType, so the two member maps can encode the type differently.
     */
    private void buildMember(ChatRoomMember member, MapBuilder map) {
        map.put("roomId", member.getRoomId());
        map.put("account", member.getAccount());
        map.put("memberType", member.getMemberType().getValue());
        map.put("memberLevel", member.getMemberLevel());
        map.put("nick", member.getNick());
        map.put("avatar", member.getAvatar());
        map.put("extension", member.getExtension());
        map.put("online", member.isOnline());
        map.put("inBlackList", member.isInBlackList());
        map.put("isMuted", member.isMuted());
        map.put("isValid", member.isValid());
        map.put("enterTime", member.getEnterTime());
        map.put("updateTime", member.getUpdateTime());
        map.put("isTempMuted", member.isTempMuted());
        map.put("tempMuteDuration", member.getTempMuteDuration());
    }

    /**
     * Only the fields present in memberUpdate are copied; a missing map leaves an empty
     * ChatRoomMemberUpdate. needSave is cast to Boolean and handed over as is.
     */
    private void updateMyRoomRole(MethodCall call) {
        String roomId = call.argument("roomId");
        Map<String, Object> memberUpdateMap = call.argument("memberUpdate");
        ChatRoomMemberUpdate memberUpdate = new ChatRoomMemberUpdate();

        if (memberUpdateMap != null) {
            memberUpdate.setNick((String) memberUpdateMap.get("nick"));
            memberUpdate.setAvatar((String) memberUpdateMap.get("avatar"));
            memberUpdate.setExtension((Map<String, Object>) memberUpdateMap.get("extension"));
            memberUpdate.setNeedSave((Boolean) memberUpdateMap.get("needSave"));
        }

        // needNotify is unboxed into a primitive, so the caller has to send it.
        boolean needNotify = call.argument("needNotify");
        Map<String, Object> notifyExtension = call.argument("notifyExtension");

        msgService.updateMyRoomRole(roomId, memberUpdate, needNotify, notifyExtension)
                .setCallback(new RequestCallbackWrapper() {
                    @Override
                    public void onResult(int code, Object o, Throwable throwable) {
                        MapBuilder arg = buildArg(getReceiptId(call), moduleName());
                        arg.put("code", code);
                        channel.invokeMethod("onUpdateMyRoomRole", arg.build());
                    }
                });
    }

    /**
     * Reads roomId, startTime, limit, queryNew and types; startTime has no default and must be
     * sent, limit defaults to 20, and the type filter is mapped through MsgTypeUtil.
     */
    private void pullMessageHistory(MethodCall call) {
        String roomId = call.argument("roomId");
        Number startTime = call.argument("startTime");
        Integer limit = call.argument("limit");
        Boolean reverse = call.argument("queryNew");
        List<Integer> filter = call.argument("types");

        MsgTypeEnum[] mapFilter = MsgTypeUtil.listMapMsgType(filter);

        if (limit == null) {
            limit = 20;
        }

        // Older messages are fetched unless queryNew is exactly true; null or false both keep
        // QUERY_OLD.
        QueryDirectionEnum direction = QueryDirectionEnum.QUERY_OLD;

        if (reverse != null && reverse) {
            direction = QueryDirectionEnum.QUERY_NEW;
        }

        msgService.pullMessageHistoryExType(roomId, startTime.longValue(), limit, direction, mapFilter)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                        // This event is built from the module name alone, so it carries neither
                        // the call's receipt id nor the result code, only the message list.
                        MapBuilder arg = buildArg(moduleName());
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        List<Map<String, Object>> messageList = new ArrayList<>(result.size());
                        for (ChatRoomMessage chatRoomMessage : result) {
                            if (chatRoomMessage == null) {
                                continue;
                            }
                            MapBuilder map = map();
                            buildMessage(chatRoomMessage, map);
                            messageList.add(map.build());
                        }
                        arg.put("messages", messageList);
                        channel.invokeMethod("onPullMessageHistory", arg.build());
                    }
                });
    }

    /**
     * Enum-valued fields (sessionType, msgType, msgStatus, msgDirection) cross the channel as
     * their numeric getValue() values. The two nested maps are added only when the SDK object
     * exists, so their keys are absent rather than null otherwise.
     */
    private void buildMessage(ChatRoomMessage message, MapBuilder map) {
        map.put("uuid", message.getUuid());
        map.put("sessionId", message.getSessionId());
        map.put("sessionType", message.getSessionType().getValue());
        map.put("attach", message.getAttachStr());
        map.put("time", message.getTime());
        map.put("serverId", message.getServerId());
        map.put("msgType", message.getMsgType().getValue());
        map.put("content", message.getContent());
        map.put("fromAccount", message.getFromAccount());
        map.put("msgStatus", message.getStatus().getValue());
        map.put("msgDirection", message.getDirect().getValue());

        ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
        if (extension != null) {
            MapBuilder extBuilder = map();
            extBuilder.put("roleInfoTimeTag", extension.getRoleInfoTimeTag());
            extBuilder.put("nick", extension.getSenderNick());
            extBuilder.put("avatar", extension.getSenderAvatar());
            extBuilder.put("senderExtension", extension.getSenderExtension());
            map.put("messageExtension", extBuilder.build());
        }

        CustomChatRoomMessageConfig config = message.getChatRoomConfig();
        if (config != null) {
            MapBuilder configBuilder = map();
            configBuilder.put("skipHistory", config.skipHistory);
            map.put("roomMessageConfig", configBuilder.build());
        }

    }

    /**
     * Always sends code and roomInfo; roomInfo is null when the SDK returns no info, because
     * buildChatRoomInfo maps null to null.
     */
    private void fetchRoomInfo(MethodCall call) {
        String roomId = call.argument("roomId");
        msgService.fetchRoomInfo(roomId).setCallback(new RequestCallbackWrapper<ChatRoomInfo>() {
            @Override
            public void onResult(int code, ChatRoomInfo result, Throwable exception) {
                MapBuilder arg = buildArg(getReceiptId(call), moduleName());
                arg.put("code", code);
                arg.put("roomInfo", buildChatRoomInfo(result));
                channel.invokeMethod("onFetchRoomInfo", arg.build());
            }
        });
    }

    /**
     * A missing message map and one ChatRoomMessageHelper cannot convert both report code 414
     * through the same onDownloadAttachment event the SDK result uses, so Dart waits on a single
     * event either way. thumb is unboxed and must be sent.
     */
    private void downloadAttachment(MethodCall call) {
        Map<String, Object> messageMap = call.argument("message");
        if (messageMap == null) {
            MapBuilder arg = buildArg(getReceiptId(call), moduleName());
            arg.put("code", 414);
            channel.invokeMethod("onDownloadAttachment", arg.build());
            return;
        }
        boolean thumb = call.argument("thumb");
        ChatRoomMessage message = ChatRoomMessageHelper.convert(messageMap);
        if (message == null) {
            MapBuilder arg = buildArg(getReceiptId(call), moduleName());
            arg.put("code", 414);
            channel.invokeMethod("onDownloadAttachment", arg.build());
            return;
        }
        msgService.downloadAttachment(message, thumb).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                MapBuilder arg = buildArg(getReceiptId(call), moduleName());
                arg.put("code", code);
                channel.invokeMethod("onDownloadAttachment", arg.build());
            }
        });
    }

    /**
     * Same validation as downloadAttachment: a missing or unconvertible message yields code 414 on
     * onSendMessage without reaching the SDK; resend is unboxed and must be present.
     */
    private void onSendMessage(MethodCall call) {
        Map<String, Object> messageMap = call.argument("message");
        if (messageMap == null) {
            MapBuilder arg = buildArg(getReceiptId(call), moduleName());
            arg.put("code", 414);
            channel.invokeMethod("onSendMessage", arg.build());
            return;
        }
        boolean resend = call.argument("resend");
        ChatRoomMessage message = ChatRoomMessageHelper.convert(messageMap);
        if (message == null) {
            MapBuilder arg = buildArg(getReceiptId(call), moduleName());
            arg.put("code", 414);
            channel.invokeMethod("onSendMessage", arg.build());
            return;
        }
        Log.d("ChatRoom", "send" + message.getContent());
        msgService.sendMessage(message, resend).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                MapBuilder arg = buildArg(getReceiptId(call), moduleName());
                arg.put("code", code);
                channel.invokeMethod("onSendMessage", arg.build());
            }
        });
    }

    /**
     * Fire-and-forget: no event is sent back, and the empty success reply from handle is the only
     * answer.
     */
    private void exitChatRoom(MethodCall call) {
        String roomId = call.argument("roomId");
        msgService.exitChatRoom(roomId);
    }

    /**
     * roomId inside the data map is required; without it onEnterChatRoom reports 414 and no SDK
     * call is made. Once past that check dataMap is known to be non-null.
     */
    private void enterChatRoom(MethodCall call) {
        Map<String, Object> dataMap = call.argument("data");
        String roomID = null;
        if (dataMap != null) {
            roomID = (String) dataMap.get("roomId");
        }
        if (TextUtils.isEmpty(roomID)) {
            MapBuilder arg = buildArg(getReceiptId(call), moduleName());
            arg.put("code", 414);
            channel.invokeMethod("onEnterChatRoom", arg.build());
            return;
        }

        EnterChatRoomData roomData = new EnterChatRoomData(roomID);

        String appKey = dataMap != null ? (String) dataMap.get("appKey") : null;
        String account = dataMap != null ? (String) dataMap.get("account") : null;
        String token = dataMap != null ? (String) dataMap.get("token") : null;
        String nick = dataMap != null ? (String) dataMap.get("nick") : null;
        String avatar = dataMap != null ? (String) dataMap.get("avatar") : null;
        Map<String, Object> ext = dataMap != null ? (Map<String, Object>) dataMap.get("extension") : null;
        Map<String, Object> notifyExt = dataMap != null ? (Map<String, Object>) dataMap.get("notifyExtension") : null;

        roomData.setAppKey(appKey);
        roomData.setNick(nick);
        roomData.setAvatar(avatar);
        roomData.setExtension(ext);
        roomData.setNotifyExtension(notifyExt);

        // A non-empty links list switches the room to independent mode, where the callback returns
        // these addresses for any room and account, and account and token authenticate the login.
        // Without links, account and token are read but not used.
        List<String> links = call.argument("links");

        // retryCount is unboxed into an int, so the caller has to send it.
        int retryCount = call.argument("retryCount");

        if (links != null && links.size() > 0) {
            roomData.setIndependentMode(new ChatRoomIndependentCallback() {
                @Override
                public List<String> getChatRoomLinkAddresses(String roomId, String account) {
                    return links;
                }
            }, account, token);
        }

        msgService.enterChatRoomEx(roomData, retryCount).setCallback(new RequestCallbackWrapper<EnterChatRoomResultData>() {
            @Override
            public void onResult(int code, EnterChatRoomResultData result, Throwable exception) {
                MapBuilder arg = buildArg(getReceiptId(call), moduleName());
                arg.put("code", code);
                // The nested enterDataResult map appears only when the SDK returns result data; on
                // failure Dart may get just the code. statusCode is converted by StatusCodeUtil,
                // and the info and member maps can themselves be null.
                if (result != null) {
                    MapBuilder resArg = map();
                    resArg.put("roomId", result.getRoomId());
                    resArg.put("resCode", result.getResCode());
                    resArg.put("statusCode", StatusCodeUtil.convertStatusCode(result.getStatus()));
                    resArg.put("chatRoomInfo", buildChatRoomInfo(result.getRoomInfo()));
                    resArg.put("chatRoomMember", buildRoomMember(result.getMember()));
                    resArg.put("account", result.getAccount());
                    arg.put("enterDataResult", resArg.build());
                }
                channel.invokeMethod("onEnterChatRoom", arg.build());
            }
        });
    }

    /**
     * Returns null for a null member so the key can be placed straight into a result map; differs
     * from buildMember in converting memberType through MemberTypeUtil.
     */
    private Map<String, Object> buildRoomMember(ChatRoomMember member) {
        if (member == null) {
            return null;
        }
        MapBuilder map = map();
        map.put("roomId", member.getRoomId());
        map.put("account", member.getAccount());
        map.put("memberType", MemberTypeUtil.convertType(member.getMemberType()));
        map.put("memberLevel", member.getMemberLevel());
        map.put("nick", member.getNick());
        map.put("avatar", member.getAvatar());
        map.put("extension", member.getExtension());
        map.put("online", member.isOnline());
        map.put("inBlackList", member.isInBlackList());
        map.put("isMuted", member.isMuted());
        map.put("isValid", member.isValid());
        map.put("enterTime", member.getEnterTime());
        map.put("updateTime", member.getUpdateTime());
        map.put("isTempMuted", member.isTempMuted());
        map.put("tempMuteDuration", member.getTempMuteDuration());
        return map.build();
    }

    /**
     * Returns null for null info. validFlag and mute are sent as 1 or 0 instead of booleans.
     */
    private Map<String, Object> buildChatRoomInfo(ChatRoomInfo info) {
        if (info == null) {
            return null;
        }
        MapBuilder map = map();
        map.put("roomId", info.getRoomId());
        map.put("name", info.getName());
        map.put("announcement", info.getAnnouncement());
        map.put("broadcastUrl", info.getBroadcastUrl());
        map.put("creator", info.getCreator());
        map.put("validFlag", info.isValid() ? 1 : 0);
        map.put("onlineUserCount", info.getOnlineUserCount());
        map.put("mute", info.isMute() ? 1 : 0);
        map.put("extension", info.getExtension());
        map.put("queueLevel", info.getQueueLevel());
        return map.build();
    }
}
