/*
 * Shows a restaurant dish list with a type section index, built on CustomBaseAdapter, which
 * supplies datas and mContext. Each row shows an image, a name, two prices and a check mark driven
 * by mapChecked, keyed by product id, and keeps the ListView's checked state in step with that
 * mark. Tapping the image opens CommodityDetailActivity with shopinfo and a CommoditBeanBase built
 * from the row, but only when the connection check passes. The SectionIndexer methods treat each
 * TypeListBean id as the position in datas where that type begins, so types must be sorted by
 * ascending id.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.module.shoppingcartandbuy.CommoditBeanBase;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.ui.booking.CommodityDetailActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MathUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类型说明 餐饮购物列表类型列表
 */
public class CanYinShoppingListAdapter extends CustomBaseAdapter<CookbookBean>
		implements SectionIndexer {
	private List<TypeListBean> types;
	/**
	 * Only the presence of a key matters. The Boolean values are never read.
	 */
	private Map<String, Boolean> mapChecked = new HashMap<String, Boolean>();
	/**
	 * Only the five-argument constructor sets this, so with the three-argument one the detail
	 * screen receives null shopinfo.
	 */
	private ShopinfoBeanBase shopinfo;
	private Context context;

	public CanYinShoppingListAdapter(Context context,
			List<CookbookBean> mList, List<TypeListBean> types) {
		super(context, mList);
		this.types = types;
		this.context = context;
	}
	
	public CanYinShoppingListAdapter(Context context,
			List<CookbookBean> mList, List<TypeListBean> types,
			Map<String, Boolean> mapChecked,ShopinfoBeanBase shopinfo) {
		super(context, mList);
		this.types = types;
		this.mapChecked = mapChecked;
		this.context=context;
		this.shopinfo=shopinfo;
	}

	public void refreshList(List<CookbookBean> datas, boolean isRefreshMore) {

	}

	public void refreshList(List<CookbookBean> datas, List<TypeListBean> types,
			Map<String, Boolean> mapChecked) {
		this.datas = datas;
		this.types = types;
		// notifyDataSetChanged only requests a new layout, so rows rebuilt afterwards read the map
		// assigned on the next line.
		notifyDataSetChanged();
		this.mapChecked = mapChecked;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_shoppinglist_item, null);
			vh = new ViewHolder();
			vh.tv_name = (TextView) convertView
					.findViewById(R.id.tv_canyin_name);
			vh.iv_mark = (ImageView) convertView.findViewById(R.id.iv_mark);
			vh.iv_canyin_img = (ImageView) convertView
					.findViewById(R.id.iv_canyinlist_img);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_wzprice = (TextView) convertView
					.findViewById(R.id.tv_wzprice);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// An empty URL shows default_img. Any non-empty URL is handed to the loader with no scheme
		// check.
		if (TextUtils.isEmpty(datas.get(position).getUrl())) {
			vh.iv_canyin_img.setImageResource(R.drawable.default_img);
		} else {
			MyApplication.getImageLoader(context).displayImage(datas.get(position).getUrl(),
					vh.iv_canyin_img,
					MyApplication.getInstance().getOptionsBySquare());

		}
		vh.tv_name.setText(datas.get(position).getName());
		 // If wzprice is "-1" or price is "-2", both values pass through Constant.getPirce without
		 // "￥". Otherwise both are formatted by MathUtils.getPrice and prefixed with "￥".
		 if("-1".equals(datas.get(position).getWzprice())
				 ||"-2".equals(datas.get(position).getPrice())){
		 vh.tv_wzprice.setText(Constant.getPirce(datas.get(position).getWzprice()));
		 vh.tv_price.setText(Constant.getPirce(datas.get(position).getPrice()));
		 }else{
		vh.tv_wzprice.setText("￥"+MathUtils.getPrice(datas.get(position).getWzprice()));
		vh.tv_price.setText("￥"+MathUtils.getPrice(datas.get(position).getPrice()));
		 }
		// The listener captures position and reads datas when clicked, so it opens whichever item
		// sits at that position in the current list.
		vh.iv_canyin_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When the connection check fails, the tap does nothing.
				if(CheckWebConnection.getInstance(context).checkConnection()){
					CookbookBean bean=datas.get(position);
					CommoditBeanBase commoditinfo=new CommoditBeanBase(bean);
					Intent it=new Intent(mContext,CommodityDetailActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("shopinfo", shopinfo);
					bundle.putSerializable("commoditinfo", commoditinfo);
					it.putExtras(bundle);
					mContext.startActivity(it);
				}
			}
		});
		// The parent is cast to ListView, so this adapter only works inside one. Both the checked
		// state and the mark are set on every bind, so a reused row never shows a stale mark.
		if (mapChecked
				.containsKey(datas.get(position).getProductid())) {
			((ListView) parent).setItemChecked(position, true);
			vh.iv_mark.setVisibility(View.VISIBLE);
		} else {
			((ListView) parent).setItemChecked(position, false);
			vh.iv_mark.setVisibility(View.GONE);
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView tv_name;
		ImageView iv_mark;
		ImageView iv_canyin_img;
		TextView tv_price;
		TextView tv_wzprice;
	}

	@Override
	public Object[] getSections() {
		// Returns the TypeListBean objects themselves as the section labels.
		return types.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Parses the type id as the section's first position: with ids "0", "5", "9", section 1
		// starts at 5. A non-numeric id throws NumberFormatException.
		return Integer.valueOf(types.get(section).getId());
	}

	@Override
	public int getSectionForPosition(int position) {
		// With ids 0, 5, 9, position 7 fails 7<5 at i=0, then passes 5≤7<9 at i=1 and returns 1.
		// Position 12 reaches the last type and returns 2. A position below the first id returns
		// 0.
		for (int i = 0; i < types.size(); i++) {
			if (i == types.size() - 1) {
				if (position >= Integer.valueOf(types.get(i).getId())) {
					return i;
				}
			} else if (position >= Integer.valueOf(types.get(i).getId())
					&& position < Integer.valueOf(types.get(i + 1).getId())) {
				return i;
			}
		}
		return 0;
	}
}
