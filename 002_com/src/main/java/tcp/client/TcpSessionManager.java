package tcp.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/**
 * The transfers running against the file server, so that they can be cancelled by request id or
 * by tag, and the access time that signs their requests.
 */
public final class TcpSessionManager {
    private static final Map<String, Running> RUNNING = new ConcurrentHashMap<>();

    private TcpSessionManager() {
    }

    /**
     * Seconds since the epoch.
     */
    public static int currentAccessTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static void register(String requestId, Call call, Object tag) {
        RUNNING.put(requestId, new Running(call, tag));
    }

    public static void unregister(String requestId) {
        RUNNING.remove(requestId);
    }

    public static void cancel(String requestId) {
        Running running = RUNNING.remove(requestId);
        if (running != null) {
            running.call.cancel();
        }
    }

    public static void cancelDownload(String fileKey) {
        cancel(fileKey);
    }

    public static void cancelByTag(Object tag) {
        for (Map.Entry<String, Running> entry : RUNNING.entrySet()) {
            // a message handed to another screen is a copy: equal, not the same object
            if (tag.equals(entry.getValue().tag)) {
                cancel(entry.getKey());
            }
        }
    }

    private static final class Running {
        final Call call;
        final Object tag;

        Running(Call call, Object tag) {
            this.call = call;
            this.tag = tag;
        }
    }
}
