/*
 * Backs a list view with SearchMapBean entries. Each entry's name and address are shown in a
 * map_selectloc_item row. Rows are recycled through a ViewHolder kept as the row view's tag.
 */
package com.valvitec.consumer.map.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.map.bean.SearchMapBean;

import java.util.List;

public class SearchMapAdapter extends BaseAdapter {
	
	private Context context;

	private List<SearchMapBean> results;
	
	public SearchMapAdapter(Context context, List<SearchMapBean> results) {
		this.context = context;
		this.results = results;
	}
	
	/**
	 * Only the reference is kept. Passing the same list again after changing it in place still
	 * redraws, because of the notify call.
	 */
	public void setResults(List<SearchMapBean> results) {
		this.results = results;
		this.notifyDataSetChanged();;
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows until setResults supplies
		// data.
		return results == null ? 0 : results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id names a different entry after the list is
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered. Its holder caches both text
		// views, so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.map_selectloc_item, parent, false);
			holder.nameText = (TextView) convertView.findViewById(R.id.textview_maplocation_shopname);
			holder.addressText = (TextView) convertView.findViewById(R.id.textview_maplocation_shopaddress);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SearchMapBean result = results.get(position);
		holder.nameText.setText(result.getName());
		holder.addressText.setText(result.getAddress());

		return convertView;
	}

}
