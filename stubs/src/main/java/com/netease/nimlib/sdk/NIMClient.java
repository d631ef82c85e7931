// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk;

import com.netease.nimlib.rts.LocalRts;
import com.netease.nimlib.rts.RTSObserver;
import com.netease.nimlib.rts.RTSService;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LocalAuth;
import com.netease.nimlib.sdk.avsignalling.LocalSignalling;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.LocalChatRoom;
import com.netease.nimlib.sdk.msg.LocalMsg;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.nos.LocalNos;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.NosServiceObserve;
import com.netease.nimlib.sdk.passthrough.LocalPassthrough;
import com.netease.nimlib.sdk.passthrough.PassthroughService;
import com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve;

import java.util.HashMap;
import java.util.Map;

/** Hands out the stand-in's local services; the login state lives in LocalAuth. */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static boolean initialized;

    /** Configures the SDK before login (the local stand-in needs none of the options): initialized. */
    public static synchronized void config(android.content.Context context,
                                           com.netease.nimlib.sdk.auth.LoginInfo info, SDKOptions sdkOptions) {
        initialized = true;
    }

    public static synchronized void initSDK() {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static StatusCode getStatus() {
        return LocalAuth.get().status();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            if (clazz == AuthService.class || clazz == AuthServiceObserver.class) {
                service = LocalAuth.get();
            } else if (clazz == PassthroughService.class || clazz == PassthroughServiceObserve.class) {
                service = LocalPassthrough.get();
            } else if (clazz == MsgService.class || clazz == MsgServiceObserve.class) {
                service = LocalMsg.get();
            } else if (clazz == ChatRoomService.class || clazz == ChatRoomServiceObserver.class) {
                service = LocalChatRoom.get();
            } else if (clazz == NosService.class || clazz == NosServiceObserve.class) {
                service = LocalNos.get();
            } else if (clazz == RTSService.class || clazz == RTSObserver.class) {
                service = LocalRts.get();
            } else if (clazz == SignallingService.class || clazz == SignallingServiceObserver.class) {
                service = LocalSignalling.get();
            } else {
                throw new IllegalArgumentException("no local service " + clazz.getName());
            }
            services.put(clazz, service);
        }
        return (T) service;
    }
}
