package com.drarezo.sticker.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * When a sticker package's content was last asked from the server.
 */
@Entity(tableName = "package_config")
public class PackageConfig {
    @PrimaryKey
    @NonNull
    private String id = "";
    private long lastQueryTimestamp;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public long getLastQueryTimestamp() {
        return lastQueryTimestamp;
    }

    public void setLastQueryTimestamp(long lastQueryTimestamp) {
        this.lastQueryTimestamp = lastQueryTimestamp;
    }
}
