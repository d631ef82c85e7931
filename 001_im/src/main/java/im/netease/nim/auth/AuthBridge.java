/*
 * Bridges Flutter method-channel calls to the NIM authentication service and reports outcomes back
 * over the same channel. Each handled action answers the Dart call at once with a null success.
 * The results of login and kick requests arrive later as separate channel invocations tagged with
 * the call's receipt id. postInit must run before registerObserver or handle, because both use the
 * services it fetches. Online-status changes are forwarded as onOnlineStatus events.
 */
package im.netease.nim.auth;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import im.netease.nim.base.Handler;
import im.netease.nim.util.StatusCodeUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthBridge extends Handler {

    /**
     * Both service references are null until postInit runs and again after unInit.
     */
    private AuthService service;
    private AuthServiceObserver serviceObserver;

    private LoginInfo loginInfo;
    /**
     * Only filled through the setter; kickOtherClient searches it, so with no list set every kick
     * request reports 414.
     */
    private List<OnlineClient> onlineClients;

    public AuthBridge(MethodChannel channel, Context context) {
        super(channel, context);
    }

    @Override
    public void unInit() {
        // With this guard, unInit before postInit just clears the fields instead of throwing.
        if (serviceObserver != null) {
            serviceObserver.observeOnlineStatus(observer, false);
        }
        service = null;
        serviceObserver = null;
    }

    @Override
    public void postInit() {
        service = NIMClient.getService(AuthService.class);
        serviceObserver = NIMClient.getService(AuthServiceObserver.class);
    }

    @Override
    public void registerObserver() {
        serviceObserver.observeOnlineStatus(observer, true);
    }

    Observer<StatusCode> observer = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            if (statusCode == null) {
                return;
            }
            // SYNCING is not forwarded; every other non-null status is converted and sent with the
            // observer module name.
            if (statusCode != StatusCode.SYNCING) {
                MapBuilder builder = map();
                builder.put("module", observerModuleName());
                builder.put("statusCode", StatusCodeUtil.convertStatusCode(statusCode));
                channel.invokeMethod("onOnlineStatus", builder.build());
            }
        }
    };

    public List<OnlineClient> getOnlineClients() {
        return onlineClients;
    }

    public void setOnlineClients(List<OnlineClient> onlineClients) {
        this.onlineClients = onlineClients;
    }

    @Override
    public void handle(String action, MethodCall call, MethodChannel.Result rawResult) {
        if (TextUtils.isEmpty(action)) {
            return;
        }

        switch (action) {
            case "login":
                String account = (String) call.argument("account");
                String token = (String) call.argument("token");
                String appKey = (String) call.argument("appKey");
                // Kept so getCurrentAccount can answer later; it is replaced on every login call
                // and cleared on logout.
                loginInfo = new LoginInfo(account, token, appKey);
                service.login(loginInfo)
                        .setCallback(new RequestCallbackWrapper() {
                            @Override
                            public void onResult(int code, Object o, Throwable e) {
                                // The callback runs after handle has returned, so the receipt id
                                // is read from the captured call to tie this reply to the
                                // originating request.
                                MapBuilder builder = buildArg(getReceiptId(call), moduleName());
                                builder.put("code", code);
                                channel.invokeMethod("onLogin", builder.build());
                            }
                        });
                // Answers the channel call right away; the login outcome reaches Dart only through
                // onLogin.
                rawResult.success(null);
                break;
            case "logout":
                service.logout();
                loginInfo = null;
                rawResult.success(null);
                break;
            case "getCurrentAccount":
                // Empty string, not null, when login was never called or after logout.
                rawResult.success(loginInfo != null ? loginInfo.getAccount() : "");
                break;
            case "getLoginInfo":
                Map<String, Object> loginMap = new HashMap<>();
                // Takes the account from the sender field of a freshly built empty text message,
                // not from the stored loginInfo.
                loginMap.put("account", MessageBuilder.createTextMessage("", SessionTypeEnum.None,"").getFromAccount());
                rawResult.success(loginMap);
                break;
            case "kickOtherClient":
                String deviceId = (String) call.argument("deviceId");
                OnlineClient onlineClient = null;
                if (onlineClients != null && onlineClients.size() > 0) {
                    //匹配当前可以踢出去的设备
                    for (OnlineClient client : onlineClients) {
                        // Devices are matched by client IP against the supplied deviceId, and the
                        // first match wins.
                        if (TextUtils.equals(client.getClientIp(), deviceId)) {
                            onlineClient = client;
                            break;
                        }
                    }
                }
                // Built before the branch and declared final because the asynchronous callback
                // adds the code to it later.
                final MapBuilder builder = buildArg(getReceiptId(call), moduleName());
                if (onlineClient == null) {
                    //没有找到对应的deviceId对应的设备信息，或者找不到其他设备信息
                    builder.put("code", (short) 414);
                    channel.invokeMethod("onKickOtherClient", builder.build());
                } else {
                    service.kickOtherClient(onlineClient).setCallback(new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            builder.put("code", code);
                            channel.invokeMethod("onKickOtherClient", builder.build());
                        }
                    });
                }
                rawResult.success(null);
                break;
        }
    }

    @Override
    public String moduleName() {
        // Passed to buildArg for login and kick replies, while status events carry
        // observerModuleName.
        return "AuthService";
    }

    @Override
    public String observerModuleName() {
        return "AuthObserver";
    }
}
