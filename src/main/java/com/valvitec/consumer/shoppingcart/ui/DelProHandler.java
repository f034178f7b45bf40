/*
 * Sends a request to delete cart products and records which ones, so that
 * ShoppingCartActivity.onFinish can remove them locally when the delete succeeds (request code
 * 40).
 */
package com.valvitec.consumer.shoppingcart.ui;

import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.shoppingcart.adapter.DelProListener;
import com.valvitec.consumer.shoppingcart.bean.ProInfo;
import com.valvitec.consumer.shoppingcart.bean.ShopInfo;
import com.valvitec.consumer.shoppingcart.protocol.DelProRequest;
import com.valvitec.consumer.shoppingcart.protocol.DelProRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.List;
import java.util.Map;

class DelProHandler implements DelProListener {
	final ShoppingCartActivity activity;

	DelProHandler(ShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void deleteProducts(String productMap, final int position,
			Map<ShopInfo, List<ProInfo>> delMap) {
		DelProRequestBean delProRequestBean = new DelProRequestBean();
		delProRequestBean.userid = activity.userId;
		delProRequestBean.content = productMap;
		SignedRequest sReq = delProRequestBean.fillter();
		// The request is sent only when fillter reports needSign; otherwise nothing happens.
		if (sReq.needSign) {
			// The shared requesting flag lets only one cart request run at a time; a delete
			// attempted while another request is pending is dropped.
			if (activity.requesting.compareAndSet(false, true)) {
				new DelProRequest(ServiceManager.getInstance()
						.getRequestQueue(), activity, delProRequestBean, "del",
						40).run();
				// onFinish takes only the first key of delMap, so each call is expected to hold
				// one shop's products, e.g. {shopA: [p1, p2]}.
				activity.pendingDelMap = delMap;
			}
		}
	}
}
