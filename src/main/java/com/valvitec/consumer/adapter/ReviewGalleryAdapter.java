/*
 * Backs a horizontal gallery of review photos from a public list of string maps. Each row loads
 * its "pic" URL through the global ImageLoader and shows the delete icon only when "delete" equals
 * "1". Tapping the icon removes that entry and refreshes. Callers that fill or replace list
 * directly must call notifyDataSetChanged themselves.
 */
package com.valvitec.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.consumer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发布点评的横向图片列表：每项的"pic"为图片地址，"delete"为"1"时显示删除图标，点击删除图标移除该图片
 */
public class ReviewGalleryAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	/**
	 * Public and mutable; getCount tolerates null, but getItem and getView assume the list is
	 * non-null.
	 */
	public List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	public ReviewGalleryAdapter(Context context) {
		this.listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.yh_public_gallery_item, parent, false);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.comment_upload_pic);
			holder.ivDelete = (ImageView) convertView.findViewById(R.id.consumer_nearby_shop_detail_list_picture_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> item = list.get(position);
		ImageLoader.getInstance().displayImage(item.get("pic"), holder.ivPic);
		// Any other value, including a missing key, hides the icon.
		holder.ivDelete.setVisibility("1".equals(item.get("delete")) ? View.VISIBLE : View.GONE);
		// The listener is replaced on every bind, so the captured position always matches the row
		// now shown. Removing an entry shifts later items down one, and notifyDataSetChanged
		// rebinds them with their new positions.
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView ivPic;
		ImageView ivDelete;
	}
}
