// Stand-in for Alipay's PayTask: the payment service is not rebuilt here, so every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
  /** The resultStatus every payment answers with: "6001", cancelled. Only a test's own call may change it. */
  public static String resultStatus = "6001";

  public PayTask(Activity activity) {
  }

  /**
   * orderInfo and showLoading are ignored; Alipay's payV2 runs the payment before it returns.
   */
  public Map<String, String> payV2(String orderInfo, boolean showLoading) {
    Map<String, String> result = new HashMap<>();
    result.put("resultStatus", resultStatus);
    result.put("result", "");
    result.put("memo", "payment is not available");
    return result;
  }
}
