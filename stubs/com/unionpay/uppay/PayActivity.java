// Stand-in for the UnionPay SDK's payment screen com.unionpay.uppay.PayActivity (not served by any
// registry): with no payment service it pays nothing and returns at once with pay_result "cancel".
// It must be declared in the app's manifest, as the SDK's screen is.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
		finish();
	}
}
