/*
 * Fetches the buyer list for the store directory of the product details screen and posts the
 * result to that activity's mainHandler. The result goes in Message.obj, the form that
 * AddressListHandler reads back.
 */
package com.valvitec.consumer.commodity.ui;

import android.os.Message;

import com.valvitec.consumer.baseui.view.ApiClient;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestR;
import com.valvitec.consumer.store.buyeraddr.BuyerAddrStoreFactory;

class BuyerListFetchRunnable implements Runnable {

	private final ProductDetailsActivity productDetailsActivity;

	BuyerListFetchRunnable(ProductDetailsActivity productDetailsActivity) {
		this.productDetailsActivity = productDetailsActivity;
	}

	@Override
	public void run() {
		// The directory of the buyer address store is used as the key for the list request.
		String key = new BuyerAddrStoreFactory().createStore(productDetailsActivity).getDirectory();
		BuyerlistRequestR buyerlistRequestR = ApiClient.getInstance().fetchBuyerList(key);
		// The result may be null, and it is posted anyway so that the handler always gets a reply.
		Message msg2 = new Message();
		msg2.obj = buyerlistRequestR;
		productDetailsActivity.mainHandler.sendMessage(msg2);
	}
}
