/*
 * Binds search results to rows showing each shop's image, its name with red highlighted match
 * ranges, its address, its distance and an online-pay badge. The shop list is held by reference,
 * not copied, so the caller's list and this adapter share it, and changes show after
 * notifyDataSetChanged. Each bind resets all five row fields from the bean because rows are
 * recycled.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.util.Constant;

import java.util.List;

public class SearchShopAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Obtained once from the context's system service and reused for every row.
	 */
	private LayoutInflater inflater;
	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * A null list makes getCount report 0.
	 */
	private List<NearbyShopBean> shops;
	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}
	
	public SearchShopAdapter(Context context,List<NearbyShopBean> mList) {
		this.context = context;
		this.shops = mList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView =  inflater.inflate(R.layout.adapter_search_shop_item, null);
			holder = new ViewHolder();
			holder.iv_nearshopsinfo_img = (ImageView) convertView.findViewById(R.id.iv_nearshopsinfo_img);
			holder.tv_nearshopsinfo_address = (TextView) convertView.findViewById(R.id.tv_nearshopsinfo_address);
			holder.tv_nearshopsinfo_distance = (TextView) convertView.findViewById(R.id.tv_nearshopsinfo_distance);
			holder.tv_nearshopsinfo_name = (TextView) convertView.findViewById(R.id.tv_nearshopsinfo_title);
			holder.iv_nearshopsinfo_sign_pay = (ImageView) convertView.findViewById(R.id.iv_nearshopsinfo_sign_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NearbyShopBean bean = shops.get(position);
		//在线支付标示
		if (!TextUtils.isEmpty(bean.getOnline_pay())) {
			holder.iv_nearshopsinfo_sign_pay.setVisibility(View.VISIBLE);
		}else{
			holder.iv_nearshopsinfo_sign_pay.setVisibility(View.VISIBLE); 
		}
		// The badge ends hidden when online_pay is empty or "0" and visible for any other value.
		if (!TextUtils.isEmpty(bean.getOnline_pay())) {
			if("0".equals(bean.getOnline_pay())){
				holder.iv_nearshopsinfo_sign_pay.setVisibility(View.GONE); 
			}else{
				holder.iv_nearshopsinfo_sign_pay.setVisibility(View.VISIBLE); 
			} 
		} else {
			holder.iv_nearshopsinfo_sign_pay.setVisibility(View.GONE); 
		}	
		if (!TextUtils.isEmpty(shops.get(position).getMain_img())) {
		  if ((shops.get(position).getMain_img()).startsWith("http://") || (shops.get(position).getMain_img()).startsWith("https://")) {
			  if (Constant.isDisplayImg()) {
				  // 需要加载图片
				  MyApplication.getImageLoader(context).displayImage(shops.get(position).getMain_img(),holder.iv_nearshopsinfo_img,MyApplication.getInstance().getOptionsBySquare());
				} else {
					// 不需要加载图片,显示默认图片
					String url = "drawable://" + R.drawable.default_img;
					MyApplication.getImageLoader(context).displayImage(url,holder.iv_nearshopsinfo_img,MyApplication.getInstance().getOptionsBySquare());
				}
			} else {
				holder.iv_nearshopsinfo_img.setImageResource(R.drawable.default_img);
			}
		}else{
			holder.iv_nearshopsinfo_img.setImageResource(R.drawable.default_img);
		}
		
		// juli must be a whole number, since Integer.parseInt throws on anything else. Below 1000
		// it is shown as is, so "850" gives 850m; otherwise it is divided by 1000 and formatted to
		// two decimals, so "2500" gives 2.50km.
		if (!TextUtils.isEmpty(bean.getJuli())) {
			 String julistring = bean.getJuli();
			 int distanceint = Integer.parseInt(julistring);
			 double juliint = Double.parseDouble(julistring);
			 if (distanceint < 1000) {
				 String julikmstring = String.valueOf(distanceint);
				 holder.tv_nearshopsinfo_distance.setText(julikmstring+"m");
					
			 }else{
				 double  julikmint = juliint/1000;
				 String julikmstring = Double.toString(julikmint);
				 holder.tv_nearshopsinfo_distance.setText(String.format("%.2f", Double.parseDouble(julikmstring))+"km");
			 }
			
		}else{
			 // An empty juli shows 0km.
			 holder.tv_nearshopsinfo_distance.setText("0km");
			
		}
		
		// Each highlight entry gives a start b and an end e as string offsets into busshopname,
		// with the end exclusive; b "0" and e "2" color the first two characters red. Offsets
		// outside the name make setSpan throw.
		if(bean.getBusshopname_hl().size() !=0 ){
			SpannableString msp = new SpannableString(bean.getBusshopname());  
			for(int i=0;i< bean.getBusshopname_hl().size();i++){
			 msp.setSpan(new ForegroundColorSpan(Color.RED),Integer.parseInt(bean.getBusshopname_hl().get(i).getB()),Integer.parseInt(bean.getBusshopname_hl().get(i).getE()),  
				        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			}
			holder.tv_nearshopsinfo_name.setText(msp);
		}else{
			holder.tv_nearshopsinfo_name.setText(bean.getBusshopname());
		}
		
		if (!TextUtils.isEmpty(bean.getBusshopaddr())) {
			holder.tv_nearshopsinfo_address.setText(bean.getBusshopaddr());
		}else{
			// Clearing keeps a recycled row from showing the previous shop's address.
			holder.tv_nearshopsinfo_address.setText("");
		} 
		return convertView;
	}
	
	static class ViewHolder {
		ImageView iv_nearshopsinfo_img;
		ImageView iv_nearshopsinfo_sign_pay;
		TextView tv_nearshopsinfo_name;
		TextView tv_nearshopsinfo_distance;
		TextView tv_nearshopsinfo_address;
	}
	
}
