/*
 * Shows shop images in a horizontal list. setData swaps in a new list and refreshes, and each row
 * loads its image URL with the app's square options through MyApplication.getImageLoader, which
 * sets up the loader on first use. Until setData is called the list is null and the count is zero.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.GetShopImgBean;

import java.util.List;

/**
 * 横向列表中的店铺图片
 */
public class HengXiangAdapter extends BaseAdapter {

	private Context mContext;
	private List<GetShopImgBean> datas;

	public HengXiangAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<GetShopImgBean> datas) {
		// Held by reference, not copied.
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_hengxiang_item, parent, false);
		}
		// Looked up on every bind because no view holder is cached.
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_hengxiang_img);
		MyApplication.getImageLoader(mContext).displayImage(datas.get(position).getImage(), iv,
				MyApplication.getInstance().getOptionsBySquare());
		return convertView;
	}
}
