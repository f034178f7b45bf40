/*
 * Shows featured shops as cells with a background image, shop name and title, read straight from
 * the bean's img, shopname and title fields. The list given to the constructor is used as is, and
 * the adapter never calls notifyDataSetChanged itself.
 */
package com.valvitec.consumer.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.shopping.bean.WZBestShopsBean;

import java.util.List;

/**
 * 精选商家Adapter
 * 
 */
public class WZBestShopsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; a null list makes getCount throw, and outside changes appear only after
	 * the caller calls notifyDataSetChanged.
	 */
	private List<WZBestShopsBean> list;

	public WZBestShopsAdapter(Context context, List<WZBestShopsBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;

		// Views are inflated and looked up only for new cells; recycled cells reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new viewHolder();
			// Inflated with no parent, so the layout parameters on the cell's root in the XML are
			// not applied here.
			convertView = View.inflate(context, R.layout.cell_bstshop_shopping_fragment, null);
			holder.m_ShopBgIv = (ImageView) convertView.findViewById(R.id.m_BestShopBgIv);
			holder.m_ShopNameTv = (TextView) convertView.findViewById(R.id.m_BstShopNameTv);
			holder.m_ShopTitleTv = (TextView) convertView.findViewById(R.id.m_BstShopTitleTv);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		WZBestShopsBean bean = list.get(position);
		// 图片
		ImageLoader.getInstance().displayImage(bean.img, holder.m_ShopBgIv, ImageLoaderConfig.buildSquareOptions(R.drawable.default_banner_image));
		// 商家名
		holder.m_ShopNameTv.setText(bean.shopname);
		// 标题（主标题）
		holder.m_ShopTitleTv.setText(bean.title);
		return convertView;
	}

	class viewHolder {
		/** 商家背景图 **/
		ImageView m_ShopBgIv;
		/** 店名 **/
		TextView m_ShopNameTv;
		/** 主标题 **/
		TextView m_ShopTitleTv;
	}
}
