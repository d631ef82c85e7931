package im.netease.nim;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Dart side of the "nim_plugin" channel, for tests: attaches NimPlugin to the engine stand-in,
 * sends calls as Dart would and keeps the answers and the calls that the platform sends back.
 */
public class DartEnd {
    public final NimPlugin plugin = new NimPlugin();
    public final List<MethodCall> received = new ArrayList<>();
    public final List<Object> answers = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final MethodChannel dart;

    public DartEnd(Context context) {
        DartMessenger engine = new DartMessenger();
        binding = new FlutterPlugin.FlutterPluginBinding(context, engine);
        plugin.onAttachedToEngine(binding);
        dart = new MethodChannel(engine.getDartSide(), NimPlugin.PLUGIN_NAME);
        dart.setMethodCallHandler((call, result) -> received.add(call));
    }

    public void detach() {
        plugin.onDetachedFromEngine(binding);
    }

    /** Sends a call; args alternate keys and values. The answer lands in answers ("notImplemented" for none). */
    public void call(String method, Object... args) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            map.put((String) args[i], args[i + 1]);
        }
        dart.invokeMethod(method, map, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                answers.add("error " + code);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
    }

    /** The last call of this name that the platform sent, or null. */
    public MethodCall last(String method) {
        MethodCall found = null;
        for (MethodCall c : received) {
            if (c.method.equals(method)) {
                found = c;
            }
        }
        return found;
    }

    public static Map<String, Object> map(Object... args) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            map.put((String) args[i], args[i + 1]);
        }
        return map;
    }
}
