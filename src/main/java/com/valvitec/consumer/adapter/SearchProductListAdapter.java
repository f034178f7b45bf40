/*
 * Binds NearAllProductBean search results to rows in either a list or a grid layout. switchFlag
 * picks the layout and is also returned as the view type of every row. setData copies the given
 * items into the adapter's own list, and setSwitchFlag changes layout and redraws. Each bind
 * formats the distance, loads the image through MyApplication's image loader, and shows or hides
 * the price block depending on whether the price reads as "询价". It also colours the highlighted
 * ranges of the name orange and shows a rate badge when give_flag is "1".
 */
package com.valvitec.consumer.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.response.NearAllProductBean;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.view.RotateTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品列表适配器
 */
public class SearchProductListAdapter extends BaseAdapter {
	private Context context;
	private List<NearAllProductBean> shops = new ArrayList<NearAllProductBean>();
	private LayoutInflater listContainer;
	private int switchFlag;
	/**
	 * Display width in pixels minus 30; grid images are squares half this size.
	 */
	int width;
	int count = 0;

	public SearchProductListAdapter(Context context, int flag) {
		this.context = context;
		this.switchFlag = flag;
		this.listContainer = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth() - 30;
	}

	/**
	 * The items are copied into the adapter's own list, so later changes to the caller's list do
	 * not show until setData is called again.
	 */
	public void setData(List<NearAllProductBean> shops) {
		this.shops.clear();
		this.shops.addAll(shops);
		notifyDataSetChanged();
	}

	public void setSwitchFlag(int flag) {
		switchFlag = flag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	/**
	 * Returns the adapter's own list, not a copy; changes made through it appear only after
	 * notifyDataSetChanged.
	 */
	public List<NearAllProductBean> getAllShopList() {
		return shops;
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types keep list and grid row views in separate recycle pools, so a row inflated for
	 * one layout is not handed back after setSwitchFlag.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return switchFlag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int type = getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case 0:
				convertView = listContainer.inflate(
						R.layout.adapter_productslist_item, null);
				break;
			case 1:
				convertView = listContainer.inflate(
						R.layout.adapter_productsgrid_item, null);
				break;
			}

			holder.tv_searchproduct_code = (TextView) convertView.findViewById(R.id.tv_searchproduct_code);
			holder.iv_searchproduct_img = (ImageView) convertView
					.findViewById(R.id.iv_searchproduct_img);
			holder.tvSearchproductName = (TextView) convertView
					.findViewById(R.id.tv_searchproduct_name);
			holder.tv_searchproduct_wzprice = (TextView) convertView
					.findViewById(R.id.tv_searchproduct_wzprice);
			holder.tv_searchproduct_price = (TextView) convertView
					.findViewById(R.id.tv_searchproduct_price);
			holder.tv_searchproduct_shopaddress = (TextView) convertView
					.findViewById(R.id.tv_searchproduct_shopaddress);
			holder.tv_searchproduct_shopdistance = (TextView) convertView
					.findViewById(R.id.tv_searchproduct_shopdistance);
			holder.tvShopName = (TextView) convertView
					.findViewById(R.id.tv_shop_name);
			holder.tv_rate = (RotateTextView) convertView
					.findViewById(R.id.tv_product_rotate);
			holder.ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NearAllProductBean bean = shops.get(position);
		// Example: a 1080 px wide display gives width 1050, so each grid image is 525 by 525 px.
		if (type == 1) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width / 2, width / 2);
			holder.iv_searchproduct_img.setLayoutParams(params);
		}

		// A value of fewer than four characters is shown as metres, otherwise it is divided by
		// 1000 and shown with two decimals. Example: "850" gives "850m", "2500" gives "2.50km",
		// and "1000" gives "1.00km".
		if (!TextUtils.isEmpty(bean.getJuli())) {
			holder.tv_searchproduct_shopdistance.setVisibility(View.VISIBLE);
			if (bean.getJuli().length() < 4) {

				holder.tv_searchproduct_shopdistance.setText(String.valueOf(bean
						.getJuli()) + "m");
			} else {

				double julikmint = Double.parseDouble(bean.getJuli()) / 1000;

				String julikmstring = Double.toString(julikmint);
				holder.tv_searchproduct_shopdistance
						.setText(String.format("%.2f",
								Double.parseDouble(julikmstring)) + "km");
			}

		} else {
			holder.tv_searchproduct_shopdistance.setVisibility(View.GONE);
		}
		MyApplication.getImageLoader(context).displayImage(bean.getUrl(),
				holder.iv_searchproduct_img,
				MyApplication.getInstance().getOptionsBySquare());
		holder.tvSearchproductName.setText(bean.getName());
		// For "询价" the price block is hidden: GONE in the list layout, with bottom padding added
		// to the two names, and INVISIBLE in the grid layout so the cell keeps its height. The
		// other branch resets the padding because rows are recycled.
		if("询价".equals(Constant.getPirce(bean.getWzprice()))){
			holder.ll_price.setVisibility(type == 0 ? View.GONE : View.INVISIBLE);
			if (type == 0) {
				holder.tvSearchproductName.setPadding(0, 0, 0, context.getResources()
						.getDimensionPixelSize(R.dimen.padding_search_bar));
				holder.tvShopName.setPadding(0, 0, 0, context.getResources()
						.getDimensionPixelSize(R.dimen.padding_search_bar));
			}else{
				holder.tvSearchproductName.setPadding(0, 0, 0, 0);
				holder.tvShopName.setPadding(0, 0, 0, 0);
			}
		}else{
			
		holder.ll_price.setVisibility(View.VISIBLE);
		holder.tvSearchproductName.setPadding(0, 0, 0, 0);
		holder.tvShopName.setPadding(0, 0, 0, 0);
		holder.tv_searchproduct_wzprice.setVisibility(View.VISIBLE);
		holder.tv_searchproduct_wzprice	.setText(Constant.getPirce(bean.getWzprice()));
		holder.tv_searchproduct_price.setText("￥" + Constant.getPirce(bean.getPrice()));
		holder.tv_searchproduct_price.setVisibility(View.VISIBLE);
		holder.tv_searchproduct_code.setVisibility(View.VISIBLE);
		}
		// OR-ing the strike-through into the existing flags keeps the paint's other flags; this
		// runs on every bind, including rows whose price is hidden.
		holder.tv_searchproduct_price.getPaint().setFlags(holder.tv_searchproduct_price.getPaint().getFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
		holder.tv_searchproduct_shopaddress.setText(bean.getShopaddr());
		holder.tvShopName.setText(bean.getShopname());
		// Each BiaoHongBean holds begin and end character offsets into the name, parsed as ints and
		// coloured orange. getName_hl must not be null. setSpan throws if an offset falls outside
		// the name or end is before begin.
		if (bean.getName_hl().size() != 0) {

			SpannableString msp = new SpannableString(bean.getName());

			for (int i = 0; i < bean.getName_hl().size(); i++) {

				msp.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(R.color.orange)),
						Integer.parseInt(bean.getName_hl().get(i).getB()),
						Integer.parseInt(bean.getName_hl().get(i).getE()),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.tvSearchproductName.setText(msp);

		}else{
			holder.tvSearchproductName.setText(bean.getName());
		}
		
		if(!TextUtils.isEmpty(bean.getGive_flag())){
			if("1".equals(bean.getGive_flag())){
				holder.tv_rate.setVisibility(View.VISIBLE);
				// give_rate is divided by 10 and shown with one decimal; "85" becomes "8.5".
				double rate = Double.valueOf(bean.getGive_rate())/10;
				holder.tv_rate.setText(String.format("%.1f",rate));
			}else {
				holder.tv_rate.setVisibility(View.GONE);
			}
		}else{
			holder.tv_rate.setVisibility(View.GONE);
			
		}

		// Views are recycled, so every branch above sets visibility or text rather than relying on
		// what the view held before.
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_searchproduct_img;
		TextView tvSearchproductName, tv_searchproduct_wzprice,
				tv_searchproduct_price, tv_searchproduct_shopaddress,
				tv_searchproduct_shopdistance, tvShopName,tv_searchproduct_code;
		RotateTextView tv_rate;
		private LinearLayout ll_price;
	}

}
