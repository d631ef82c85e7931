package app.transfer.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import app.net.download.DownloadListener;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One download of a URL to a file, made by DownloadManager.create(...).build(). start() fetches it
 * on an I/O thread and tells the listener; a task that is not enabled does nothing.
 */
public class DownloadTask {

    public final OkHttpClient client;
    public final String url;
    public final String path;
    public final Map<String, String> headers;
    public final DownloadListener listener;
    public final boolean enabled;

    DownloadTask(Builder builder) {
        client = builder.client;
        url = builder.url;
        path = builder.path;
        headers = builder.headers;
        listener = builder.listener;
        enabled = builder.enabled;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void start() {
        if (enabled) {
            Schedulers.io().scheduleDirect(this::run);
        }
    }

    void run() {
        listener.started(this);
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        File file = new File(path);
        File part = new File(path + ".part");
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: HTTP " + response.code() + " " + url);
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (file.exists() && !file.delete() || !part.renameTo(file)) {
                throw new IOException("cannot write " + path);
            }
        } catch (Exception e) {
            part.delete();
            listener.error(this, e);
            return;
        }
        listener.completed(this);
    }

    public static class Builder {
        final OkHttpClient client;
        final String url;
        final String path;
        final DownloadListener listener;
        final Map<String, String> headers = new LinkedHashMap<>();
        boolean enabled;

        public Builder(OkHttpClient client, String url, String path, DownloadListener listener) {
            this.client = client;
            this.url = url;
            this.path = path;
            this.listener = listener;
        }

        public Builder addHeader(String name, String value) {
            if (value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
