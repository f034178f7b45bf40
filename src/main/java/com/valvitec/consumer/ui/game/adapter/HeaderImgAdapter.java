/*
 * Fills a list of header images from an array of URLs, one cell per array entry. Each image loads
 * through the application's image loader with its shared options, and a bundled drawable is used
 * when an entry is empty.
 */
package com.valvitec.consumer.ui.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;

/**
 * 中奖列表adapter
 */
public class HeaderImgAdapter extends BaseAdapter{
	private Context context;
	private String[] head_imgUrl;
	public HeaderImgAdapter(Context context, String[] head_imgUrl) {
		this.head_imgUrl = head_imgUrl;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The array must not be null; its length is the item count.
		return head_imgUrl.length;
	}

	@Override
	public Object getItem(int position) {
		return head_imgUrl[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_winning_notify_head, null);
			mHolder = new ViewHolder();
			mHolder.iv_header = (ImageView) convertView.findViewById(R.id.iv_hl_winning_header);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		if(TextUtils.isEmpty(head_imgUrl[position])) {
			String url="drawable://"+R.drawable.wzr;
			MyApplication.getImageLoader(context).displayImage(url, mHolder.iv_header, MyApplication.getOptions());
		} else {
			MyApplication.getImageLoader(context).displayImage(head_imgUrl[position], mHolder.iv_header, MyApplication.getOptions());
		}
		return convertView;
	}
	
	class ViewHolder {
		ImageView iv_header;
	}
}
