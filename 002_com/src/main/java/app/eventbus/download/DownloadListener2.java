package app.eventbus.download;

import app.transfer.task.DownloadTask2;

/**
 * A DownloadCallback that also follows the download: pending once it starts, progress after each
 * chunk (totalBytes -1 while the size is unknown), paused when it is stopped.
 */
public abstract class DownloadListener2 extends DownloadCallback {

    public abstract void pending(DownloadTask2 task, long soFarBytes, long totalBytes);

    public abstract void progress(DownloadTask2 task, long soFarBytes, long totalBytes);

    public abstract void paused(DownloadTask2 task, long soFarBytes, long totalBytes);

    public abstract void warn(DownloadTask2 task);
}
