/*
 * Connects one Flutter method channel named "nim_plugin" to a set of per-module bridges. On attach
 * it creates the channel and takes the application context, then lets each bridge register itself
 * into a shared handler map. Calls that carry a "module" argument go to that module's handler. A
 * "config" call without a module initializes the NIM SDK once per attachment and then calls init
 * on every handler. Detaching removes the call handler, calls unInit on every handler and drops
 * the map.
 */
package im.netease.nim;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.NIMClient;

import im.netease.nim.auth.AuthBridge;
import im.netease.nim.base.Handler;
import im.netease.nim.chatroom.ChatRoomMsgBridge;
import im.netease.nim.msg.MsgBridge;
import im.netease.nim.nos.NosBridge;
import im.netease.nim.passthrough.PassthroughBridge;
import im.netease.nim.rts.RTSBridge;
import im.netease.nim.signalling.SignallingBridge;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"SpellCheckingInspection", "CanBeFinal"})
public class NimPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static final String PLUGIN_NAME = "nim_plugin";
    public static final String TAG = "NimPlugin";

    private MethodChannel channel;
    private Context context;

    private Map<String, Handler> handlerMap;

    // Makes SDK initialization and the handlers' init run once per attachment; it is reset in
    // onAttachedToEngine.
    private AtomicBoolean config = new AtomicBoolean(false);

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // Cleared so that a newly attached engine can run its own "config" initialization.
        config.set(false);
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), PLUGIN_NAME);
        channel.setMethodCallHandler(this);
        context = flutterPluginBinding.getApplicationContext();
        // Must come after channel and context are assigned, because each bridge receives them in
        // its constructor.
        initBridge();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }

        if (handlerMap != null) {
            for (Map.Entry<String, Handler> entry : handlerMap.entrySet()) {
                // Every handler is released before the map is cleared, which pairs with the init
                // calls made in postInit.
                entry.getValue().unInit();
            }
            handlerMap.clear();
            handlerMap = null;
        }
    }

    private void initBridge() {
        // Each register call adds entries to this map; a later put under an existing key replaces
        // the earlier handler.
        handlerMap = new HashMap<>();
        new AuthBridge(channel, context).register(handlerMap);
        new SignallingBridge(channel, context).register(handlerMap);
        new PassthroughBridge(channel, context).register(handlerMap);
        new MsgBridge(channel, context).register(handlerMap);
        new NosBridge(channel, context).register(handlerMap);
        new ChatRoomMsgBridge(channel, context).register(handlerMap);
        new RTSBridge(channel, context).register(handlerMap);
    }

    // 带module参数的调用分发给对应的Handler，否则只处理"config"
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String moduleName = call.argument("module");
        String methodName = call.method;
        Log.i(TAG, "moduleName=" + moduleName + " methodName=" + methodName);
        if (!TextUtils.isEmpty(moduleName)) {
            Handler handler = handlerMap.get(moduleName);
            if (handler != null) {
                handler.handle(methodName, call, result);
            } else {
                // An unknown module is answered with success(null) rather than notImplemented.
                result.success(null);
            }
        } else if (call.method.equals("config")) {
            // Only the first "config" call sees false and runs initialization; every later call
            // skips it but still gets success.
            if (config.compareAndSet(false, true)) {
                NIMClient.initSDK();
                postInit();
            }
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    private void postInit() {
        // Runs right after NIMClient.initSDK, so every handler's init executes with the SDK
        // already initialized.
        for (Map.Entry<String, Handler> entry : handlerMap.entrySet()) {
            entry.getValue().init();
        }
    }
}
