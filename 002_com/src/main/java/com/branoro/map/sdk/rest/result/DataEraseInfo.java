package com.branoro.map.sdk.rest.result;

/**
 * A data erase that the app management server holds for this device, waiting to be executed.
 */
public class DataEraseInfo {
    public String id;

    public String getId() {
        return id;
    }
}
