/*
 * Returns a new ShoppingCategoryStore on each call, and all of them share one
 * ShoppingCategoryCache helper.
 */
package com.valvitec.consumer.store.shoppingcategory;

import android.content.Context;

import com.valvitec.storage.KeyValueStore;
import com.valvitec.storage.StoreFactory;

public class ShoppingCategoryStoreFactory implements StoreFactory {

	@Override
	public KeyValueStore createStore(Context context) {		
		return new ShoppingCategoryStore(context);
	}
}
