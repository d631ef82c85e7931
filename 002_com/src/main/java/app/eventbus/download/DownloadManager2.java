package app.eventbus.download;

import app.transfer.task.DownloadTask2;

import okhttp3.OkHttpClient;

/**
 * Makes the app's download tasks; they share one HTTP client.
 */
public final class DownloadManager2 {

    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    private final OkHttpClient client = new OkHttpClient();

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public DownloadTask2.Builder createTask(String url, String path, DownloadCallback callback) {
        return new DownloadTask2.Builder(client, url, path, callback);
    }
}
