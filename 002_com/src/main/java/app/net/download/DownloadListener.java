package app.net.download;

import com.drarezo.log.MLog;

import app.transfer.core.DownloadTask;

/**
 * Follows a download of DownloadManager. The task is null in error when it could not be made.
 */
public abstract class DownloadListener {

    public abstract void started(DownloadTask task);

    public void completed(DownloadTask task) {
        MLog.i("download completed: " + task.getUrl() + " -> " + task.getPath());
    }

    public abstract void error(DownloadTask task, Throwable e);
}
