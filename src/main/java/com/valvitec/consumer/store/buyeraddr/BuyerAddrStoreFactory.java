/*
 * Returns a new BuyerAddrStore on each call, and all of them share one BuyerAddrCache helper.
 */
package com.valvitec.consumer.store.buyeraddr;

import android.content.Context;

import com.valvitec.storage.KeyValueStore;
import com.valvitec.storage.StoreFactory;

public class BuyerAddrStoreFactory implements StoreFactory {

	@Override
	public KeyValueStore createStore(Context context) {
		return new BuyerAddrStore(context);
	}

}
