/*
 * Lists CookbookBean entries as rows with a portion count, a name and a line total, where the
 * total is the count times the parsed price, formatted with two decimals.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.CookbookBean;

import java.text.DecimalFormat;
import java.util.List;

public class MyCaiDanListAdapter extends CustomBaseAdapter<CookbookBean> {

	public MyCaiDanListAdapter(Context context, List<CookbookBean> list) {
		super(context, list);
	}

	
	private static class ViewHolder {
		TextView tv_count;
		TextView tv_name;
		TextView tv_price;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_mycaidanlist_item, null);
			vh= new ViewHolder();
			vh.tv_count = (TextView) convertView
					.findViewById(R.id.tv_caidan_num);
			vh.tv_name = (TextView) convertView
					.findViewById(R.id.tv_caidanlist_name);
			vh.tv_price = (TextView) convertView
					.findViewById(R.id.tv_caidanlist_price);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		CookbookBean caidan = datas.get(position);
		if (!TextUtils.isEmpty(caidan.toString())) {
			vh.tv_count.setText("x" + caidan.getCellCount() + "(份)");
			vh.tv_name.setText(caidan.getName());
			// Double.valueOf throws on a null or non-numeric price; for 3 portions at "12.5" the
			// total is 37.5.
			Double zongjia = (caidan.getCellCount() * Double.valueOf(caidan
					.getWzprice()));
			// The #.00 pattern always prints two decimals but drops a leading zero, so 37.5 shows
			// 37.50 and 0.5 shows .50.
			DecimalFormat df = new DecimalFormat("#.00");
			vh.tv_price.setText("￥" + df.format(zongjia));
		}
		return convertView;
	}

}
