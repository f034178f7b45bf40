/*
 * Runs off the main thread and fetches the buyer address list. It gets the directory string from a
 * new BuyerAddrStoreFactory store, posts it through ApiClient, and hands the response to the
 * activity's handler.
 */
package com.valvitec.consumer.pay.ui;

import android.os.Message;

import com.valvitec.consumer.baseui.view.ApiClient;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestR;
import com.valvitec.consumer.store.buyeraddr.BuyerAddrStoreFactory;

class AddressLoadRunnable implements Runnable {
    final PlaceanorderActivity activity;

    AddressLoadRunnable(PlaceanorderActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        BuyerAddrStoreFactory buyerAddrStoreFactory = new BuyerAddrStoreFactory();
        String buyerlistRequests = buyerAddrStoreFactory.createStore(activity).getDirectory();
        BuyerlistRequestR buyerlistRequestR = ApiClient.getInstance().post(buyerlistRequests);
        Message msg = new Message();
        // msg.what stays 0 because the receiving handler reads only obj.
        msg.obj = buyerlistRequestR;
        activity.handler.sendMessage(msg);
    }
}
