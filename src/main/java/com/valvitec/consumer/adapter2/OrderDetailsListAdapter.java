/*
 * Shows the products of one order. Each row shows an image loaded with the app's square options,
 * the name, the price from getWzprice prefixed with ￥, and the quantity prefixed with x. Views are
 * reused through a ViewHolder in each row's tag.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.OrderItemProBean;

import java.util.List;

/**
 * 订单详情页的商品列表：图片、名称、单价、数量
 */
public class OrderDetailsListAdapter extends BaseAdapter {
	private Context context;
	private List<OrderItemProBean> list;

	public OrderDetailsListAdapter(List<OrderItemProBean> list, Context context) {
		this.list = list;
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_child_layout, parent, false);
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.thumb_View);
			holder.tv_name = (TextView) convertView.findViewById(R.id.name_view);
			holder.tv_price = (TextView) convertView.findViewById(R.id.price_view);
			holder.tv_num = (TextView) convertView.findViewById(R.id.unit_num_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderItemProBean bean = list.get(position);
		// ImageLoader.getInstance is used without initializing the loader, so the shared loader
		// must already be configured, for example through MyApplication.getImageLoader; Universal
		// Image Loader rejects display calls before it is initialized.
		ImageLoader.getInstance().displayImage(bean.getPhoto(), holder.iv_photo,
				MyApplication.getInstance().getOptionsBySquare());
		holder.tv_name.setText(bean.getName());
		// For example, a price of "12.50" and a quantity of 2 show as "￥12.50" and "x2".
		holder.tv_price.setText("￥" + bean.getWzprice());
		holder.tv_num.setText("x" + bean.getNum());
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_photo;
		TextView tv_name;
		TextView tv_price;
		TextView tv_num;
	}
}
