package app.eventbus.download;

import android.content.Context;

import app.transfer.task.DownloadTask2;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import com.drarezo.log.MLog;

import okhttp3.OkHttpClient;

/**
 * Makes the app's download tasks; they share one HTTP client.
 */
public final class DownloadManager2 {

    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    private OkHttpClient client = new OkHttpClient();

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Set up by the application (with its themed context): FileDownloader gets the context, and in
     * a debug build each download request and its answer are logged.
     */
    public static void init(Context context, boolean debug) {
        FileDownloader.setup(context);
        if (debug) {
            INSTANCE.client = INSTANCE.client.newBuilder().addInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                MLog.d("download %s -> %d", chain.request().url(), response.code());
                return response;
            }).build();
        }
    }

    public DownloadTask2.Builder createTask(String url, String path, DownloadCallback callback) {
        return new DownloadTask2.Builder(client, url, path, callback);
    }

    /** A task that reports its progress to the listener, ready to start. */
    public DownloadTask2 createTask(String url, String path, DownloadListener2 listener) {
        return new DownloadTask2.Builder(client, url, path, listener).build();
    }

    /** A FileDownloader task (not started) that saves url to path and reports to the listener. */
    public BaseDownloadTask createTask(String url, String path, FileDownloadListener listener) {
        return FileDownloader.getImpl().create(url).setPath(path).setListener(listener);
    }

    /** Binds FileDownloader's download service, which the FileDownloader tasks run in. */
    public void startService() {
        FileDownloader.getImpl().bindService();
    }
}
