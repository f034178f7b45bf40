/*
 * KeyValueStore over the shared HomeDataStore that keeps a single entry, the homedata file.
 * getDirectory reads it and exists writes the given string into it. Each acts only when the
 * FileCache reports that its directory exists; otherwise the result is null or false.
 */
package com.valvitec.consumer.cache.home;

import android.content.Context;

import com.valvitec.storage.DatabaseHelper;
import com.valvitec.storage.FileCache;
import com.valvitec.storage.KeyValueStore;

public class HomeDataCache
    implements KeyValueStore
{

    private DatabaseHelper store;

    public HomeDataCache(Context context)
    {
        store = HomeDataStore.getInstance(context);
    }

    public String getDirectory()
    {
        String str = null;
        FileCache filecache = store.getReadableDatabase();

        if (filecache.directoryExists()) {
            str = filecache.readFile("homedata");
            filecache.noop();
        }

        return str;
    }

    public boolean exists(String str)
    {
        boolean flag = false;
        FileCache filecache = store.getWritableDatabase();

        if(filecache.directoryExists()) {
            filecache.writeFile("homedata", str);
            filecache.noop();
            flag = true;
        }
        return flag;
    }
}
