/*
 * Starts a UnionPay payment for a transaction number through the SDK's JAR entry point, using one
 * lazily created shared instance and a fixed mode string.
 */
package com.pay.unionpay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionpayMgr {
	private static UnionpayMgr mInstance = null;
	private final String mMode = "00";

	public static UnionpayMgr getInstance(){
		if(null == mInstance){
			mInstance = new UnionpayMgr();
		}
		return mInstance;
	}
	public void pay(Activity activity,String tn){
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn,mMode);
	}
}
