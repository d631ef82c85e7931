/*
 * Holds the details of one transfer as plain mutable fields with getters and setters: key,
 * checksum, length, local path, app id, bucket and two candidate paths. getPreferredOrFallbackPath
 * chooses between the two paths, and getChecksumAlias returns the same value as getChecksum.
 * Nothing is validated, and fields stay null or 0 until set.
 */
package app.transfer;

import android.text.TextUtils;

public class TransferInfo {
    /**
     * The fields are public as well as exposed through accessors, so callers can write them
     * directly and bypass the setters.
     */
    public String key;
    public String checksum;
    public long length;
    public String localPath;
    public String appId;
    public String fallbackPath;
    public String bucket;
    public String preferredPath;

    public String getAppId() {
        return appId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getFallbackPath() {
        return fallbackPath;
    }

    public String getPreferredPath() {
        return preferredPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getChecksum() {
        return checksum;
    }

    public long getLength() {
        return length;
    }

    public String getKey() {
        return key;
    }

    /**
     * Delegates to getChecksum, so it returns exactly the checksum field.
     */
    public String getChecksumAlias() {
        return this.getChecksum();
    }

    /**
     * Uses preferredPath unless it is null or zero-length, and then returns fallbackPath even if
     * that is null too; for example, preferredPath null and fallbackPath "/data/x" gives
     * "/data/x".
     */
    public String getPreferredOrFallbackPath() {
        return !TextUtils.isEmpty(preferredPath) ? preferredPath : fallbackPath;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setFallbackPath(String fallbackPath) {
        this.fallbackPath = fallbackPath;
    }

    public void setPreferredPath(String preferredPath) {
        this.preferredPath = preferredPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setKey(String key) {
        this.key = key;
    }


}
