/*
 * Returns a new BrandStreetStore on each call, and all of them share one BrandStreetCache helper.
 */
package com.valvitec.consumer.store.brandstreet;

import android.content.Context;

import com.valvitec.storage.KeyValueStore;
import com.valvitec.storage.StoreFactory;

public class BrandStreetStoreFactory implements StoreFactory {

	@Override
	public KeyValueStore createStore(Context context) {
		return new BrandStreetStore(context);
	}

}
