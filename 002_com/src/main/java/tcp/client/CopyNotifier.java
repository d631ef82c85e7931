package tcp.client;

import com.drarezo.imfile.FileSDK;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.file.EventBus2;
import app.file.transfer.CopyResult;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asks the file server to copy files (bucket ids, file keys, new keys) and posts the CopyResult
 * of the request id on EventBus2.
 */
public final class CopyNotifier {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private CopyNotifier() {
    }

    public static void notifyCopy(int requestId, List<Integer> bucketIds, List<String> fileKeys, List<String> newKeys) {
        Schedulers.io().scheduleDirect(() -> {
            Map<String, Object> body = new HashMap<>();
            body.put("requestId", requestId);
            body.put("bucketIds", bucketIds);
            body.put("fileKeys", fileKeys);
            body.put("newKeys", newKeys);
            Request request = new Request.Builder().url(FileSDK.HTTP_HOST + "file/v5/app/copy")
                    .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body)))
                    .build();
            boolean success;
            try (Response response = CLIENT.newCall(request).execute()) {
                success = response.isSuccessful();
            } catch (Exception e) {
                success = false;
            }
            EventBus2.getInstance().post(new CopyResult(requestId, success));
        });
    }
}
