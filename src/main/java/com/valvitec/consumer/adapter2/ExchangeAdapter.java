/*
 * Shows exchangeable ExchangeRightBean products as rows with a square image, name, price,
 * exchanged count and a select toggle. The constructor derives one image width from the screen,
 * and getView applies it as both width and height of every row image. Tapping the toggle flips the
 * bean's checked flag, redraws, reports the bean to the listener as checked or unchecked and then
 * asks it for a new total; an item whose stock string is exactly "0" refuses selection. The toggle
 * is shown only while the hosting activity's isExflag is true.
 */
package com.valvitec.consumer.adapter2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.MyApplication.AnimateFirstDisplayListener;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.ui.gifts.ExchangeNewActivity;
import com.valvitec.consumer.ui.gifts.ExchangeNewActivity.OnItemCheckedListener;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends BaseAdapter{

	private int width;
	private Context context;
	/**
	 * Same object as context; the constructor casts it, so this adapter must be created with an
	 * ExchangeNewActivity or it throws ClassCastException.
	 */
	private ExchangeNewActivity activity;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private OnItemCheckedListener listener;
	private List<ExchangeRightBean> list2 = new ArrayList<ExchangeRightBean>();
	
	public ExchangeAdapter(List<ExchangeRightBean> list2, Context context,OnItemCheckedListener listener) {
		this.list2 = list2;
		this.context = context;
		activity = (ExchangeNewActivity) context;
		this.listener = listener;
		WindowManager wm = ((Activity)context).getWindowManager();
		int screenWidth = wm.getDefaultDisplay().getWidth();
		// The cast applies to the difference before integer division: a 1080 px screen minus a 31
		// px padding dimension gives 1049, halved to 524.
		width = (int) (screenWidth - context.getResources().getDimension(
				R.dimen.img_padding2)) / 2;
		
	}
	
	@Override
	public int getCount() {
		return list2.size();
	}

	@Override
	public Object getItem(int position) {
		return list2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder{
		private TextView tv_name;
		private TextView tv_price;
		private ImageView imageView;
		private ImageView checkBox;
		private TextView tv_givenum;
	}
	
	@Override
	public View getView(int position, View convertView, android.view.ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView==null){
			mHolder=new ViewHolder();
			convertView=View.inflate(context, R.layout.adapter_exchangeinright_item, null);
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_exchange_productname);
			mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_exchange_productprice);
			mHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_exchange_img);
			mHolder.checkBox = (ImageView) convertView.findViewById(R.id.cbx_exchange_select);
			mHolder.tv_givenum = (TextView) convertView.findViewById(R.id.tv_exchange_getnum);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder) convertView.getTag();
		}
		final ExchangeRightBean rBean=list2.get(position);
		
		mHolder.tv_name.setText(rBean.getProductName());
		mHolder.tv_price.setText("￥"+AfterBuyAdapter.getYuan(String.valueOf(rBean.getProductPrice())));
		// Casting to LinearLayout.LayoutParams requires the image's parent in the row layout to be
		// a LinearLayout.
		LayoutParams params = (LayoutParams) mHolder.imageView.getLayoutParams();
		params.width = width;
		params.height = width;
		mHolder.imageView.setLayoutParams(params);
		
		if(TextUtils.isEmpty(rBean.getProductImgUrl())){
			mHolder.imageView.setImageResource(R.drawable.default_img);
		}else{
			MyApplication.getImageLoader(context).displayImage(rBean.getProductImgUrl(), mHolder.imageView, MyApplication.getInstance().getOptionsBySquare(), animateFirstListener);
		}
		mHolder.checkBox.setVisibility(activity.isExflag()?View.VISIBLE:View.GONE);
		// The icon is set on every bind so a recycled row shows this bean's selection, not the
		// previous bean's.
		mHolder.checkBox.setImageResource(rBean.isChecked()?R.drawable.iv_commodity_select:R.drawable.iv_commodity_normal);
		mHolder.tv_givenum.setText("已兑换"+rBean.getTotal_sale_num());
		mHolder.checkBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exact string match: a null stock or any other text, such as "00", is treated as
				// in stock.
				if("0".equals(rBean.getStock_num())){
					ToastUtil.makeText(activity, "抱歉，该商品已卖完了！");
				}else{
					// The flag is flipped before notifying, so the listener receives the bean
					// already in its new state, and getTotalPrice runs after the add or remove.
					rBean.setChecked(!rBean.isChecked());
					notifyDataSetChanged();
					
					if(rBean.isChecked()){
						listener.itemChecked(rBean);
					} else {
						listener.itemUnChecked(rBean);
					}
					listener.getTotalPrice();
				}
			}
		});
		
		return convertView;
	}

}
