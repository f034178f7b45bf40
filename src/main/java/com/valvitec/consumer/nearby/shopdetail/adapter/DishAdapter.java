/*
 * Lists up to four dishes, each with an image, a name and a price line. setDishes swaps the list
 * and refreshes it. getView reuses inflated rows through a holder kept in the view tag and loads
 * images with the shared image loader. Special price codes show an inquiry label instead of an
 * amount.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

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
import com.valvitec.consumer.nearby.shopdetail.bean.Dishes;

import java.util.List;

public class DishAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<Dishes> dishes;
	private int count = 0;

	public DishAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Maps the codes "-1" and "-2" to the inquiry label; any other string is returned unchanged,
	 * e.g. "18" stays "18".
	 */
	public String formatPrice(String str) {
		if ("-1".equals(str)) {
			str = "询价";
		} else if ("-2".equals(str)) {
			str = "询价";
		}
		return str;
	}

	public void setDishes(List<Dishes> dishes) {
		this.dishes = dishes;
		notifyDataSetChanged();
	}

	/**
	 * Caps rows at four: 7 dishes give 4, 2 give 2. setDishes must run before the list asks for a
	 * count, since dishes is not null-checked here.
	 */
	@Override
	public int getCount() {
		if (dishes.size() >= 4) {
			count = 4;
		} else if (dishes.size() == 3) {
			count = 3;
		} else if (dishes.size() == 2) {
			count = 2;
		} else if (dishes.size() == 1) {
			count = 1;
		} else {
			count = 0;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return dishes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageTextViewHolder();
			convertView = inflater.inflate(R.layout.dish_detail_item_layout,
					parent, false);

			holder.image = (ImageView) convertView
					.findViewById(R.id.dish_image);
			holder.title = (TextView) convertView.findViewById(R.id.goods_name);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.dish_price);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextViewHolder) convertView.getTag();
		}
		final Dishes dish = dishes.get(position);
		if (dish.getUrl().startsWith("http://") || dish.getUrl().startsWith("https://")) {
			ImageLoader.getInstance().displayImage(dish.getUrl(), holder.image,
					ImageLoaderConfig.buildSquareOptions(R.drawable.photo_jiazai));
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.photo_jiazai,
					holder.image, ImageLoaderConfig.buildSquareOptions(R.drawable.photo_jiazai));
		}

		holder.subtitle.setVisibility(View.VISIBLE);
		holder.title.setText(dish.getName());

		// The currency sign is added only for real prices: "-1" shows the label alone, "25" shows
		// "￥25".
		if ("-1".equals(dish.getWzprice()) || "-2".equals(dish.getWzprice())) {
			holder.subtitle.setText(formatPrice(dish.getWzprice()));
		} else {
			String price = formatPrice(dish.getWzprice());
			holder.subtitle.setText("￥" + price);
		}

		return convertView;
	}

}
