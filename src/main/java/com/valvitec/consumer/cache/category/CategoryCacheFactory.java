/*
 * StoreFactory that builds a new CategoryCache on each createStore call; all of them share the
 * CategoryStore singleton.
 */
package com.valvitec.consumer.cache.category;

import android.content.Context;

import com.valvitec.storage.KeyValueStore;
import com.valvitec.storage.StoreFactory;

public class CategoryCacheFactory implements StoreFactory {
    public CategoryCacheFactory() {
    }

    @Override
    public KeyValueStore createStore(Context context) {
        return new CategoryCache(context);
    }
}
