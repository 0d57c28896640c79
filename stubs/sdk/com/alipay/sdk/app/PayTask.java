// Stand-in for the Alipay SDK (billing): there is no Alipay here, so every payment comes back as
// one the user did not complete: resultStatus 6001 (cancelled by the user). Nothing in the app can
// make it paid; a test may replace the answer itself.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String answer = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Called off the main thread, like the SDK's; answers at once. */
    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }
}
