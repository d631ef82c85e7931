// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.mode.SubscribeResult, which no reachable
// registry serves: one entry of a tag, alias or account list that the push service reports.
package com.heytap.mcssdk.mode;

import java.io.Serializable;

public class SubscribeResult implements Serializable {
    private final String content;

    public SubscribeResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
