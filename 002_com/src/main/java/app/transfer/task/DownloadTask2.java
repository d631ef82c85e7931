package app.transfer.task;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import app.eventbus.download.DownloadCallback;
import app.eventbus.download.DownloadListener2;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file on an I/O thread and reports the end to its callback. The bytes go
 * to "path.tmp" first and take the target name only when complete, so an interrupted download
 * never looks like a finished file. Without force, a file already at the path counts as done.
 */
public class DownloadTask2 {

    private final OkHttpClient client;
    private final String url;
    private final String path;
    private final boolean force;
    private final DownloadCallback callback;
    private volatile Call call;
    private volatile boolean paused;
    private volatile long soFarBytes;
    private volatile long totalBytes = -1;

    DownloadTask2(Builder builder) {
        this.client = builder.client;
        this.url = builder.url;
        this.path = builder.path;
        this.force = builder.force;
        this.callback = builder.callback;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getTargetFilePath() {
        return path;
    }

    public void start() {
        paused = false;
        Schedulers.io().scheduleDirect(this::run);
    }

    /** Stops a running download; its partial file stays as "path.tmp" and no callback follows. */
    public void pause() {
        paused = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        if (callback instanceof DownloadListener2) {
            ((DownloadListener2) callback).paused(this, soFarBytes, totalBytes);
        }
    }

    void run() {
        File target = new File(path);
        if (!force && target.exists()) {
            callback.completed(this);
            return;
        }
        File temp = new File(path + ".tmp");
        try {
            call = client.newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("download failed: HTTP " + response.code() + " " + url);
                }
                totalBytes = body.contentLength();
                DownloadListener2 listener = callback instanceof DownloadListener2 ? (DownloadListener2) callback : null;
                if (listener != null) {
                    listener.pending(this, 0, totalBytes);
                }
                File dir = target.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        soFarBytes += n;
                        if (listener != null) {
                            listener.progress(this, soFarBytes, totalBytes);
                        }
                    }
                }
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("can't move the download to " + path);
            }
        } catch (IOException e) {
            if (!paused) {
                temp.delete();
                callback.error(this, e);
            }
            return;
        }
        callback.completed(this);
    }

    public static class Builder {
        private final OkHttpClient client;
        private final String url;
        private final String path;
        private final DownloadCallback callback;
        private boolean force;

        public Builder(OkHttpClient client, String url, String path, DownloadCallback callback) {
            this.client = client;
            this.url = url;
            this.path = path;
            this.callback = callback;
        }

        /** Downloads again even when a file is already at the path. */
        public Builder setForce(boolean force) {
            this.force = force;
            return this;
        }

        public DownloadTask2 build() {
            return new DownloadTask2(this);
        }
    }
}
