/*
 * Binds a product list row with an image, a name, the wzprice and the regular price shown struck
 * through. Rows come from the data list held by CustomBaseAdapter. refreshList replaces that list
 * together with the category types and a checked-state map, then triggers the redraw. The longer
 * constructor also stores shop info.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.util.MathUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function:商品列表的adapter
 */
public class ShoppingListAdapter extends CustomBaseAdapter<CookbookBean> {
	private List<TypeListBean> types;
	/**
	 * Starts as an empty map so the shorter constructor still leaves it non-null.
	 */
	private Map<String, Boolean> mapChecked = new HashMap<String, Boolean>();
	private Context context;
	private ShopinfoBeanBase shopinfo;

	public ShoppingListAdapter(Context context, List<CookbookBean> beans,
			List<TypeListBean> types) {
		super(context, beans);

		this.types = types;
		this.context = context;
	}

	public ShoppingListAdapter(Context context, List<CookbookBean> beans,
			List<TypeListBean> types, Map<String, Boolean> mapChecked,
			ShopinfoBeanBase shopinfo) {
		super(context, beans);

		this.types = types;
		this.mapChecked = mapChecked;
		this.context = context;
		this.shopinfo = shopinfo;
	}

	/**
	 * The inherited refresh is overridden with an empty body, so changing data goes through the
	 * three-argument version.
	 */
	@Override
	public void refreshList(List<CookbookBean> mDatas, boolean isClear) {
	}

	public void refreshList(List<CookbookBean> mDatas,
			List<TypeListBean> types, Map<String, Boolean> mapChecked) {
		// notifyDataSetChanged runs before mapChecked is replaced; the rows and types it redraws
		// are already the new ones.
		this.datas = mDatas;
		this.types = types;
		notifyDataSetChanged();
		this.mapChecked = mapChecked;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_shoppinglist_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_canyin_name);

			holder.iv_mark = (ImageView) convertView
					.findViewById(R.id.iv_mark); // 套餐标识符
			holder.iv_canyin_img = (ImageView) convertView
					.findViewById(R.id.iv_canyinlist_img);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_wzprice = (TextView) convertView
					.findViewById(R.id.tv_wzprice);

			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();

		// Rows without an image URL get the default image, which also replaces an image left on a
		// recycled view.
		if (TextUtils.isEmpty(datas.get(position).getUrl())) {
			holder.iv_canyin_img.setImageResource(R.drawable.default_img);
		} else {
			MyApplication.getImageLoader(context).displayImage(
					datas.get(position).getUrl(), holder.iv_canyin_img,
					MyApplication.getInstance().getOptionsBySquare());
		}
		holder.tv_name.setText(datas.get(position).getName());
		// A wzprice of "-1" or a price of "-2" hides both prices; INVISIBLE keeps their space in
		// the row layout.
		if ("-1".equals(datas.get(position).getWzprice()) || "-2".equals(datas.get(position).getPrice())) {
			holder.tv_wzprice.setVisibility(View.INVISIBLE);
			holder.tv_price.setVisibility(View.INVISIBLE);
		} else { // 价格有效（非-1/-2）时展示
			holder.tv_wzprice.setVisibility(View.VISIBLE);
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv_wzprice.setText("￥"
					+ MathUtils.getPrice(datas.get(position).getWzprice()));
			holder.tv_price.setText("￥"
					+ MathUtils.getPrice(datas.get(position).getPrice()));
			// The shop price is shown struck through next to the wzprice; the strike-through is added
			// to the paint's existing flags.
			holder.tv_price.setPaintFlags(holder.tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}

		// The mark icon is hidden on every row.
		holder.iv_mark.setVisibility(View.GONE);
		return convertView;
	}

	private static class ViewHolder {
		ImageView iv_canyin_img;
		TextView tv_name;
		ImageView iv_mark;
		TextView tv_price;
		TextView tv_wzprice;
	}

}
