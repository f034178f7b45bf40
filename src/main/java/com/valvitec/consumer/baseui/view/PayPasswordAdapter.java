/*
 * Grid adapter for the keypad: one TextView per entry of view.keyItems, labelled with that entry's
 * "name" value. KeyboardItemClickListener gives positions 9 and 11 special meaning, so the order
 * of keyItems decides what each key does.
 */
package com.valvitec.consumer.baseui.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 私有数字键盘的12个键：1-9、空、0、删除
 */
class PayPasswordAdapter extends BaseAdapter {
    final PayPasswordView view;

    PayPasswordAdapter(PayPasswordView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        // A null keyItems gives an empty grid instead of an exception.
        return view.keyItems == null ? 0 : view.keyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return view.keyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made.
        TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(view.context);
        key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * view.context.getResources().getDisplayMetrics().density)));
        key.setGravity(Gravity.CENTER);
        // A plain setTextSize value is in scaled pixels (sp).
        key.setTextSize(22);
        key.setTextColor(0xFF333333);
        key.setText(view.keyItems.get(position).get("name"));
        return key;
    }
}
