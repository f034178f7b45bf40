/*
 * Lists the products of one order, each row showing photo, name, price with the money symbol, and
 * quantity. Rows are recycled through an OrderProductHolder in the view tag. The list is fixed at
 * construction, since there is no setter.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.orders.bean.ProductInfo;

import java.util.List;

public class OrderProductAdapter extends BaseAdapter {

	private Context context;
	private List<ProductInfo> items;

	public OrderProductAdapter(List<ProductInfo> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderProductHolder holder;
		if (convertView == null) {
			holder = new OrderProductHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_order_child_layout, parent, false);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.thumb_View);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_view);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.price_view);
			holder.quantityView = (TextView) convertView
					.findViewById(R.id.unit_num_view);
			convertView.setTag(holder);
		} else {
			holder = (OrderProductHolder) convertView.getTag();
		}

		// Every field is overwritten on each bind, so recycled rows need no clearing. The photo
		// always goes to ImageLoader with default_image given through buildSquareOptions, and the
		// quantity shows as "x" plus the number, so 3 becomes "x3".
		ProductInfo info = items.get(position);

		// 加载图片
		ImageLoader.getInstance().displayImage(info.getPhoto(), holder.photoView,
				ImageLoaderConfig.buildSquareOptions(R.drawable.default_image));
		// 商品名称
		holder.nameView.setText(info.getName());
		// 价格
		holder.priceView.setText(context.getResources().getString(
				R.string.money_symbol)
				+ info.getWzprice());
		// 数量
		holder.quantityView.setText("x" + info.getNum());

		return convertView;
	}

}
