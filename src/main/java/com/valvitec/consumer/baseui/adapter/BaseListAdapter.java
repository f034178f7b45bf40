/*
 * Base list adapter whose getCount and getItem read the items list; updateData either appends to
 * or replaces that list, then notifies attached views.
 */
package com.valvitec.consumer.baseui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**列表数据适配器,不要直接用此类，而是继承
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;

    public BaseListAdapter(Context context, List<T> items) {
        // A null list becomes an empty ArrayList, so getCount starts at 0.
        this.items = (null == items) ? new ArrayList<T>() : items;
        this.context = context;
    }

    public void updateData(List<T> newItems, boolean append) {
        // Appending adds into the current list, which may be the one the caller passed in;
        // replacing takes newItems by reference.
        if (append) {
            items.addAll(newItems);
        } else {
            items = newItems;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }
}
