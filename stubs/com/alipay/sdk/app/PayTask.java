// Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask, not served here). There is no Alipay app or
// account on this host, so no order can be paid: payV2 answers unpaid (resultStatus 4000, "order payment failed").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Takes the order string and blocks like the real SDK until the (here: impossible) payment ends. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "unpaid: no Alipay here for order " + orderInfo);
        result.put("result", "");
        return result;
    }
}
