/*
 * List adapter for the address picker that renders either map POI results or search results,
 * chosen by the type fixed at construction. Types 1 and 3 read poiList and type 2 reads
 * searchList, and getCount, getItem and getView must agree on which list applies. Rows are
 * recycled through the ViewHolder stored as each view's tag. Because the type never changes, a
 * recycled row has only ever held settings from the same branch. Type 1 highlights the first row,
 * type 2 shows a formatted distance, and type 3 uses a compact layout with no icon or tag.
 */
package com.valvitec.consumer.consignee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.valvitec.consumer.R;
import com.valvitec.consumer.map.bean.SearchMapBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 
 * @description 选择收货地址列表适配器
 * 
 * 
 */
public class AddressListAdapter extends BaseAdapter {
	private List<PoiInfo> poiList;
	private List<SearchMapBean> searchList;
	private Context context;
	/**
	 * Selects both the data source and the row style; any value other than 1 or 3 makes the count
	 * and items come from searchList.
	 */
	private int type;

	public AddressListAdapter(List<PoiInfo> list,
			List<SearchMapBean> searchList, int type, Context context) {
		this.poiList = list;
		this.context = context;
		this.type = type;
		this.searchList = searchList;
	}

	/**
	 * Returns a bare number with no unit. Above 1000 it divides by 1000 and keeps one decimal, so
	 * 2340 gives 2.3. Otherwise it rounds to a whole number, so 850.4 gives 850, and exactly 1000
	 * stays 1000.
	 */
	private String formatDistance(double distance) {
		if (distance > 1000) {
			double tempnum = distance / 1000;
			DecimalFormat df = new DecimalFormat("0.0");
			String distanceStr = df.format(tempnum) + "";
			return distanceStr;
		} else {
			DecimalFormat df = new DecimalFormat("0");
			String distanceStr = df.format(distance) + "";
			return distanceStr;
		}

	}

	@Override
	public int getCount() {
		// The list used by the active type must not be null, or counting fails.
		if (type == 1 || type == 3) {
			return poiList.size();
		} else {
			return searchList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (type == 1 || type == 3) {
			return poiList.get(position);
		} else {
			return searchList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up once per newly inflated row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_select_address_list, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.shop_name);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.shop_address);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.shop_icon);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.shop_distance);
			holder.tagView = (TextView) convertView.findViewById(R.id.tag_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (type) {
		case 1:
			// Cleared because POI rows carry no distance.
			holder.distanceView.setText("");
			PoiInfo poiInfo = poiList.get(position);
			// The first POI is drawn in red with its own icon, and the others use the normal color
			// and the small map marker. Both styles are set explicitly so a recycled first row
			// does not keep the highlight.
			if (position == 0) {
				holder.nameView.setText("" + poiInfo.name);
				holder.nameView.setTextColor(context.getResources().getColor(
						R.color.text_color_red));
				holder.iconView.setImageResource(R.drawable.address_item_icon);
			} else {
				holder.nameView.setText(poiInfo.name);
				holder.nameView.setTextColor(context.getResources().getColor(
						R.color.text_color));
				holder.iconView.setImageResource(R.drawable.map_small_pos);
			}
			holder.addressView.setText(poiInfo.address);
			holder.tagView.setVisibility(View.VISIBLE);
			break;
		case 2:
			SearchMapBean searchMapBean = searchList.get(position);
			holder.distanceView.setText(formatDistance(searchMapBean
					.getDistance()));
			holder.nameView.setText(searchMapBean.getName());
			holder.addressView.setText(searchMapBean.getAddress());
			holder.iconView.setImageResource(R.drawable.map_small_pos);
			holder.tagView.setVisibility(View.VISIBLE);
			break;
		case 3:
			PoiInfo poi = poiList.get(position);
			holder.distanceView.setText("");

			// Margins are changed on the view's existing layout params, which must be
			// RelativeLayout params from the item layout; dimension resources are converted to
			// whole pixels by the int cast.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.nameView
					.getLayoutParams();
			layoutParams.leftMargin = (int) (context.getResources()
					.getDimension(R.dimen.news_10dp));
			layoutParams.topMargin = (int) (context.getResources()
					.getDimension(R.dimen.news_10dp));
			holder.nameView.setLayoutParams(layoutParams);

			RelativeLayout.LayoutParams addLayoutParams = (RelativeLayout.LayoutParams) holder.addressView
					.getLayoutParams();
			addLayoutParams.leftMargin = (int) (context.getResources()
					.getDimension(R.dimen.news_10dp));
			addLayoutParams.topMargin = (int) (context.getResources()
					.getDimension(R.dimen.news_3dp));

			holder.addressView.setLayoutParams(addLayoutParams);

			// With the icon and tag hidden, name and address are the only content, shifted in by
			// the margins set above.
			holder.iconView.setVisibility(View.GONE);
			holder.tagView.setVisibility(View.GONE);

			holder.nameView.setText(poi.name);
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.txt_price_blue));

			holder.addressView.setText(poi.address);
			holder.addressView.setTextColor(context.getResources().getColor(
					R.color.txt_gray_9));
			break;
		}

		return convertView;
	}

}
