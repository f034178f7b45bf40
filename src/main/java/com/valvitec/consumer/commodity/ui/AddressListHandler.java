/*
 * Reads the buyer address list result delivered in a Message and updates the shared
 * ConsigneeManager selected flag from it. The message's obj must be a BuyerlistRequestR or null,
 * because it is cast without a type check.
 */
package com.valvitec.consumer.commodity.ui;

import android.os.Handler;
import android.os.Message;

import com.valvitec.consumer.consignee.ConsigneeManager;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestR;

class AddressListHandler extends Handler {

	private final ProductDetailsActivity productDetailsActivity;

	AddressListHandler(ProductDetailsActivity productDetailsActivity) {
		this.productDetailsActivity = productDetailsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		BuyerlistRequestR buyerlistRequestR = (BuyerlistRequestR) msg.obj;
		// A null result, a null address list and an empty address list are all handled the same
		// way here.
		if (buyerlistRequestR == null || buyerlistRequestR.getBmsaddresslist() == null || buyerlistRequestR.getBmsaddresslist().size() == 0) {
			ConsigneeManager.getInstance().setSelected(true);
		}
		if (ConsigneeManager.getInstance().isSelected()) {
			ConsigneeManager.getInstance().setSelected(false);
		}
	}
}
