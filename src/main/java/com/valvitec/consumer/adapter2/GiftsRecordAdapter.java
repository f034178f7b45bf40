package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.response.GiveOrderBean;

import java.util.ArrayList;
import java.util.List;

public class GiftsRecordAdapter extends BaseAdapter {

	private Context context;
	private List<GiveOrderBean> mList = new ArrayList<GiveOrderBean>();
	private LayoutInflater listContainer;
	

	public GiftsRecordAdapter(Context context, List<GiveOrderBean> list) {
		this.context = context;
		this.mList = list;
		listContainer = LayoutInflater.from(this.context);
	}

	public int getCount() {
		// A null list counts as zero rows, so the list asks for no items from it.
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	public final class ListItemView {
		ImageView iv_product_img;
		TextView tv_product_name;
		TextView tv_price;
		
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView viewHolder = null;
		if (convertView == null) {
			viewHolder = new ListItemView();
			convertView = listContainer.inflate(R.layout.adapter_gifts_record_item, null);
			viewHolder.iv_product_img = (ImageView) convertView
					.findViewById(R.id.iv_product_img);
			viewHolder.tv_product_name = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			viewHolder.tv_price = (TextView) convertView
			.findViewById(R.id.tv_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListItemView) convertView.getTag();
		}
		GiveOrderBean orderBean = mList.get(position);
		String img_url = orderBean.getThumb_pic();
		if ((!TextUtils.isEmpty(img_url)) && img_url.startsWith("http://")){
			MyApplication.getImageLoader(context).displayImage(img_url, viewHolder.iv_product_img,MyApplication.getInstance().getOptionsBySquare());
		} else {
			viewHolder.iv_product_img.setImageResource(R.drawable.default_img);
		}
		viewHolder.tv_product_name.setText(orderBean.getProduct_name());
		
		// prices arrive in fen; shown in yuan
		double price = 0;
		// An empty or null price leaves 0 and shows 0.00; for "1999" the division gives 19.99.
		// Double.valueOf throws on non-numeric text.
		if (!TextUtils.isEmpty(orderBean.getWzprice()))
			price = Double.valueOf(orderBean.getWzprice()) / 100;
		viewHolder.tv_price.setText("￥"+ String.format("%.2f", price));
		
		return convertView;
	}

}
