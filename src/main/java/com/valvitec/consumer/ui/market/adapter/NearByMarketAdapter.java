/*
 * Feeds a list view with nearby shop rows showing name, distance, floor and merchant count,
 * address and a picture. getCount and getView read the list given to the constructor. getView
 * reuses row views through a holder kept in each view's tag, so child lookups happen only when a
 * row is first inflated. Pictures go through the application's image loader with one shared
 * first-display listener.
 */
package com.valvitec.consumer.ui.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.util.Constant;

import java.util.List;

public class NearByMarketAdapter extends BaseAdapter{
	
	private Context context;
	private List<NearbyShopBean> list;
	/**
	 * One listener instance is shared by every image load this adapter starts.
	 */
	private ImageLoadingListener animateFirstListener = new MyApplication.AnimateFirstDisplayListener();

	public NearByMarketAdapter(Context context,
			List<NearbyShopBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing here.
		return (null == list) ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Only a fresh row is inflated and has its child views looked up; a recycled row gets back
		// the holder stored by setTag below.
		if (null == convertView) {
			mHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.adapter_nearby_market_item, null);
			mHolder.mNameTxt = (TextView) convertView.findViewById(R.id.tv_nearbymarket_shopname);
			mHolder.mDistanceTxt = (TextView) convertView.findViewById(R.id.tv_nearbymarket_distance);
			mHolder.mStoreyInfoTxt = (TextView) convertView.findViewById(R.id.tv_nearbymarket_storeyinfo);
			mHolder.mAddressTxt = (TextView) convertView.findViewById(R.id.tv_nearbymarket_addr);
			mHolder.mHeadImg = (ImageView) convertView.findViewById(R.id.iv_nearbymarket_pic);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		NearbyShopBean bean = list.get(position);
		
		mHolder.mNameTxt.setText(bean.getBusshopname());
		// The distance string is read as metres: "800" shows "800m", while "1500" is divided by
		// 1000 and formatted to two places as "1.50km". An empty value shows "0km".
		if(!TextUtils.isEmpty(bean.getJuli())){
			int distanceint = Integer.parseInt(bean.getJuli());
			double juliint = Double.parseDouble(bean.getJuli());
			if(distanceint < 1000){
				String julikmstring = String.valueOf(distanceint);
				mHolder.mDistanceTxt.setText(julikmstring+"m");
			}else{
			double julikmint = juliint/1000;
			String julikmstring = Double.toString(julikmint);
			mHolder.mDistanceTxt.setText(String.format("%.2f", Double.parseDouble(julikmstring))+"km");
			}
		}else{
			mHolder.mDistanceTxt.setText("0km");
		}
		if(!TextUtils.isEmpty(bean.getMain_img())){
			if (bean.getMain_img().startsWith("http://") || bean.getMain_img().startsWith("https://")) {
				if(Constant.isDisplayImg()){
					MyApplication.getImageLoader(context).displayImage(bean.getMain_img(), mHolder.mHeadImg, MyApplication.getInstance().getOptionsBySquare(), animateFirstListener);
				}else{
					String url = "drawable://2130837733";
					MyApplication.getImageLoader(context).displayImage(url, mHolder.mHeadImg, MyApplication.getInstance().getOptionsBySquare(), animateFirstListener);
				}
			}
		}else{
			mHolder.mHeadImg.setImageResource(R.drawable.default_img);
		}
		
		mHolder.mAddressTxt.setText(bean.getBusshopaddr());
		// Builds text such as "共3层|12家商户"; an empty storey becomes "共0层".
		mHolder.mStoreyInfoTxt.setText((TextUtils.isEmpty(bean.getStorey()) ? "共0层" : bean.getStorey()) + "|" + bean.getShop_num() + "家商户");

		return convertView;
	}
	
	/**
	 * Caches a row's child views so getView binds data without repeated findViewById calls.
	 */
	class ViewHolder {
		ImageView mHeadImg;
		TextView mAddressTxt;
		TextView mNameTxt;
		TextView mStoreyInfoTxt;
		TextView mDistanceTxt;
	}

}
