// Stand-in for net.gotev:uploadservice 3.x (not served by Maven Central): keeps the running
// uploads so they can be stopped; the uploads themselves run in MultipartUploadRequest.
package net.gotev.uploadservice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

public final class UploadService {
    /** The app's package, named by the caller before the first upload. */
    public static String NAMESPACE = "net.gotev";

    static final Map<String, Call> RUNNING = new ConcurrentHashMap<>();

    private UploadService() {
    }

    public static void stopUpload(String uploadId) {
        Call call = RUNNING.get(uploadId);
        if (call != null) {
            call.cancel();
        }
    }

    public static void stopAllUploads() {
        for (Call call : RUNNING.values()) {
            call.cancel();
        }
    }
}
