/*
 * StoreFactory that builds a new HomeDataCache on each createStore call, all backed by the
 * HomeDataStore singleton.
 */
package com.valvitec.consumer.cache.home;

import android.content.Context;

import com.valvitec.storage.KeyValueStore;
import com.valvitec.storage.StoreFactory;

public class HomeDataCacheFactory  implements StoreFactory
{
    public HomeDataCacheFactory()
    {
    }

    public KeyValueStore createStore(Context context)
    {
        return new HomeDataCache(context);
    }
}
