// Stand-in for net.gotev:uploadservice 3.x (not served by Maven Central): how far an upload is.
package net.gotev.uploadservice;

import java.util.Locale;

public class UploadInfo {
    private final String uploadId;
    private final long startTime;
    private final long uploadedBytes;
    private final long totalBytes;

    public UploadInfo(String uploadId, long startTime, long uploadedBytes, long totalBytes) {
        this.uploadId = uploadId;
        this.startTime = startTime;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getProgressPercent() {
        return totalBytes <= 0 ? 0 : (int) (uploadedBytes * 100 / totalBytes);
    }

    private long elapsedMillis() {
        return Math.max(System.currentTimeMillis() - startTime, 1);
    }

    public String getElapsedTimeString() {
        long seconds = elapsedMillis() / 1000;
        return seconds >= 60 ? String.format(Locale.US, "%d min %d sec", seconds / 60, seconds % 60)
                : String.format(Locale.US, "%d sec", seconds);
    }

    public String getUploadRateString() {
        double kbps = uploadedBytes * 8.0 / elapsedMillis();
        return kbps >= 1000 ? String.format(Locale.US, "%.1f Mbit/s", kbps / 1000)
                : String.format(Locale.US, "%.1f kbit/s", kbps);
    }
}
