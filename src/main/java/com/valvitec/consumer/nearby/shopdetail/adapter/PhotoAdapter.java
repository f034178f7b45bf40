/*
 * Shows a list of photo URLs and opens a full-size viewer when one is tapped. setUrls replaces the
 * list. getView binds each row's image and attaches a PhotoClickListener with the row's position,
 * which calls back into openBigPhotoView.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.BigPhotoShowActivity;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	List<String> urls = null;

	public PhotoAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces every "/s/" with "/b/" in each URL, e.g. ".../s/1.jpg" becomes ".../b/1.jpg", and
	 * passes the array with the tapped index and from_flag 0.
	 */
	final void openBigPhotoView(int position, List<String> list) {
		Intent it = new Intent(context, BigPhotoShowActivity.class);
		String[] urls = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			urls[i] = list.get(i).replace("/s/", "/b/");
		}

		it.putExtra("image_urls", urls);
		it.putExtra("image_index", position);
		it.putExtra("from_flag", 0);

		context.startActivity(it);
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setUrls runs.
		return urls == null ? 0 : urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_photo_item, parent,
					false);
			holder = new PhotoViewHolder(this);

			holder.image = (ImageView) convertView.findViewById(R.id.img);

			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		String url = urls.get(position);
		// An empty or null URL shows the placeholder directly, without the image loader.
		if (TextUtils.isEmpty(url)) {
			holder.image.setImageResource(R.drawable.photo_jiazai);
		} else {
			ImageLoader.getInstance().displayImage(url, holder.image,
					ImageLoaderConfig.buildSquareOptions(R.drawable.photo_jiazai));
		}
		// A fresh listener on every bind keeps the position right as rows are recycled.
		holder.image.setOnClickListener(new PhotoClickListener(this, position));

		return convertView;
	}

}
