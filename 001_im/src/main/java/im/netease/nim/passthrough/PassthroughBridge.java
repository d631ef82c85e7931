/*
 * Bridges the NIM passthrough service to a Flutter method channel. postInit fetches the service
 * and observer from NIMClient, registerObserver subscribes notifyDataObserver, and unInit
 * unsubscribes and clears both references, so registerObserver depends on postInit having run
 * first. Incoming notifications are pushed to Dart as "onPassthroughNotify". A Dart "httpProxy"
 * call is acknowledged at once with a null success, and its outcome arrives later as a separate
 * "onHttpProxy" channel call.
 */
package im.netease.nim.passthrough;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.passthrough.PassthroughService;
import com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve;
import com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData;
import com.netease.nimlib.sdk.passthrough.model.PassthroughProxyData;

import im.netease.nim.base.Handler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PassthroughBridge extends Handler {

    private PassthroughServiceObserve passthroughServiceObserve;
    private PassthroughService passthroughService;

    public PassthroughBridge(MethodChannel channel, Context context) {
        super(channel, context);
    }

    @Override
    public void unInit() {
        // The null check lets unInit run before postInit without a NullPointerException; false
        // removes the observer that registerObserver added with true.
        if (passthroughServiceObserve != null) {
            passthroughServiceObserve.observePassthroughNotify(notifyDataObserver, false);
        }

        passthroughServiceObserve = null;
        passthroughService = null;
    }

    @Override
    public void postInit() {
        passthroughService = NIMClient.getService(PassthroughService.class);
        passthroughServiceObserve = NIMClient.getService(PassthroughServiceObserve.class);
    }

    @Override
    public void registerObserver() {
        // Dereferences the field set in postInit, so calling this first throws.
        passthroughServiceObserve.observePassthroughNotify(notifyDataObserver, true);
    }

    /**
     * Each notification is sent under the observer module name, with sender, body and time copied
     * as the SDK returns them.
     */
    Observer<PassthroughNotifyData> notifyDataObserver = new Observer<PassthroughNotifyData>() {
        @Override
        public void onEvent(PassthroughNotifyData data) {
            MapBuilder builder = buildArg(observerModuleName());

            builder.put("fromAccid", data.getFromAccid());
            builder.put("body", data.getBody());
            builder.put("time", data.getTime());

            channel.invokeMethod("onPassthroughNotify", builder.build());
        }
    };

    @Override
    public void handle(String method, MethodCall call, MethodChannel.Result result) {
        // A null or empty name returns before result is answered; any other name, known or not,
        // ends in result.success(null), because real results travel through channel callbacks.
        if (TextUtils.isEmpty(method)) {
            return;
        }

        String methodName = method;
        switch (methodName) {
            case "httpProxy":
                onHttpProxy(call);
                break;
        }

        result.success(null);
    }

    private void onHttpProxy(MethodCall call) {
        String zone = call.argument("zone");
        String path = call.argument("path");
        Integer methodInt = call.argument("method");
        // A missing "method" argument falls back to 2; the other arguments go to the SDK as given,
        // possibly null.
        int method = methodInt == null ? 2 : methodInt;
        String header = call.argument("header");
        String body = call.argument("body");
        PassthroughProxyData data = new PassthroughProxyData(zone, path, method, header, body);

        passthroughService.httpProxy(data).setCallback(new RequestCallbackWrapper<PassthroughProxyData>() {
            @Override
            public void onResult(int code, PassthroughProxyData data, Throwable exception) {
                // The callback keeps the original call so its receipt id can tag this later reply.
                MapBuilder builder = buildArg(getReceiptId(call), moduleName());

                builder.put("code", code);
                // Only code 200 copies the response fields; any other code sends the code alone.
                if (code == 200) {
                    builder.put("zone", data.getZone());
                    builder.put("path", data.getPath());
                    builder.put("method", data.getMethod());
                    builder.put("header", data.getHeader());
                    builder.put("body", data.getBody());
                }

                channel.invokeMethod("onHttpProxy", builder.build());
            }
        });
    }


    @Override
    public String moduleName() {
        return "PassthroughService";
    }

    @Override
    public String observerModuleName() {
        return "PassthroughObserver";
    }
}
