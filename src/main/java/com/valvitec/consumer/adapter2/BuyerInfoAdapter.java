/*
 * Lists consignee entries, showing name, address and phone, each with an edit icon that opens
 * EditBuyerInfoActivity prefilled with that entry's fields. The list starts empty, and setList
 * replaces it and redraws. Each bind also reads the current buyer address id from WZMainMgr into
 * addressid, which only the log line reads.
 */
package com.valvitec.consumer.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.shopping.EditBuyerInfoActivity;
import com.valvitec.consumer.util.MyLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货人信息适配器
 */
public class BuyerInfoAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<BuyerInfoBean> list;
	private Activity context;
	/**
	 * Filled in getView from the current buyer address. The log call runs before the update, so it
	 * prints the value stored by the previous bind.
	 */
	private String addressid;
	
	public BuyerInfoAdapter(Activity context) {
		super();
		this.context = context;
		li = LayoutInflater.from(context);
		list = new ArrayList<BuyerInfoBean>();
	}

	public int getCount() {
		// Gives the same result as size(). The list must not be null, so setList must not be
		// passed null.
		return list.isEmpty() ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped rather than passed to the base class, whose observable throws
		// IllegalArgumentException on null.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.adapter_buyerinfo_item, null);
			holder.rightImage = (ImageView) convertView
					.findViewById(R.id.update);
			holder.shpName = (TextView) convertView
					.findViewById(R.id.tv_select_name);
			holder.shpAddr = (TextView) convertView
					.findViewById(R.id.tv_select_address);
			holder.shpPhone = (TextView) convertView
					.findViewById(R.id.tv_select_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BuyerInfoBean person = list.get(position);

		holder.shpName.setText(person.getName());
		holder.shpAddr.setText(person.getAddress());
		holder.shpPhone.setText(person.getMobile());
		
		MyLogUtil.i("收貨人地址id---------？"+addressid);
		// When no current address exists, addressid keeps its earlier value.
		if(WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr()!=null){
			addressid = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId();//获取当前收货地址ID
		}
		holder.rightImage.setVisibility(View.VISIBLE);
		// A new listener is attached on every bind and captures this row's person, so a reused
		// view always opens the entry it currently shows.
		holder.rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,
						EditBuyerInfoActivity.class);
				it.putExtra("buyerName", person.getName());
				it.putExtra("buyerPhone", person.getMobile());
				it.putExtra("buyerAddress", person.getAddress());
				it.putExtra("buyerAddressid",person.getId());
				context.startActivity(it);
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		ImageView rightImage;
		TextView shpName;
		TextView shpAddr;
		TextView shpPhone;
	}

	public List<BuyerInfoBean> getList() {
		return list;
	}

	public void setList(List<BuyerInfoBean> list) {
		this.list = list;
		// The new list is kept by reference, and the call redraws the rows.
		this.notifyDataSetChanged();
	}

}
