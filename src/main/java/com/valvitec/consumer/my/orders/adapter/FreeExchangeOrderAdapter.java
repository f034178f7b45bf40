/*
 * Builds list rows for free-exchange orders. Each row shows a thumbnail, the product name, a
 * formatted creation time and a price. The inflater is fetched once in the constructor, and each
 * new row's views are cached in a FreeExchangeViewHolder kept in the tag. setOrders replaces the
 * list and refreshes the view.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.orders.bean.FreeExchangeOrderBean;

import java.util.List;

public class FreeExchangeOrderAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	private List<FreeExchangeOrderBean> items;
	
	public FreeExchangeOrderAdapter(Context context, List<FreeExchangeOrderBean> items)
	{
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setOrders(List<FreeExchangeOrderBean> orders)
	{
		this.items = orders;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FreeExchangeViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new FreeExchangeViewHolder(this);
			// Inflating with the parent and false applies the row's layout params without
			// attaching the row; the list view attaches it itself.
			convertView = inflater.inflate(
					R.layout.adapter_freeexchange_order, parent, false);
			viewHolder.thumbView = (ImageView) convertView
					.findViewById(R.id.order_product_photo);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.order_product_name);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.order_product_price);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.order_product_date);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (FreeExchangeViewHolder) convertView.getTag();
		}
		
		FreeExchangeOrderBean order = items.get(position);
		
		// 加载图片
		String imageUrl = order.getThumb_pic();
		// Only http or https URLs go to ImageLoader. Empty or other values get the default image
		// set directly, which also replaces a recycled row's old picture.
		if (!TextUtils.isEmpty(imageUrl) && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
			ImageLoader.getInstance().displayImage(imageUrl, viewHolder.thumbView, ImageLoaderConfig.buildSquareOptions(R.drawable.default_image));
		}
		else {
			viewHolder.thumbView.setImageResource(R.drawable.default_image);
		}
		
		// 商品名称
		viewHolder.nameView.setText(order.getProduct_name());
		// 时间
		String date = DateUtils2.formatUnixTime(order.getCreated_at(), "yyyy-MM-dd HH:mm");
		viewHolder.dateView.setText(date);
		// 金额
		String price = "￥" + MoneyUtils.fenToYuanFixed(order.getTotal_money());
		// Here the currency sign is a literal, while the other price-showing adapters read
		// R.string.money_symbol. The amount comes from MoneyUtils.fenToYuanFixed, and the date
		// above uses the pattern yyyy-MM-dd HH:mm.
		viewHolder.priceView.setText(price);
		
		return convertView;
	}

}
