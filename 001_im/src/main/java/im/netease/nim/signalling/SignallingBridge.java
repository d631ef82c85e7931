/*
 * Bridges Flutter method calls to the signalling service and sends its results and notifications
 * back over the same MethodChannel. handle routes each method name to a private handler. The
 * handler reads arguments from the MethodCall, builds SDK parameters and starts an asynchronous
 * request. When that request finishes, its callback invokes a method named after the action, for
 * example "onJoin", carrying the result code and, for requests that return a channel, a nested map
 * of channel data. Five observer fields turn SDK notifications into maps and invoke onOnlineEvent,
 * onOfflineEvent, onOtherClientEvent, onSyncEvent and onMemberUpdateEvent. postInit must run
 * before registerObserver or any handled call, because both use service and observer without a
 * null check; unInit unregisters the same five observer instances and clears both fields.
 */
package im.netease.nim.signalling;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.event.MemberUpdateEvent;
import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

import im.netease.nim.base.Handler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Map;

/**
 * Two names tag the outgoing maps: moduleName() is passed to buildArg for request replies, and
 * observerModuleName() for notification maps.
 */
public class SignallingBridge extends Handler {
    /**
     * Set only by postInit and cleared by unInit, so it is null before initialisation and after
     * teardown.
     */
    public SignallingServiceObserver observer;
    public SignallingService service;

    public SignallingBridge(MethodChannel methodChannel, Context context) {
        super(methodChannel, context);
    }

    @Override
    public void unInit() {
        // unInit may run without a prior postInit, so the unregister step is skipped when observer
        // was never obtained. It passes false with the same field instances that registerObserver
        // passed with true, so those five listeners are the ones removed.
        if (observer != null) {
            observer.observeOnlineNotification(onOnlineEvent, false);
            observer.observeOfflineNotification(offlineNotification, false);
            observer.observeOtherClientInviteAckNotification(inviteAckEventObserver, false);
            observer.observeSyncChannelListNotification(syncChannelListNotification, false);
            observer.observeMemberUpdateNotification(memberUpdateEventObserver, false);
        }
        observer = null;
        service = null;
    }

    @Override
    public void postInit() {
        service = NIMClient.getService(SignallingService.class);
        observer = NIMClient.getService(SignallingServiceObserver.class);
    }

    @Override
    public void registerObserver() {
        // Dereferences observer directly, so this throws if postInit has not run first.
        observer.observeOnlineNotification(onOnlineEvent, true);
        observer.observeOfflineNotification(offlineNotification, true);
        observer.observeOtherClientInviteAckNotification(inviteAckEventObserver, true);
        observer.observeSyncChannelListNotification(syncChannelListNotification, true);
        observer.observeMemberUpdateNotification(memberUpdateEventObserver, true);
    }

    /**
     * Handles a single live channel event: buildEvent flattens it straight into the argument map
     * started with observerModuleName().
     */
    Observer<ChannelCommonEvent> onOnlineEvent = new Observer<ChannelCommonEvent>() {
        @Override
        public void onEvent(ChannelCommonEvent channelCommonEvent) {
            MapBuilder builder = buildArg(observerModuleName());
            buildEvent(channelCommonEvent, builder);

            channel.invokeMethod("onOnlineEvent", builder.build());
        }
    };

    /**
     * Writes the fields every event shares, then adds fields for the event type. The casts assume
     * each event type arrives as its matching subclass. For example, an ACCEPT event gains
     * toAccountId, requestId and the integer ack status, and an INVITE event gains toAccountId,
     * requestId and an optional pushConfig map. Types with no case in the switch carry only the
     * common fields.
     */
    private void buildEvent(ChannelCommonEvent channelCommonEvent, MapBuilder builder) {
        Map<String,Object> baseInfo = buildBaseInfo(channelCommonEvent.getChannelBaseInfo());

        // When the event has no channel, the baseInfo key is left out rather than stored as null.
        if (baseInfo != null) {
            builder.put("baseInfo", baseInfo);
        }

        builder.put("fromAccountId", channelCommonEvent.getFromAccountId());
        builder.put("customInfo", channelCommonEvent.getCustomInfo());
        // The enum is sent as its integer value, so the Dart side must use the same numeric codes.
        builder.put("type",channelCommonEvent.getEventType().getValue());
        builder.put("time", channelCommonEvent.getTime());

        switch (channelCommonEvent.getEventType()) {
            case JOIN:
                UserJoinEvent uje = (UserJoinEvent) channelCommonEvent;
                // Member data crosses the channel as the string from MemberInfo.toString(), not as
                // a structured map.
                builder.put("memberInfo", uje.getMemberInfo().toString());
                break;
            case INVITE:
                InvitedEvent ie = (InvitedEvent) channelCommonEvent;
                builder.put("toAccountId", ie.getToAccountId());
                builder.put("requestId", ie.getRequestId());

                SignallingPushConfig pushConfig = ie.getPushConfig();
                if ( pushConfig != null ) {
                    MapBuilder pc = map();
                    pc.put("needPush", pushConfig.needPush());
                    pc.put("pushTitle", pushConfig.getPushTitle());
                    pc.put("pushContent", pushConfig.getPushContent());
                    pc.put("pushPayload", pushConfig.getPushPayload());
                    // needBadge is always sent as false; it is not read from the event's push
                    // config.
                    pc.put("needBadge", false);
                    builder.put("pushConfig", pc.build());
                }
                break;
            case REJECT:
            // REJECT falls through to ACCEPT because both events are InviteAckEvent and carry the
            // same three fields; the switch has no default case.
            case ACCEPT:
                InviteAckEvent iae = (InviteAckEvent) channelCommonEvent;
                builder.put("toAccountId", iae.getToAccountId());
                builder.put("requestId", iae.getRequestId());
                builder.put("status", iae.getAckStatus().getValue());
        }
    }

    /**
     * Returns null for a null channel so callers can leave the key out. Otherwise it returns a
     * flat map of the channel fields.
     */
    private Map<String,Object> buildBaseInfo(ChannelBaseInfo baseInfo) {
        if ( baseInfo != null ) {
            MapBuilder builder = map();
            builder.put("channelName", baseInfo.getChannelName());
            builder.put("channelId", baseInfo.getChannelId());
            builder.put("type", baseInfo.getType().getValue());
            builder.put("channelExt", baseInfo.getChannelExt());
            builder.put("createTimestamp", baseInfo.getCreateTimestamp());
            builder.put("expireTimestamp", baseInfo.getExpireTimestamp());
            builder.put("creatorAccountId", baseInfo.getCreatorAccountId());

            ChannelStatus status = baseInfo.getChannelStatus();
            // A missing status becomes ChannelStatus.INVALID, so channelStatus is always an
            // integer and never null.
            if (status == null) status = ChannelStatus.INVALID;

            builder.put("channelStatus", status.getValue());

            return builder.build();
        }
        return null;
    }

    @Override
    public String moduleName() {
        return "SignallingService";
    }

    @Override
    public String observerModuleName() {
        return "SignallingObserver";
    }

    /**
     * A null or empty method name returns without answering result. Every other name, unknown ones
     * included, gets result.success(null) at once, before the SDK request has finished. The real
     * outcome arrives later through channel.invokeMethod, tied to the caller by the receipt id.
     */
    @Override
    public void handle(String method, MethodCall call, MethodChannel.Result result) {

        if (TextUtils.isEmpty(method)) {
            return;
        }

        switch (method) {
            case "create":
                onCreate(call);
                break;
            case "close":
                onClose(call);
                break;
            case "join":
                onJoin(call);
                break;
            case "leave":
                onLeave(call);
                break;
            case "invite":
                onInvite(call);
                break;
            case "cancelInvite":
                onCancelInvite(call);
                break;
            case "rejectInvite":
                onRejectInvite(call);
                break;
            case "acceptInvite":
                onAcceptInvite(call);
                break;
            case "acceptInviteAndJoin":
                onAcceptInviteAndJoin(call);
                break;
            case "sendControl":
                onSendControl(call);
                break;
            case "call":
                onCall(call);
                break;
            case "queryChannelInfo":
                onQueryChannelInfo(call);
                break;
            default:
                break;
        }

        result.success(null);
    }

    /**
     * Reads receiptId from the call arguments up front. The anonymous callback captures it and
     * passes it to callbackFullInfo, which sends the reply as "onQueryChannelInfo".
     */
    private void onQueryChannelInfo(final MethodCall call) {
        String name = call.argument("channelName");
        final String receiptId = call.argument("receiptId");
        service.queryChannelFullInfo(name).setCallback(new RequestCallbackWrapper<ChannelFullInfo>() {
            @Override
            public void onResult(int code, ChannelFullInfo fullInfo, Throwable throwable) {
                callbackFullInfo("onQueryChannelInfo", code, fullInfo, receiptId);
            }
        });
    }

    /**
     * Sends one call request built from the type, the target account, the request id and optional
     * channel and push settings, and replies like join with the full channel data. A missing
     * selfUid becomes 0 and a missing offlineEnable becomes false. A push config is built only
     * when a pushConfig map is supplied; it uses needPush, which defaults to false, plus the title
     * and content.
     */
    private void onCall(final MethodCall call) {

        ChannelType type = ChannelType.retrieveType((Integer) call.argument("type"));
        String toAccount = call.argument("accountId");
        String requestId = call.argument("requestId");
        String name = call.argument("channelName");
        String channelExt = call.argument("channelExt");
        Number n = call.argument("selfUid");
        // Taking the value as Number accepts both Integer and Long. Flutter's standard codec
        // decodes a Dart int as Integer when it fits in 32 bits and as Long otherwise, so a value
        // of 5 and a value of 2^40 both reach longValue() intact.
        long uid = n == null ? 0 : n.longValue();
        Boolean b = call.argument("offlineEnable");

        boolean offline = b == null ? false : b;

        String info = call.argument("customInfo");

        Map m = call.argument("pushConfig");

        SignallingPushConfig config = null;
        if ( m != null ) {
            boolean needPush = false;
            Boolean bp = (Boolean) m.get("needPush");

            if ( bp != null ) {
                needPush = bp;
            }

            String pushTitle = (String) m.get("pushTitle");
            String pushContent = (String) m.get("pushContent");
            String pushPayload = (String) m.get("pushPayload");
            Boolean b2 = (Boolean) m.get("needBadge");
            boolean needBadge = false;
            if (b2 != null) {
                needBadge = b2;
            }

            config = new SignallingPushConfig(needPush, pushTitle, pushContent);
        }

        // The constructor takes the three required values. The remaining setters are optional, and
        // config stays null when no pushConfig map was given.
        CallParamBuilder builder = new CallParamBuilder(type, toAccount, requestId);
        builder.channelName(name);
        builder.channelExt(channelExt);
        builder.selfUid(uid);
        builder.customInfo(info);
        builder.offlineEnabled(offline);
        builder.pushConfig(config);

        service.call(builder).setCallback(new RequestCallbackWrapper<ChannelFullInfo>() {
            @Override
            public void onResult(int code, ChannelFullInfo channelFullInfo, Throwable throwable) {
                callbackFullInfo("onCall", code, channelFullInfo, getReceiptId(call));
            }
        });
    }

    /**
     * Sends customInfo as control data to accountId within channelId. The request returns no data,
     * so the reply carries only the code.
     */
    private void onSendControl(final MethodCall call) {
        String channelId = call.argument("channelId");
        String accountId = call.argument("accountId");
        String controlInfo = call.argument("customInfo");

        service.sendControl(channelId, accountId, controlInfo).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void aVoid, Throwable throwable) {
                callbackCode("onSendControl", code, getReceiptId(call));
            }
        });
    }

    /**
     * Reads the same arguments as accept, but selfUid goes to acceptInviteAndJoin as a separate
     * argument instead of through the builder. Because the SDK returns the joined channel, the
     * reply goes through callbackFullInfo rather than callbackCode.
     */
    private void onAcceptInviteAndJoin(final MethodCall call) {
        String channelId = call.argument("channelId");
        String accountId = call.argument("accountId");
        String requestId = call.argument("requestId");
        String customInfo = call.argument("customInfo");
        Boolean offlineEnable = call.argument("offlineEnable");
        boolean offline = offlineEnable == null ? false : offlineEnable;
        Number selfUid = call.argument("selfUid");
        long uid = selfUid == null ? 0 : selfUid.longValue();


        InviteParamBuilder builder = new InviteParamBuilder(channelId, accountId, requestId);
        builder.customInfo(customInfo);
        builder.offlineEnabled(offline);

        service.acceptInviteAndJoin(builder, uid).setCallback(new RequestCallbackWrapper<ChannelFullInfo>() {
            @Override
            public void onResult(int code, ChannelFullInfo channelFullInfo, Throwable throwable) {
                callbackFullInfo("onAcceptInviteAndJoin", code, channelFullInfo, getReceiptId(call));
            }
        });
    }

    /**
     * Accept, reject and cancel read the same five arguments and build the same
     * InviteParamBuilder. They differ only in which service method they call and in the reply name
     * they send.
     */
    private void onAcceptInvite(final MethodCall call) {
        String channelId = call.argument("channelId");
        String accountId = call.argument("accountId");
        String requestId = call.argument("requestId");
        String customInfo = call.argument("customInfo");
        Boolean offlineEnable = call.argument("offlineEnable");
        boolean offline = offlineEnable == null ? false : offlineEnable;

        InviteParamBuilder builder = new InviteParamBuilder(channelId, accountId, requestId);
        builder.customInfo(customInfo);
        builder.offlineEnabled(offline);

        service.acceptInvite(builder).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void aVoid, Throwable throwable) {
                callbackCode("onAcceptInvite", code, getReceiptId(call));
            }
        });
    }

    /**
     * Same argument handling as onAcceptInvite. The result is sent as "onRejectInvite" and carries
     * only the code.
     */
    private void onRejectInvite(final MethodCall call) {
        String channelId = call.argument("channelId");
        String accountId = call.argument("accountId");
        String requestId = call.argument("requestId");
        String customInfo = call.argument("customInfo");
        Boolean offlineEnable = call.argument("offlineEnable");
        boolean offline = offlineEnable == null ? false : offlineEnable;

        InviteParamBuilder builder = new InviteParamBuilder(channelId, accountId, requestId);
        builder.customInfo(customInfo);
        builder.offlineEnabled(offline);

        service.rejectInvite(builder).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void aVoid, Throwable throwable) {
                callbackCode("onRejectInvite", code, getReceiptId(call));
            }
        });
    }

    /**
     * Same argument handling as onAcceptInvite. The result is sent as "onCancelInvite" and carries
     * only the code.
     */
    private void onCancelInvite(final MethodCall call) {
        String channelId = call.argument("channelId");
        String accountId = call.argument("accountId");
        String requestId = call.argument("requestId");
        String customInfo = call.argument("customInfo");
        Boolean offlineEnable = call.argument("offlineEnable");
        boolean offline = offlineEnable == null ? false : offlineEnable;

        InviteParamBuilder builder = new InviteParamBuilder(channelId, accountId, requestId);
        builder.customInfo(customInfo);
        builder.offlineEnabled(offline);

        service.cancelInvite(builder).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void aVoid, Throwable throwable) {
                callbackCode("onCancelInvite", code, getReceiptId(call));
            }
        });
    }

    /**
     * Invites accountId into channelId under requestId. This is the only invite-style request that
     * takes a push config, built from needPush, the title and the content when a pushConfig map is
     * present.
     */
    private void onInvite(final MethodCall call) {
        String channelId = call.argument("channelId");
        String accountId = call.argument("accountId");
        String requestId = call.argument("requestId");
        String customInfo = call.argument("customInfo");

        Map pushMap = call.argument("pushConfig");
        SignallingPushConfig pushConfig = null;
        if (pushMap != null) {
            boolean needPush = (Boolean) pushMap.get("needPush");
            String pushTitle = (String) pushMap.get("pushTitle");
            String pushContent = (String) pushMap.get("pushContent");
            String pushPayload = (String) pushMap.get("pushPayload");
            boolean needBadge = (Boolean) pushMap.get("needBadge");

            pushConfig = new SignallingPushConfig(needPush, pushTitle, pushContent);
        }

        Boolean b8 = call.argument("offlineEnable");
        boolean offline = b8 == null ? false : b8;

        InviteParamBuilder builder = new InviteParamBuilder(channelId, accountId, requestId);
        builder.customInfo(customInfo);
        builder.pushConfig(pushConfig);
        builder.offlineEnabled(offline);

        service.invite(builder).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(final int code, Void aVoid, Throwable throwable) {

                callbackCode("onInvite", code, getReceiptId(call));
            }
        });
    }

    /**
     * Leaves channelId. The SDK takes the arguments in the order channelId, offline flag,
     * customInfo, which differs from join.
     */
    private void onLeave(final MethodCall call) {
        String channelId = call.argument("channelId");
        Boolean b7 = call.argument("offlineEnable");
        boolean offline = b7 == null ? false : b7;
        String customInfo = call.argument("customInfo");

        service.leave(channelId, offline, customInfo).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void aVoid, Throwable throwable) {
                callbackCode("onLeave", code, getReceiptId(call));
            }
        });
    }

    /**
     * Replies to requests that return no data. The map is started by buildArg with the receipt id
     * and moduleName(), then the code is added. For example, a leave that ends with code 200
     * invokes "onLeave" with that map and code 200.
     */
    private void callbackCode(String method, int code, String receiptId) {
        MapBuilder ret = buildArg(receiptId, moduleName());
        ret.put("code", code);
        Map<String,Object> r = ret.build();

        channel.invokeMethod(method, r);
    }

    /**
     * The SDK join takes the arguments in the order channelId, uid, customInfo, offline. The uid
     * defaults to 0 and the offline flag to false.
     */
    private void onJoin(final MethodCall call) {
        String channelId = call.argument("channelId");
        Number n5 = call.argument("selfUid");
        long uid = n5 == null ? 0 : n5.longValue();
        String customInfo = call.argument("customInfo");
        Boolean b6 = call.argument("offlineEnable");
        boolean offline = b6 == null ? false : b6;

        service.join(channelId, uid, customInfo, offline).setCallback(new RequestCallbackWrapper<ChannelFullInfo>() {
            @Override
            public void onResult(int code, ChannelFullInfo channelFullInfo, Throwable throwable) {
                callbackFullInfo("onJoin", code, channelFullInfo, getReceiptId(call));
            }
        });
    }

    /**
     * Every reply carries the code, but the channelFullInfo entry is added only on success.
     * Callers on the Dart side must check the code before reading it. The channel fields are read
     * from ChannelFullInfo itself and nested under channelBaseInfo, with the member strings
     * alongside them.
     */
    private void callbackFullInfo(String method, int code, ChannelFullInfo channelFullInfo, String receiptId) {
        MapBuilder ret = buildArg(receiptId, moduleName());
        ret.put("code", code);

        // 200 is the success code
        if (code == 200) {
            MapBuilder baseInfo = map();
            baseInfo.put("channelName", channelFullInfo.getChannelName());
            baseInfo.put("channelId", channelFullInfo.getChannelId());
            baseInfo.put("type", channelFullInfo.getType().getValue());
            baseInfo.put("channelExt", channelFullInfo.getChannelExt());
            baseInfo.put("createTimestamp", channelFullInfo.getCreateTimestamp());
            baseInfo.put("expireTimestamp", channelFullInfo.getExpireTimestamp());
            baseInfo.put("creatorAccountId", channelFullInfo.getCreatorAccountId());
            ChannelStatus status = channelFullInfo.getChannelStatus();
            baseInfo.put("channelStatus", (status == null ? ChannelStatus.INVALID : status).getValue());

            MapBuilder fullInfo = map();
            fullInfo.put("channelBaseInfo", baseInfo.build());
            // convertMember yields null for an empty member list, so members can be null even on
            // success.
            fullInfo.put("members", convertMember(channelFullInfo.getMembers()));
            ret.put("channelFullInfo", fullInfo.build());
        }

        Map<String,Object> map = ret.build();

        channel.invokeMethod(method, map);
    }

    /**
     * Turns each member into its toString() text. A null or empty list gives null, not an empty
     * list: three members give three strings, and zero members give null.
     */
    private ArrayList<String> convertMember(ArrayList<MemberInfo> members) {
        if ( members == null || members.size() == 0) {
            return null;
        }

        ArrayList<String> ms = new ArrayList(members.size());

        for (MemberInfo info : members) {
            ms.add(info.toString());
        }

        return ms;
    }

    /**
     * Closes channelId. It takes the same argument order as leave and replies through callbackCode
     * as "onClose".
     */
    private void onClose(final MethodCall call) {
        String channelId = call.argument("channelId");
        Boolean b3 = call.argument("offlineEnable");
        boolean offline = b3 == null ? false : b3;
        String customInfo = call.argument("customInfo");

        service.close(channelId, offline, customInfo).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void aVoid, Throwable throwable) {

                callbackCode("onClose", code, getReceiptId(call));
            }
        });
    }

    /**
     * A missing type falls back to ChannelType.CUSTOM before it is turned into the enum. The reply
     * adds channelBaseInfo whenever the SDK returned one, whatever the code, unlike
     * callbackFullInfo, which checks for 200.
     */
    private void onCreate(final MethodCall call) {
        Number n2 = call.argument("type");
        int type = n2 == null ? ChannelType.CUSTOM.getValue() : n2.intValue();
        ChannelType channelType = ChannelType.retrieveType(type);
        String channelName = call.argument("channelName");
        String channelExt = call.argument("channelExt");

        service.create(channelType, channelName, channelExt).setCallback(new RequestCallbackWrapper<ChannelBaseInfo>() {
            @Override
            public void onResult(int code, ChannelBaseInfo channelBaseInfo, Throwable throwable) {

                MapBuilder ret = buildArg(getReceiptId(call), moduleName());
                ret.put("code", code);
                if (channelBaseInfo != null) {
                    MapBuilder baseInfo = map();
                    baseInfo.put("channelName", channelBaseInfo.getChannelName());
                    baseInfo.put("channelId", channelBaseInfo.getChannelId());
                    baseInfo.put("type", channelBaseInfo.getType().getValue());
                    baseInfo.put("channelExt", channelBaseInfo.getChannelExt());
                    baseInfo.put("createTimestamp", channelBaseInfo.getCreateTimestamp());
                    baseInfo.put("expireTimestamp", channelBaseInfo.getExpireTimestamp());
                    baseInfo.put("creatorAccountId", channelBaseInfo.getCreatorAccountId());
                    ChannelStatus status = channelBaseInfo.getChannelStatus();
                    baseInfo.put("channelStatus", (status == null ? ChannelStatus.INVALID : status).getValue());
                    ret.put("channelBaseInfo", baseInfo.build());
                }

                channel.invokeMethod("onCreate", ret.build());
            }
        });
    }

    /**
     * Receives a batch of events delivered after coming online. Each event is flattened by
     * buildEvent into its own map, not into the argument map, and the list is sent under "events".
     * Null entries are skipped, so a batch of three with one null sends two maps.
     */
    Observer<ArrayList<ChannelCommonEvent>> offlineNotification = new Observer<ArrayList<ChannelCommonEvent>>() {
        @Override
        public void onEvent(ArrayList<ChannelCommonEvent> channelCommonEvents) {
            MapBuilder builder = buildArg(observerModuleName());
            ArrayList<Map<String, Object>> events = new ArrayList<>(channelCommonEvents.size());

            for (ChannelCommonEvent event : channelCommonEvents) {
                if (event == null) continue;
                MapBuilder eventBuilder = map();
                buildEvent(event, eventBuilder);
                events.add(eventBuilder.build());
            }
            builder.put("events", events);

            channel.invokeMethod("onOfflineEvent", builder.build());
        }
    };

    /**
     * Writes the same fields as the REJECT/ACCEPT path of buildEvent, but inline. The map comes
     * from map() rather than buildArg, so it does not carry observerModuleName().
     */
    Observer<InviteAckEvent> inviteAckEventObserver = new Observer<InviteAckEvent>() {
        @Override
        public void onEvent(InviteAckEvent inviteAckEvent) {
            MapBuilder builder = map();
            Map baseInfo = buildBaseInfo(inviteAckEvent.getChannelBaseInfo());

            if (baseInfo != null) {
                builder.put("baseInfo", baseInfo);
            }
            builder.put("fromAccountId", inviteAckEvent.getFromAccountId());
            builder.put("customInfo", inviteAckEvent.getCustomInfo());
            builder.put("type", inviteAckEvent.getEventType().getValue());
            builder.put("time", inviteAckEvent.getTime());
            builder.put("toAccountId", inviteAckEvent.getToAccountId());
            builder.put("requestId", inviteAckEvent.getRequestId());
            builder.put("status", inviteAckEvent.getAckStatus().getValue());

            channel.invokeMethod("onOtherClientEvent", builder.build());
        }
    };

    /**
     * Each entry with channel data becomes a two-key map, which is why the map is presized with
     * map(2); entries without channel data are skipped. Unlike the other handlers, this one stores
     * baseInfo even when it is null. The container map is built after the loop and sends the list
     * under "events".
     */
    Observer<ArrayList<SyncChannelListEvent>> syncChannelListNotification = new Observer<ArrayList<SyncChannelListEvent>>() {
        @Override
        public void onEvent(ArrayList<SyncChannelListEvent> syncChannelListEvents) {

            ArrayList<Map<String,Object>> events = new ArrayList(syncChannelListEvents.size());

            for (SyncChannelListEvent event : syncChannelListEvents) {
                ChannelFullInfo info = event.getChannelFullInfo();

                if (info == null) continue;

                MapBuilder builder = map(2);
                builder.put("baseInfo", buildBaseInfo(info.getChannelBaseInfo()));
                builder.put("members", convertMember(info.getMembers()));
                events.add(builder.build());
            }

            MapBuilder container = buildArg(observerModuleName());
            container.put("events", events);

            channel.invokeMethod("onSyncEvent", container.build());
        }
    };

    /**
     * An event with no channel data is dropped entirely and nothing is sent. Otherwise baseInfo is
     * added only when it is not null, and members is the string list from convertMember, or null
     * when the channel has no members.
     */
    Observer<MemberUpdateEvent> memberUpdateEventObserver = new Observer<MemberUpdateEvent>() {
        @Override
        public void onEvent(MemberUpdateEvent memberUpdateEvent) {
            ChannelFullInfo info = memberUpdateEvent.getChannelFullInfo();
            if (info == null) return;

            MapBuilder builder = buildArg(observerModuleName());

            ChannelBaseInfo baseInfo = info.getChannelBaseInfo();
            Map b = buildBaseInfo(baseInfo);

            if (b != null) {
                builder.put("baseInfo", b);
            }

            ArrayList<MemberInfo> memberInfos = info.getMembers();
            builder.put("members", convertMember(memberInfos));
            channel.invokeMethod("onMemberUpdateEvent", builder.build());
        }
    };

}
