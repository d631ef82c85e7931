// Stand-in for the vivo push SDK (com.vivo.push), which no reachable registry serves.
package com.vivo.push.model;

import java.io.Serializable;
import java.util.Map;

/** A pass-through message: its text and its key-value params. */
public class UnvarnishedMessage implements Serializable {
    private final String message;
    private final Map<String, String> params;

    public UnvarnishedMessage(String message, Map<String, String> params) {
        this.message = message;
        this.params = params;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
