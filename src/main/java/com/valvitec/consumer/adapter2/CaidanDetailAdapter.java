/*
 * Lists ordered menu items, each showing its name, its price after "￥" and its quantity after "X".
 * The list starts empty, so getCount is 0 until setData is called. setData swaps the list without
 * notifying, so the caller has to call notifyDataSetChanged for rows to refresh.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.CaidanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐饮排队菜单详情
 */
public class CaidanDetailAdapter extends BaseAdapter {


	private Context context;
	private List<CaidanBean> caidan = new ArrayList<CaidanBean>();
	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public CaidanDetailAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return caidan.size();
	}

	@Override
	public Object getItem(int position) {
		return caidan.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is created on every call. When the view is reused, it is replaced by the
		// holder stored in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_caidandetail_item,null);
			holder.tvname = (TextView) convertView
					.findViewById(R.id.tv_caidan_name);
			holder.tvprice = (TextView) convertView
					.findViewById(R.id.tv_caidan_price);
			holder.tvnum = (TextView) convertView
					.findViewById(R.id.tv_caidan_num);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		CaidanBean bean=caidan.get(position);
		holder.tvname.setText(bean.getName());
		// The price is shown as stored with no cents conversion: "12" shows "￥12", and a quantity
		// of 2 shows "X2".
		holder.tvprice.setText("￥"+bean.getPrice());
		holder.tvnum.setText("X"+bean.getNum());
		
		return convertView;
	}
	
	public void setData(List<CaidanBean> caidan) {
		 // There is no notifyDataSetChanged here, and passing null would make getCount throw.
		 this.caidan=caidan;
	}
	
	class ViewHolder{
		TextView tvname;
		TextView tvprice;
		TextView tvnum;
	}

}
