/*
 * Shows a list of plain strings in the search word row layout, one string per row.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;

import java.util.List;

/**
 * 搜索栏适配器，用于显示文字列表
 */
public class StringListAdapter extends BaseAdapter{

	
	private Context context;
	/**
	 * May be null, which shows an empty list; setItems swaps the reference and redraws.
	 */
	private List<String> items;


    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row. The layout's delete button gets no listener here, so only
        // the text is filled in.
        View view = View.inflate(context, R.layout.nearby_searchword_item, null);
        TextView item_text = (TextView) view.findViewById(R.id.word);
        String word = items.get(position);
        item_text.setText(word);

        return view;
    }
}
