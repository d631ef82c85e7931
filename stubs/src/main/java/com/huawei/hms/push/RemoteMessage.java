// Stand-in for Huawei HMS push's RemoteMessage (com.huawei.hms.push), which no registry serves.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() { return data; }
}
