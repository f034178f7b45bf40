/*
 * A process-wide holder of one observable for payment results. getInstance creates the holder
 * lazily under the class lock, and both getters return the same observable.
 */
package com.valvitec.thirdparty.pay;

import com.pay.wechatpay.DataSetObservable;

/**
 * 支付结果通知：微信回调页把结果交给这里登记的观察者
 */
public class PayNotifier {
	private static PayNotifier mInstance = null;
	private final DataSetObservable mObservable = new DataSetObservable();

	public static synchronized PayNotifier getInstance() {
		if (null == mInstance) {
			mInstance = new PayNotifier();
		}
		return mInstance;
	}

	public DataSetObservable getObservable() {
		return mObservable;
	}

	public DataSetObservable getObserverRegistry() {
		return mObservable;
	}
}
