/*
 * Keeps one saved buyer-address value per user in a file of the shared BuyerAddrCache helper.
 * getDirectory returns the current user's stored text, or null when the directory is missing.
 * exists writes a value for that user and returns false without writing when the directory is
 * missing.
 */
package com.valvitec.consumer.store.buyeraddr;

import android.content.Context;

import com.valvitec.storage.DatabaseHelper;
import com.valvitec.storage.FileCache;
import com.valvitec.storage.KeyValueStore;
import com.valvitec.consumer.ConsumerFacade2;

public class BuyerAddrStore implements KeyValueStore{
	private DatabaseHelper buyerAddrCache;


	public BuyerAddrStore(Context context) {
		buyerAddrCache = BuyerAddrCache.getInstance(context);
	}
	@Override
	public String getDirectory(){
		String _shoppingCategory = null;
		FileCache fc = buyerAddrCache.getReadableDatabase();

		if (fc.directoryExists()) {
			// The file name is prefixed with getUserId(), so each user gets its own file;
			// exists must build the same name.
			_shoppingCategory = fc.readFile(ConsumerFacade2.getInstance().getUserId()+"buyeraddr");
			fc.noop();
		}
		
		return _shoppingCategory;
	}

	@Override
	public boolean exists(String val){
		FileCache fc = buyerAddrCache.getWritableDatabase();

		if (fc.directoryExists()) {
			// The user id is read at each call, so a change of user in the facade changes which
			// file is written.
			fc.writeFile(ConsumerFacade2.getInstance().getUserId()+"buyeraddr", val);
			fc.noop();
			return true;
		} else {
			return false;
		}
	}

}
