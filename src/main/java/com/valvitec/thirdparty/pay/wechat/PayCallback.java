/*
 * An observer adapter whose default update passes the notified arguments unchanged to onResponse.
 */
package com.valvitec.thirdparty.pay.wechat;

import com.pay.wechatpay.Observer;

/**
 * 微信支付结果的观察者，结果经PayNotifier送达
 */
public interface PayCallback extends Observer {
	void onResponse(Object... args);

	@Override
	default void update(Object... obj) {
		onResponse(obj);
	}
}
