/*
 * Process-wide DatabaseHelper for hotcategory data, placed in a shopping/ folder under the cache
 * directory at version 1. getInstance creates it lazily. onCreate touches the hotcategory file,
 * and an upgrade from version 1 to 2 deletes and recreates that file.
 */
package com.valvitec.consumer.cache.category;

import android.content.Context;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.storage.DatabaseHelper;
import com.valvitec.storage.FileCache;

public class CategoryStore extends DatabaseHelper {
    private static DatabaseHelper instance = null;

    private CategoryStore(String directory, String databaseName, int version) {
        super(directory, databaseName, version);
    }

    public static DatabaseHelper getInstance(Context context) {
        // Unlocked first check; createInstance repeats it while holding the class lock, so at most
        // one instance is assigned.
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            String directory = SystemUtils.getCacheDirectory(context) + "shopping/";
            String databaseName = "hotcategory";
            if (!databaseName.isEmpty()) {
                instance = new CategoryStore(directory, databaseName, 1);
            } else {
                instance = new CategoryStore(directory, databaseName, 1);
            }
        }
    }

    @Override
    public void onCreate(FileCache cache) {
        cache.touchFile("hotcategory");
    }

    @Override
    public void onUpgrade(FileCache cache, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 is handled; any other version pair leaves the file as it is.
        if (newVersion == 2 && oldVersion == 1) {
            cache.deleteFile("hotcategory");
            cache.touchFile("hotcategory");
        }
    }
}
