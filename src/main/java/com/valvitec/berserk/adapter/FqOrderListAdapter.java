/*
 * Backs a list of sale orders. Each row shows the supplier, the translated status, the title, the
 * quantity, the submit time, the unit price and the total price. It also builds a one-line spec
 * text from up to two name/value pairs. The thumbnail is loaded only from http or https URLs, and
 * any other value falls back to a fixed drawable URI. getStrTime turns a seconds-since-epoch
 * string into display text for the submit time.
 */
package com.valvitec.berserk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.berserk.bean.response.BerserkOrderInfo;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Description:quicklyOrder order list adapter
 *
 */
public class FqOrderListAdapter extends BaseAdapter  {
	private List<BerserkOrderInfo> list;
	private Context context;
	/**
	 * With this constructor the list starts null, so getCount reports 0 rows.
	 */
	public FqOrderListAdapter(Context context) {
		super();
		this.context = context;
	}

	public FqOrderListAdapter(List<BerserkOrderInfo> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The holder caches every child view, so reused rows skip findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.fq_adapter_order_list_item,null);
			holder.tvOrderShopName = (TextView) convertView.findViewById(R.id.tv_orderitem_shopname);
			holder.tvOrderStauts = (TextView) convertView.findViewById(R.id.tv_orderitem_orderstatus);
			holder.tvProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
			holder.ivCommodityIcon = (ImageView) convertView.findViewById(R.id.iv_project_icon);
			holder.tvTotalNum = (TextView) convertView.findViewById(R.id.tv_buy_num);
			holder.tvSpec = (TextView) convertView.findViewById(R.id.tv_spec);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvUnitPrice = (TextView) convertView.findViewById(R.id.tv_unit_price);
			holder.tvTotlePrice = (TextView) convertView.findViewById(R.id.tv_totalprice);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		BerserkOrderInfo itemBean = list.get(position);
		holder.tvOrderShopName.setText(itemBean.getSupplier_name());
		holder.tvOrderStauts.setText(itemBean.transStatusdetail());
		holder.tvProjectName.setText(itemBean.getProject_title());
		holder.tvTotalNum.setText("x "+itemBean.getBuy_amount());
		// An empty submit time leaves only the "下单" suffix. Otherwise the seconds value is
		// formatted first.
		holder.tvTime.setText((TextUtils.isEmpty(itemBean.getOrder_submit_at()) ? "" : getStrTime(itemBean.getOrder_submit_at()))+"下单");
		holder.tvUnitPrice.setText("￥"+itemBean.getCurrent_price());
		holder.tvTotlePrice.setText("￥"+itemBean.getBuy_total_price());
		// Only pairs whose value is non-empty are added, and the first pair ends with a space. For
		// example, Color/Red and Size/L give "Color:Red Size:L", and a missing first value gives
		// just "Size:L".
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(itemBean.getSpec1_value())) {
			sb.append(itemBean.getSpec1_name() + ":" + itemBean.getSpec1_value() + " ");
		} else {
			sb.append("");
		}
		if (!TextUtils.isEmpty(itemBean.getSpec2_value())) {
			sb.append(itemBean.getSpec2_name() + ":" + itemBean.getSpec2_value());
		} else {
			sb.append("");
		}
		holder.tvSpec.setText(sb);
			
		// The thumbnail goes to the image loader only when it is an absolute http or https URL.
		// Anything else, including empty, loads the fixed drawable URI.
		if (!TextUtils.isEmpty(itemBean.getProject_thumb_pic()) && (itemBean.getProject_thumb_pic().startsWith("http://") || itemBean.getProject_thumb_pic().startsWith("https://"))) {
			MyApplication.getImageLoader(context).displayImage(itemBean.getProject_thumb_pic(),
					holder.ivCommodityIcon, MyApplication.getInstance().getOptionsBySquare());
		} else {
			String url = "drawable://2130837733";
			MyApplication.getImageLoader(context).displayImage(url, holder.ivCommodityIcon,MyApplication.getInstance().getOptionsBySquare());
		}
		
		return convertView;
	}
	static class ViewHolder {
		TextView tvOrderShopName;
		TextView tvOrderStauts;
		TextView tvProjectName;
		ImageView ivCommodityIcon;
		TextView tvTotalNum;
		TextView tvSpec;
		TextView tvTime;
		TextView tvUnitPrice;
		TextView tvTotlePrice;
	}
	
	/**
	 * Returns null for empty input. Otherwise the value is read as seconds, multiplied by 1000
	 * into milliseconds, and formatted as "yyyy.MM.dd HH:mm" in the device's default time zone.
	 * Text that is not numeric throws NumberFormatException.
	 */
	public static String getStrTime(String cc_time) {
		if (TextUtils.isEmpty(cc_time)) {
			return null;
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			long lcc_time = Long.valueOf(cc_time);
			String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
			return re_StrTime;
		}
	}
}
