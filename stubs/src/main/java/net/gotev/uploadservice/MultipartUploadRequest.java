// Stand-in for net.gotev:uploadservice 3.x (not served by Maven Central): a multipart/form-data
// POST of files, sent by OkHttp on a background thread, retried on I/O failure up to the given
// count; the delegate hears progress and the outcome on the main thread.
package net.gotev.uploadservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class MultipartUploadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int CHUNK = 8192;

    private final Context context;
    private final String url;
    private final String uploadId = UUID.randomUUID().toString();
    private final List<String[]> files = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();
    private final Handler main = new Handler(Looper.getMainLooper());
    private UploadStatusDelegate delegate;
    private int maxRetries;
    private long startTime;
    private long total;

    public MultipartUploadRequest(Context context, String serverUrl) {
        this.context = context.getApplicationContext();
        this.url = serverUrl;
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        files.add(new String[]{path, parameterName});
        return this;
    }

    public MultipartUploadRequest addHeader(String name, String value) {
        headers.add(name, value == null ? "" : value);
        return this;
    }

    public MultipartUploadRequest setDelegate(UploadStatusDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public String startUpload() {
        startTime = System.currentTimeMillis();
        for (String[] file : files) {
            total += new File(file[0]).length();
        }
        EXECUTOR.execute(this::run);
        return uploadId;
    }

    private void run() {
        long[] sent = {0};
        for (int attempt = 0; ; attempt++) {
            sent[0] = 0;
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] file : files) {
                File f = new File(file[0]);
                body.addFormDataPart(file[1], f.getName(), counting(f, sent));
            }
            Call call = CLIENT.newCall(new Request.Builder().url(url).headers(headers.build()).post(body.build()).build());
            UploadService.RUNNING.put(uploadId, call);
            try (Response response = call.execute()) {
                ServerResponse answer = new ServerResponse(response.code(),
                        response.body() == null ? "" : response.body().string());
                UploadInfo info = info(sent[0]);
                if (response.isSuccessful()) {
                    post(() -> delegate.onCompleted(context, info, answer));
                } else {
                    post(() -> delegate.onError(context, info, answer, null));
                }
                break;
            } catch (IOException e) {
                UploadInfo info = info(sent[0]);
                if (call.isCanceled()) {
                    post(() -> delegate.onCancelled(context, info));
                    break;
                }
                if (attempt >= maxRetries) {
                    post(() -> delegate.onError(context, info, null, e));
                    break;
                }
            } finally {
                UploadService.RUNNING.remove(uploadId);
            }
        }
    }

    private UploadInfo info(long sent) {
        return new UploadInfo(uploadId, startTime, sent, total);
    }

    private void post(Runnable r) {
        if (delegate != null) {
            main.post(r);
        }
    }

    private RequestBody counting(File file, long[] sent) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    for (long n; (n = source.read(sink.buffer(), CHUNK)) != -1; ) {
                        sink.flush();
                        sent[0] += n;
                        UploadInfo info = info(sent[0]);
                        post(() -> delegate.onProgress(context, info));
                    }
                }
            }
        };
    }
}
