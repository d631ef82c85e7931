/*
 * Bridges the NIM RTS service to a Flutter method channel with the same lifecycle: postInit
 * fetches the service and observer, registerObserver subscribes notifyEventObserver, and unInit
 * unsubscribes and clears both. Observed events are pushed to Dart as "observeEvent", with the
 * event flattened by buildEvent. Dart "createSession2" and "joinSession2" calls are acknowledged
 * at once with a null success. Each SDK result arrives later as a channel call of the same name
 * carrying the receipt id and code, plus the session map from buildRtsData when a join succeeds.
 */
package im.netease.nim.rts;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.rts.RTSObserver;
import com.netease.nimlib.rts.RTSService;
import com.netease.nimlib.rts.c;
import com.netease.nimlib.rts.d;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;

import im.netease.nim.base.Handler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RTSBridge extends Handler {

    private RTSObserver rtsObserver;
    private RTSService rtsService;

    public RTSBridge(MethodChannel channel, Context context) {
        super(channel, context);
    }

    @Override
    public void unInit() {
        // Guarded so unInit can run before postInit; false undoes the subscription made in
        // registerObserver.
        if (rtsObserver != null) {
            rtsObserver.observeEvent(notifyEventObserver, false);
        }
        rtsObserver = null;
        rtsService = null;
    }

    @Override
    public void postInit() {
        rtsService = NIMClient.getService(RTSService.class);
        rtsObserver = NIMClient.getService(RTSObserver.class);
    }

    @Override
    public void registerObserver() {
        // Needs rtsObserver from postInit, otherwise it throws.
        rtsObserver.observeEvent(notifyEventObserver, true);
    }

    /**
     * Forwards each event with its channel id and the buildEvent map, which is null when the event
     * is null.
     */
    Observer<d> notifyEventObserver = new Observer<d>() {
        @Override
        public void onEvent(d notify) {
            MapBuilder builder = buildArg(observerModuleName());

            builder.put("channelId", notify.a());
            builder.put("event", buildEvent(notify.b()));

            channel.invokeMethod("observeEvent", builder.build());
        }
    };


    /**
     * Enums are sent as their ordinal ints, so reordering the Java enum constants changes the
     * values Dart receives.
     */
    Map<String, Object> buildEvent(RTSCommonEvent event) {
        // A null event yields null rather than an empty map.
        if (event == null) {
            return null;
        }

        MapBuilder builder = map();

        builder.put("eventType", event.getEvent().ordinal());
        builder.put("sessionId", event.getLocalSessionId());
        builder.put("channelId", event.getChannelId());
        builder.put("account", event.getAccount());
        builder.put("timeTag", event.getTimeTag());
        builder.put("extra", event.getExtra());

        List<Integer> tuntypes;
        // A null tunnel list becomes an empty list, so "tunTypes" is always present. For example,
        // two tunnel types with ordinals 0 and 2 give [0, 2].
        if (event.getTunnelTypes() != null) {
            List<RTSTunnelType> types = event.getTunnelTypes();

            tuntypes = new ArrayList<>(types.size());
            for (RTSTunnelType type : types) {
                tuntypes.add(type.ordinal());
            }
        } else {
            tuntypes = new ArrayList<>();
        }

        builder.put("tunTypes", tuntypes);

        return builder.build();
    }

    @Override
    public void handle(String method, MethodCall call, MethodChannel.Result result) {
        // A null or empty name returns before result is answered; every other name, including
        // unknown ones, is acknowledged with a null success.
        if (TextUtils.isEmpty(method)) {
            return;
        }

        String methodName = method;
        switch (methodName) {
            case "createSession2":
                onCreateSession2(call);
                break;
            case "joinSession2":
                onJoinSession2(call);
                break;
        }

        result.success(null);
    }

    private void onJoinSession2(MethodCall call) {
        // The "channelName" argument is passed as the session to join.
        String creatorAccount = call.argument("channelName");

        rtsService.joinSession2(creatorAccount).setCallback(new RequestCallbackWrapper<c>() {
            @Override
            public void onResult(int code, c data, Throwable exception) {
                MapBuilder builder = buildArg(getReceiptId(call), moduleName());

                builder.put("code", code);
                // Session data is built only on code 200; other codes carry just the code.
                if (code == 200) {
                    builder.put("rtsData", buildRtsData(data));
                }

                channel.invokeMethod("joinSession2", builder.build());
            }
        });
    }

    /**
     * Copies the joined session's fields into a plain map, turning tunnel types into ordinals the
     * same way buildEvent does.
     */
    private Map<String, Object> buildRtsData(c data) {
        MapBuilder builder = map();

        builder.put("timeTag", data.getTimeTag());
        builder.put("authUid", data.b());
        builder.put("channelId", data.getChannelId());
        builder.put("keepCallingAccounts", data.a());
        builder.put("clientConfig", data.d());
        builder.put("account", data.getAccount());

        MapBuilder serversMap = map();

        // Sized to the tunnel list up front; the loop keeps the list's order.
        List<Integer> tuntypes = new ArrayList<>(data.getTunnelTypes().size());
        for (RTSTunnelType type : data.getTunnelTypes()) {
            tuntypes.add(type.ordinal());

            map();
        }

        builder.put("tunTypes", tuntypes);
        builder.put("serversMap", serversMap.build());
        builder.put("extraMessage", data.getExtra());

        return builder.build();
    }

    private void onCreateSession2(final MethodCall call) {
        String channelName = call.argument("channelName");
        String extraMessage = call.argument("extraMessage");

        // The SDK returns Void here, so the reply carries only the code and receipt id.
        rtsService.createSession2(channelName, extraMessage).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void data, Throwable exception) {
                MapBuilder builder = buildArg(getReceiptId(call), moduleName());

                builder.put("code", code);

                channel.invokeMethod("createSession2", builder.build());
            }
        });
    }

    @Override
    public String moduleName() {
        return "RTSService";
    }

    @Override
    public String observerModuleName() {
        return "RTSObserver";
    }
}
