/*
 * Handles a tap on a SmallCategoryAdapter cell by returning the entry's big id, small id and a
 * title to the calling activity as a RESULT_OK result, then finishing it. An entry with neither
 * pid nor id is ignored. An entry under either of two specific pids returns nothing and leaves the
 * screen open.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class SmallCategoryClickListener implements View.OnClickListener {

	final SmallCategoryAdapter adapter;
	final int position;

	SmallCategoryClickListener(SmallCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(adapter.categories.get(position).getPid()) && TextUtils.isEmpty(adapter.categories.get(position).getId())) {
			return;
		}
		
		// The cast requires the adapter to have been built with an Activity context; any other
		// Context throws ClassCastException here.
		Activity activity = (Activity) adapter.context;
		
		String pidString = adapter.categories.get(position).getPid();
		// pid为17或18的分类不返回选择结果
		if (!pidString.equals("17") && !pidString.equals("18")) {
			Intent intent = new Intent();
			intent.putExtra("bigid", adapter.categories.get(position).getPid());
			intent.putExtra("smallid", adapter.categories.get(position).getId());
			// The receiving screen must read the keys "bigid" and "smallid". An id-less entry
			// sends the big category name held in adapter.title as its title.
			intent.putExtra("title", TextUtils.isEmpty(adapter.categories.get(position).getId()) ? adapter.title : adapter.categories.get(position).getCotegory());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
