/*
 * Feeds the owning dialog's phoneNumbers list to a ListView, one row per entry. It reads the list
 * on every call, so it reflects the list's current contents.
 */
package com.valvitec.consumer.baseui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;

public class PhoneListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final PhoneListDialog dialog;

    public PhoneListAdapter(PhoneListDialog owner, Context context) {
        super();
        this.dialog = owner;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.dialog.phoneNumbers.size();
    }

    /**
     * No item or id is provided; PhoneItemClickListener reads the list by position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Inflates a row only when no recycled view is passed in, and stores its holder as the tag. A
     * recycled view's holder is reused, so a list of 50 numbers inflates only about as many rows
     * as fit on screen.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PhoneItemHolder holder;
        if(view == null) {
            holder = new PhoneItemHolder(this.dialog);
            view = this.inflater.inflate(R.layout.phone_list_item, parent, false);
            holder.label = (TextView)view.findViewById(R.id.tv_cont);
            view.setTag(holder);
        } else {
            holder = (PhoneItemHolder)view.getTag();
        }

        holder.label.setText((CharSequence)this.dialog.phoneNumbers.get(position));
        return view;
    }
}
