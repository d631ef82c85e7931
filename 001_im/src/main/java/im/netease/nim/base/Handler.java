package im.netease.nim.base;

import android.content.Context;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the NimPlugin bridges: each one serves the calls whose "module" argument is its
 * moduleName(), and reports SDK events back over the same channel.
 */
public abstract class Handler {
    protected final MethodChannel channel;
    protected final Context context;

    protected Handler(MethodChannel channel, Context context) {
        this.channel = channel;
        this.context = context;
    }

    /** Makes this bridge answer calls for its module. */
    public void register(Map<String, Handler> handlerMap) {
        handlerMap.put(moduleName(), this);
    }

    /** Runs once the SDK is initialised: fetch the services, then observe them. */
    public void init() {
        postInit();
        registerObserver();
    }

    public abstract void unInit();

    public abstract void postInit();

    public abstract void registerObserver();

    public abstract void handle(String method, MethodCall call, MethodChannel.Result result);

    public abstract String moduleName();

    public abstract String observerModuleName();

    protected <T> T getReceiptId(MethodCall call) {
        return call.argument("receiptId");
    }

    protected MapBuilder map() {
        return new MapBuilder();
    }

    protected MapBuilder map(int initialCapacity) {
        return new MapBuilder(initialCapacity);
    }

    protected MapBuilder buildArg(String module) {
        return map().put("module", module);
    }

    protected MapBuilder buildArg(Object receiptId, String module) {
        return buildArg(module).put("receiptId", receiptId);
    }

    /** Builds the argument map of a call sent to Dart. */
    public static class MapBuilder {
        private final Map<String, Object> map;

        public MapBuilder() {
            this(16);
        }

        public MapBuilder(int initialCapacity) {
            map = new HashMap<>(initialCapacity);
        }

        public MapBuilder put(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            return new HashMap<>(map);
        }
    }
}
