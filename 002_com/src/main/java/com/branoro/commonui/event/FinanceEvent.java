package com.branoro.commonui.event;

import android.content.Intent;
import android.os.Bundle;

/**
 * The result of the face live detection screen: its JSON ("isSuccess", "errCode", "imgUrl"),
 * handed back in the result intent.
 */
public final class FinanceEvent {

    public static final String EXTRA_RESULT = "result";

    private FinanceEvent() {
    }

    /** The detection's JSON result, or an empty object when the screen gave none. */
    public static String handleResult(Intent data) {
        Bundle extras = data.getExtras();
        Object result = extras != null ? extras.get(EXTRA_RESULT) : null;
        return result != null ? result.toString() : "{}";
    }
}
