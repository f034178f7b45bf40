/*
 * Stores one shopping category value in the shoppingcategory file of the shared
 * ShoppingCategoryCache helper. getDirectory reads the value back, and exists writes a new one.
 */
package com.valvitec.consumer.store.shoppingcategory;

import android.content.Context;

import com.valvitec.storage.DatabaseHelper;
import com.valvitec.storage.FileCache;
import com.valvitec.storage.KeyValueStore;

public class ShoppingCategoryStore implements KeyValueStore {
	private DatabaseHelper shoppingCategoryCache;


	public ShoppingCategoryStore(Context context) {
		shoppingCategoryCache = ShoppingCategoryCache.getInstance(context);
	}
	@Override
	public String getDirectory(){
		String shoppingCategory = null;
		FileCache fc = shoppingCategoryCache.getReadableDatabase();

		// If the directory is missing, the result stays null and no read is made.
		if (fc.directoryExists()) {
			shoppingCategory = fc.readFile("shoppingcategory");
			fc.noop();
		}
		
		return shoppingCategory;
	}

	@Override
	public boolean exists(String val){
		FileCache fc = shoppingCategoryCache.getWritableDatabase();

		if (fc.directoryExists()) {
			fc.writeFile("shoppingcategory", val);
			fc.noop();
			// false is returned only when the directory is missing, and in that case nothing is
			// written.
			return true;
		} else {
			return false;
		}
	}
}
