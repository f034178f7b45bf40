/*
 * Handles a tap on one cell of ShopSmallCategoryAdapter by packing the entry's big id, small id, a
 * title and the adapter's flag into an Intent. With mode 0 the Intent becomes the activity's
 * RESULT_OK result. With any other mode it launches ShoppingCategoryListActivity. In both cases
 * the current screen then finishes. An entry with neither pid nor id is ignored.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valvitec.consumer.shopping.ShoppingCategoryListActivity;

class ShopSmallCategoryClickListener implements View.OnClickListener {

	final ShopSmallCategoryAdapter adapter;
	/**
	 * Captured at bind time, so the tap always refers to the entry shown when the listener was
	 * made.
	 */
	final int position;

	ShopSmallCategoryClickListener(ShopSmallCategoryAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(adapter.categories.get(position).getPid())
				&& TextUtils
						.isEmpty(adapter.categories.get(position).getId())) {
			// An entry with no pid and no id produces no Intent and leaves the screen open.
			return;
		}

		adapter.categories.get(position).getPid();

		// Both branches put the same four extras and differ only in where the Intent goes.
		if (adapter.mode == 0) {
			Intent intent = new Intent();
			intent.putExtra("bigTypeId", adapter.categories.get(position)
					.getPid());
			intent.putExtra("smallTypeId", adapter.categories.get(position)
					.getId());
			intent.putExtra(
					"title",
					TextUtils.isEmpty(adapter.categories.get(position).getId()) ? adapter.title
							: adapter.categories.get(position).getCotegory());
			// The flag travels as a string, so flag 2 arrives as "2".
			intent.putExtra("flag", adapter.flag + "");
			adapter.activity.setResult(Activity.RESULT_OK, intent);
			adapter.activity.finish();
		} else {
			Intent intent = new Intent(adapter.activity,
					ShoppingCategoryListActivity.class);
			intent.putExtra("bigTypeId", adapter.categories.get(position)
					.getPid());
			intent.putExtra("smallTypeId", adapter.categories.get(position)
					.getId());
			intent.putExtra(
					"title",
					TextUtils.isEmpty(adapter.categories.get(position).getId()) ? adapter.title
							: adapter.categories.get(position).getCotegory());
			intent.putExtra("flag", adapter.flag + "");
			adapter.activity.startActivity(intent);
			// Finishing after startActivity removes this screen, so going back from the list does
			// not return here.
			adapter.activity.finish();
		}
	}
}
