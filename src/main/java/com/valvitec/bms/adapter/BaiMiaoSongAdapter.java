/*
 * Grid adapter that pairs an asset image path with the name at the same index. The cell count
 * follows the paths array, and every getView call decodes that cell's bitmap from the app's
 * assets.
 */
package com.valvitec.bms.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;

import java.io.InputStream;

/**
 * 百秒送小类网格：图片（assets中的路径）和名称，两个数组按下标对应。
 */
public class BaiMiaoSongAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mUrls;
	private String[] mNames;

	public BaiMiaoSongAdapter(Context context, String[] urls, String[] names) {
		mContext = context;
		mUrls = urls;
		mNames = names;
	}

	@Override
	public int getCount() {
		// The count follows mUrls only, so a shorter mNames array gives null names for the extra
		// cells.
		return mUrls == null ? 0 : mUrls.length;
	}

	@Override
	public Object getItem(int position) {
		// The bounds check returns null instead of throwing when names run out before paths.
		return mNames != null && position < mNames.length ? mNames[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bms_adapter_hot_grid_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_GridItemImage);
		TextView name = (TextView) convertView.findViewById(R.id.tv_Name);
		name.setText((String) getItem(position));
		// Cleared first so that a recycled cell does not keep the previous image when loading
		// fails.
		image.setImageDrawable(null);
		try {
			// The asset is opened and decoded on the calling thread each time; a missing or
			// unreadable file leaves the image empty.
			InputStream in = mContext.getAssets().open(mUrls[position]);
			image.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (Exception e) {
			// 图片不存在时不显示
		}
		return convertView;
	}
}
