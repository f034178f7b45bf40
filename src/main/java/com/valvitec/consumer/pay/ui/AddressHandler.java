/*
 * Takes the buyer address list fetched in the background and decides, on the handler's thread,
 * whether PlaceanorderActivity should request the list again or choose the nearest address from
 * it.
 */
package com.valvitec.consumer.pay.ui;

import android.os.Handler;
import android.os.Message;

import com.valvitec.consumer.consignee.ConsigneeManager;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestR;

class AddressHandler extends Handler {

    final PlaceanorderActivity activity;

    AddressHandler(PlaceanorderActivity act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj is the response that AddressLoadRunnable posted. A null response or an empty
        // list turns the selected flag on, so the branch below calls requestBuyerList and does not
        // pass a null list on.
        BuyerlistRequestR buyerlistRequestR = (BuyerlistRequestR) msg.obj;
        if (buyerlistRequestR == null
                || buyerlistRequestR.getBmsaddresslist() == null
                || buyerlistRequestR.getBmsaddresslist().size() == 0) {
            ConsigneeManager.getInstance().setSelected(true);
        }
        if (ConsigneeManager.getInstance().isSelected()) {
            activity.requestBuyerList();
            // The flag is cleared after use, so the next message chooses an address unless
            // something sets the flag again.
            ConsigneeManager.getInstance().setSelected(false);
        } else {
            activity.chooseNearestAddress(buyerlistRequestR.getBmsaddresslist());
        }
    }
}
