/*
 * Adapts a list of OrderInfo to order rows. Each row shows the shop, order code, status note,
 * product count, total price, up to three product thumbnails and a delivery note. getView caches
 * the looked-up views in an OrderItemHolder stored as the row tag, then rebinds every field and
 * click listener for the current order. The package-private context and viewType are read by
 * OrderDetailClickListener and OrderShopClickListener when a row or shop name is tapped.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.orders.bean.OrderInfo;
import com.valvitec.consumer.my.orders.bean.ProductInfo;

import java.util.List;

/**
 * @description: 订单列表页面的适配器对象
 */
public class OrderListAdapter extends BaseAdapter {

	private List<OrderInfo> orders; // 订单集合对象
	Context context; // 上下文对象
	private Fragment fragment;

	/**
	 * OrderDetailClickListener uses this value to choose between the detail screen and the
	 * countdown path, and sends it as the status extra.
	 */
	int viewType;

	// 构造方法，传入订单数据对象和上下文对象
	public OrderListAdapter(List<OrderInfo> orders, Context context, Fragment fragment, int viewType) {
		this.orders = orders;
		this.context = context;
		this.fragment = fragment;
		this.viewType = viewType;
	}

	// 加入订单集合
	public void setOrders(List<OrderInfo> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == orders ? 0 : orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orders.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		OrderItemHolder viewHolder = null;
		// 填充子单元的布局对象，并显示订单基本信息
		if (null == convertView) {
			viewHolder = new OrderItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_item_layout, null);
			viewHolder.shopNameView = (TextView) convertView.findViewById(R.id.order_item_shop_name);
			// 订单状态
			/**
			 * 当状态 为 交易成功 或者 交易取消的时候 不显示当前状态
			 */
			viewHolder.statusNotesView = (TextView) convertView.findViewById(R.id.order_status_note);
			viewHolder.orderCodeView = (TextView) convertView.findViewById(R.id.order_code);
			viewHolder.productCountView = (TextView) convertView.findViewById(R.id.order_product_count);
			viewHolder.totalPriceView = (TextView) convertView.findViewById(R.id.order_total_price);
			// 订单缩略图数据
			viewHolder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.detail_layout);
			viewHolder.thumbView1 = (ImageView) convertView.findViewById(R.id.thumb_view1);
			viewHolder.thumbView2 = (ImageView) convertView.findViewById(R.id.thumb_view2);
			viewHolder.thumbView3 = (ImageView) convertView.findViewById(R.id.thumb_view3);
			viewHolder.clickableLayout = (RelativeLayout) convertView.findViewById(R.id.order_clickable_layout);
			
			viewHolder.deliveryNoteView = (TextView) convertView.findViewById(R.id.order_delivery_note);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderItemHolder) convertView.getTag();
		}

		OrderInfo order = orders.get(position);
		// This list must not be null, because its size is read for the count text and in the
		// thumbnail loop.
		List<ProductInfo> prodlist = order.getProductlist();

		viewHolder.shopNameView.setText(order.getBusshopname());
		// 订单编号
		viewHolder.orderCodeView.setText(context.getResources().getString(R.string.order_number) + order.getOrdercode() + " | ");
		viewHolder.statusNotesView.setText(order.getStatus_notes());
        // A status detail of "5" or "6" hides the note. VISIBLE must be restored otherwise,
        // because the row may be recycled from one where the note was hidden.
        if("5".equals(order.getStatusdetail())|| "6".equals(order.getStatusdetail())){
        	viewHolder.statusNotesView.setVisibility(View.GONE);
		}else{
			viewHolder.statusNotesView.setVisibility(View.VISIBLE);
		}
		// 商品共
		viewHolder.productCountView.setText(context.getResources().getString(R.string.goods_count_head)
				+ prodlist.size() + context.getResources().getString(R.string.goods_count_tail));

		viewHolder.totalPriceView.setText(context.getResources().getString(R.string.money_symbol) + order.getTotalprice());

		ImageView[] thumbViews =
		{
		  viewHolder.thumbView1, viewHolder.thumbView2, viewHolder.thumbView3
		};

		// Shows one thumbnail per product, up to three. With 2 products, views 1 and 2 load the
		// first two photos and view 3 is GONE; with 5 products, only the first three photos
		// appear.
		for (int i = 0; i < thumbViews.length; i++) {
			if (i < prodlist.size()) {
				thumbViews[i].setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(prodlist.get(i).getPhoto(), thumbViews[i], ImageLoaderConfig.buildSquareOptions(R.drawable.default_image));
			} else {
				thumbViews[i].setVisibility(View.GONE);
			}
		}

		// Both listeners are created anew on every bind, so a recycled row points at the current
		// order and position. The shop listener casts context to FragmentActivity.
		viewHolder.clickableLayout.setOnClickListener(new OrderDetailClickListener(this, order, position));

		// 店铺名称可点
		viewHolder.shopNameView.setOnClickListener(new OrderShopClickListener(this, order));
	
		//配送说明
		viewHolder.deliveryNoteView.setText(order.getDelivery_notes());
		
		return convertView;
	}

}
