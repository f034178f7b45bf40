// Stand-in for the UnionPay SDK's UPPayAssistEx (not served by any registry). There is no payment
// service: it opens the stand-in PayActivity for a result, which answers that the payment was
// cancelled (pay_result "cancel"), so nothing is ever paid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	/** Request code of the payment screen, outside the app's own request codes. */
	private static final int REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String orderInfo, String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity), REQUEST_CODE);
	}
}
