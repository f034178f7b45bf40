// Stand-in for the Alipay SDK's PayTask (a payment service, billing): there is no Alipay here, so
// every payment answers that the user cancelled it (resultStatus 6001) and nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
