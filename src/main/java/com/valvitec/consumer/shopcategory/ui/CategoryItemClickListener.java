/*
 * Click handler for one entry of a SearchSmallCategoryAdapter, bound to that adapter and the
 * entry's position. It reads the entry at click time and skips entries whose ids are both empty or
 * whose parent id is "17" or "18". Otherwise it passes a keyword with the parent and own ids to
 * the adapter's searchListener.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.text.TextUtils;
import android.view.View;

class CategoryItemClickListener implements View.OnClickListener {

	final SearchSmallCategoryAdapter owner;
	final int position;

	CategoryItemClickListener(SearchSmallCategoryAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// An entry with neither a parent id nor its own id does nothing.
		if (TextUtils.isEmpty(owner.categories.get(position).getPid())
				&& TextUtils.isEmpty(owner.categories.get(position).getId())) {
			return;
		}
		String clickZid = owner.categories.get(position).getPid();
		if (clickZid.equals("17") || clickZid.equals("18")) {
			return;
		}
		String keyword = "";
		// An entry without its own id searches by the adapter's title; otherwise it searches by
		// its own category name.
		if (TextUtils.isEmpty(owner.categories.get(position).getId())) {// 没有二级的
			keyword = owner.title;
		} else {
			keyword = owner.categories.get(position).getCotegory();
		}
		owner.searchListener.getParms(keyword, owner.categories.get(position)
				.getPid(), owner.categories.get(position).getId());
	}
}
