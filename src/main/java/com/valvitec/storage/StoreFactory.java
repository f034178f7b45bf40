/*
 * Builds a KeyValueStore from an Android Context.
 */
package com.valvitec.storage;

import android.content.Context;

public interface StoreFactory {
	KeyValueStore createStore(Context context);
}
