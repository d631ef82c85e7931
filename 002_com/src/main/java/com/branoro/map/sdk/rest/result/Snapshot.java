package com.branoro.map.sdk.rest.result;

/** One screenshot of a module's version, as the app-management server lists them: its file key. */
public class Snapshot {
    public String snapshot;

    public String getSnapshot() {
        return snapshot;
    }
}
