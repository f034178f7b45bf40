/*
 * Process-wide DatabaseHelper for homedata, placed in a shopping/ folder under the cache directory
 * at version 1. getInstance builds it lazily. onCreate touches the homedata file, and an upgrade
 * from version 1 to 2 deletes and recreates it.
 */
package com.valvitec.consumer.cache.home;

import android.content.Context;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.storage.DatabaseHelper;
import com.valvitec.storage.FileCache;

public class HomeDataStore extends DatabaseHelper
{
    private static DatabaseHelper instance;
    static
    {
        instance = null;
    }

    private HomeDataStore(String directoryPath, String databaseName, int version)
    {
        super(directoryPath, databaseName, version);
    }

    public static DatabaseHelper getInstance(Context context)
    {
        // Unlocked first check; createInstance repeats it inside a block synchronized on the
        // class, so at most one instance is assigned.
        if(instance == null)
            createInstance(context);
        return instance;
    }

    private static void createInstance(Context context)
    {
        synchronized (HomeDataStore.class) {
            if(instance == null) {
                String str = SystemUtils.getCacheDirectory(context) + "shopping/";
                if(!"homedata".isEmpty())
                    instance = new HomeDataStore(str, "homedata", 1);
                else
                    instance = new HomeDataStore(str, "homedata", 1);
            }
        }
        return;
    }

    public void onCreate(FileCache filecache)
    {
        filecache.touchFile("homedata");
    }

    public void onUpgrade(FileCache filecache, int i, int j)
    {
        // Here i is the old version and j the new one; any pair other than 1 to 2 leaves the file
        // unchanged.
        if(j == 2 && i == 1)
        {
            filecache.deleteFile("homedata");
            filecache.touchFile("homedata");
        }
    }
}
