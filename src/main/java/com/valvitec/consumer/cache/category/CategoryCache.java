/*
 * KeyValueStore over the shared CategoryStore that keeps a single entry, the hotcategory file.
 * getDirectory reads it and exists writes the given value into it. Each acts only when the
 * FileCache reports that its directory exists; otherwise getDirectory returns null and exists
 * returns false.
 */
package com.valvitec.consumer.cache.category;

import android.content.Context;

import com.valvitec.storage.DatabaseHelper;
import com.valvitec.storage.FileCache;
import com.valvitec.storage.KeyValueStore;

public class CategoryCache implements KeyValueStore {
    private DatabaseHelper store;

    public CategoryCache(Context context) {
        store = CategoryStore.getInstance(context);
    }

    @Override
    public String getDirectory() {
        String result = null;
        FileCache fileCache = store.getReadableDatabase();
        if (fileCache.directoryExists()) {
            result = fileCache.readFile("hotcategory");
            fileCache.noop();
        }
        return result;
    }

    @Override
    public boolean exists(String value) {
        boolean flag = false;
        FileCache fileCache = store.getWritableDatabase();
        if (fileCache.directoryExists()) {
            fileCache.writeFile("hotcategory", value);
            fileCache.noop();
            flag = true;
        }
        return flag;
    }
}
