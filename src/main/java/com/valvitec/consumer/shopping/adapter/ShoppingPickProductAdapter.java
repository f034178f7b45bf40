/*
 * Fills a RecyclerView with pick products, each cell showing an image and a price taken from
 * ShoppingPickDetailBean. Tapping a cell's image logs an analytics event and opens
 * FrExchangeDetailActivity with the product id. setItemWidth divides the screen width among the
 * cells, but the width is applied only in onCreateViewHolder, so it has to be called before any
 * holder is created.
 */
package com.valvitec.consumer.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.ui.FrExchangeDetailActivity;
import com.valvitec.consumer.shopping.bean.ShoppingPickDetailBean;

import java.util.List;

public class ShoppingPickProductAdapter extends  RecyclerView.Adapter<ShoppingPickProductAdapter.ViewHolder> {

	private List<ShoppingPickDetailBean> dataList;
	private LayoutInflater mInflater;
	private int screenWidth;
	/**
	 * Set only by setItemWidth; until then cells keep the width given in their layout.
	 */
	private boolean itemWidthSet;
	Context mContext;
	public ShoppingPickProductAdapter( Context context ,
			List<ShoppingPickDetailBean> dataList) {
		mContext=context;
		this.dataList = dataList;
		mInflater=LayoutInflater.from(context);
		// The context must be an Activity, or this cast throws.
		screenWidth= SystemUtils.getScreenWidth((Activity) context);
	}

	public int getItemCount() {
		// A null list is treated as empty.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final ShoppingPickDetailBean data = dataList.get(position);
		ImageLoader.getInstance().displayImage(data.getProduct_img_url(), holder.ivPickProduct,
				ImageLoaderConfig.buildSquareOptions(R.drawable.good_item_default));
		holder.tvPickProduct.setText(data.getWzprice());
		holder.ivPickProduct.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "home_freeProduct");
				Intent intent = new Intent(v.getContext(), FrExchangeDetailActivity.class);
				intent.putExtra("productid", data.getProduct_id());
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.citem_shopping_pickup_product, parent, false);
		if (itemWidthSet) {
			// Holders that already exist keep their earlier width.
			view.getLayoutParams().width = screenWidth;
		}
		ViewHolder holder = new ViewHolder(view);
		holder.ivPickProduct = (ImageView) view
				.findViewById(R.id.iv_shopping_cart_pickup_product);
		holder.tvPickProduct = (TextView) view
				.findViewById(R.id.tv_shopping_cart_pickup_product_price);
		return holder;
	}

	/**
	 * With a 1080-pixel screen, true gives 270 per cell, and false with 3 items gives 360. An
	 * empty list keeps the full width. Each call divides the already divided value again, so two
	 * calls with true give 1080/4/4 = 67.
	 */
	public void setItemWidth(boolean morethanfour){
		itemWidthSet = true;
		if(morethanfour){
			screenWidth=screenWidth/4;
		}else{
			if(dataList.size()!=0){
				screenWidth = screenWidth/dataList.size();
			}
		}

	}

	public static class ViewHolder extends
			RecyclerView.ViewHolder {
		public ImageView ivPickProduct;
		public TextView tvPickProduct;

		public ViewHolder(View arg0) {
			super(arg0);
		}
	}

}
