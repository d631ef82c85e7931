// Stand-in for outside code that no registry serves; see the class comment below.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's payment call (a payment service that no registry serves): every
 * payment comes back unpaid (resultStatus 6001, cancelled). Only a test's own call to
 * {@link #answerPaidForTest} makes the next payment come back paid (9000).
 */
public class PayTask {

    private static volatile boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 answers paid. */
    public static void answerPaidForTest() {
        nextPaid = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = nextPaid;
        nextPaid = false;
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "payment service not available");
        return result;
    }
}
