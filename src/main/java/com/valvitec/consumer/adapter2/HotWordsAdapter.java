/*
 * Shows one page of nearby hot words, each one a centered TextView created in code with no layout
 * file.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.bean2.response.ShopHotwordBean;

import java.util.List;

/**
 * 附近热词（一页）
 */
public class HotWordsAdapter extends BaseAdapter {
	private List<ShopHotwordBean.HotWordsBean> words;
	private Context context;

	public HotWordsAdapter(List<ShopHotwordBean.HotWordsBean> words, Context context) {
		this.words = words;
		this.context = context;
	}

	@Override
	public int getCount() {
		// No null check, so a null list passed to the constructor throws here.
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are assumed to be TextViews created below.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			// Padding is in raw pixels, so its visual size varies with screen density.
			tv.setPadding(8, 16, 8, 16);
		}
		tv.setText(words.get(position).getKeyword());
		return tv;
	}
}
