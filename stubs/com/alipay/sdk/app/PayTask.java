/*
 * Plain stand-in for com.alipay.sdk.app.PayTask of the Alipay payment SDK, which Maven doesn't
 * serve. There is no Alipay here: payV2 answers resultStatus "6001" (the user cancelled; nothing
 * paid). Only a test's own call to setTestResult makes it answer another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The status payV2 answers while no test has set another. */
    private static final String CANCELLED = "6001";

    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus payV2 answers from now on; null goes back to "6001". */
    public static void setTestResult(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * Pays the order (the SDK blocks until the user is done, so callers run it off the main
     * thread). The answer holds "resultStatus", "result" and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = testResultStatus == null ? CANCELLED : testResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "用户取消" : "");
        return result;
    }
}
