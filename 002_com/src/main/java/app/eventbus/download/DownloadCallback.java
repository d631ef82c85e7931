package app.eventbus.download;

import com.drarezo.log.MLog;

import app.transfer.task.DownloadTask2;

/**
 * Told how a DownloadTask2 ends; both calls come on the download's I/O thread.
 */
public abstract class DownloadCallback {

    public void completed(DownloadTask2 task) {
        MLog.i("download completed: " + task.getUrl() + " -> " + task.getPath());
    }

    public abstract void error(DownloadTask2 task, Throwable e);
}
