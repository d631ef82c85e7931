package app.net.download;

import android.content.Context;

import com.drarezo.http.core.UnsafeOkHttpClient;

import app.transfer.core.DownloadTask;

import okhttp3.OkHttpClient;

/**
 * Downloads files to a path over HTTP(S), on a background thread.
 */
public final class DownloadManager {

    private static volatile DownloadManager instance;

    public final OkHttpClient client;

    private DownloadManager(OkHttpClient client) {
        this.client = client;
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(newClientBuilder(null).build());
                }
            }
        }
        return instance;
    }

    /** The same client builder as the other clients of the company's servers (UnsafeOkHttpClient). */
    public static OkHttpClient.Builder newClientBuilder(Context context) {
        return UnsafeOkHttpClient.getUnsafeOkHttpClientBuilder(context);
    }

    public DownloadTask.Builder create(String url, String path, DownloadListener listener) {
        return new DownloadTask.Builder(client, url, path, listener);
    }
}
