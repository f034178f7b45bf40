/*
 * Binds a list of flash-sale product beans into ListView rows, filling in the image, name, sale
 * price, original price, distance, an action button and a sold-percentage bar. The list and the
 * background flag are fixed at construction. The sale phase is one adapter-wide value set through
 * setState, so every row shows the same phase. Rows are recycled through a ViewHolder stored as
 * the view tag, so each bind resets every property it touches.
 */
package com.valvitec.consumer.shopping.seckill.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.shopping.seckill.bean.SeckillDetailInfoBean;

import java.util.List;

public class SeckillListAdapter extends BaseAdapter {
	private Context mContext;
	private List<SeckillDetailInfoBean> mSeckDetailList;
	/**
	 * A value of 1 selects the alternate distance and button backgrounds; any other value uses the
	 * default set.
	 */
	private int flag;
	
	/**
	 * Sale phase shared by all rows: 0 is ended, 1 or 2 is in progress and 3 is upcoming. It stays
	 * 0 until setState is called.
	 */
	private int mState;

	public SeckillListAdapter(Context context,List<SeckillDetailInfoBean> mList,int flag){
		this.mContext = context;
		this.mSeckDetailList = mList;
		this.flag = flag;
	}
	
	@Override
	public int getCount() {
		// A null list is reported as empty, so the ListView draws no rows.
		if (mSeckDetailList == null){
			return 0;
		}
		return mSeckDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSeckDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only for a fresh row; recycled rows reuse the
		// holder cached in the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seckill_list, null);
			holder.ivProductImg = (ImageView) convertView.findViewById(R.id.iv_seckill_productimg);
			holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_seckill_productname);
			holder.tvWzPrice = (TextView) convertView.findViewById(R.id.tv_seckill_wzprice);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_seckill_price);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_seckill_distance);
			holder.tvSeckingBtn = (TextView) convertView.findViewById(R.id.tv_secking_btn);
			holder.llSold = (LinearLayout) convertView.findViewById(R.id.ll_seckill_sold);
			holder.tvSoldNum = (TextView) convertView.findViewById(R.id.tv_seckill_soldnum);
			holder.prbSold = (ProgressBar) convertView.findViewById(R.id.prb_seckill_sold);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		SeckillDetailInfoBean bean = mSeckDetailList.get(position);
		// Only the first image URL is shown. With no images the placeholder is set directly, so a
		// recycled row does not keep the previous product's picture.
		if(bean.getProductimgs() != null && bean.getProductimgs().size() > 0){
			ImageLoader.getInstance().displayImage(bean.getProductimgs().get(0), holder.ivProductImg ,
					ImageLoaderConfig.buildSquareOptions(R.drawable.bg_default_less));
		}else{
			holder.ivProductImg.setImageResource(R.drawable.bg_default_less);
		}
		holder.tvProductName.setText(bean.getProductname());		
		holder.tvWzPrice.setText("￥" + MoneyUtils.formatMoney(bean.getSpikeprice()));	
		holder.tvPrice.setText("￥" + MoneyUtils.formatMoney(bean.getPrice()));
		
		// Strikes through the original price. The flags are set on every bind because the paint
		// belongs to the recycled TextView.
		holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		String juli = bean.getJuli();
		// The distance string is read as whole meters. Under 1000 it is shown as given plus "m".
		// Otherwise it is divided by 1000 and formatted to two decimals, so "1500" becomes 1.5 and
		// is shown as "1.50km".
		int iJuli = Integer.parseInt(juli);
		double dJuli = Double.parseDouble(juli);
		if (iJuli < 1000) {
			holder.tvDistance.setText(bean.getJuli()+"m");
		} else {
			String strJuli = Double.toString(dJuli / 1000);
			double dJuliKm = Double.parseDouble(strJuli);
			String iJuliKm = String.format("%.2f", dJuliKm);
			holder.tvDistance.setText(iJuliKm + "km");
		}
		if (flag == 1) {
			holder.tvDistance.setBackgroundResource(R.drawable.jifen_distance_bg);
		} else {
			holder.tvDistance.setBackgroundResource(R.drawable.jifen_distance_grey_bg);
		}
		
		//为拢状态赋值
		switch (mState) {
		case 0://已结束
			holder.llSold.setVisibility(View.GONE);
			holder.tvSeckingBtn.setText("抢购结束");
			holder.tvSeckingBtn.setTextColor(ContextCompat.getColor(mContext, R.color.alert_green));
			holder.tvSeckingBtn.setBackgroundResource(R.drawable.bg_seckill_btn);
			break;
		case 1:
		case 2://进行中
			//是否“已拢光”
			int stock = Integer.valueOf(bean.getSpikestock());//剩余库存(可购买数量)
			int sale = Integer.valueOf(bean.getSalenum());//已售
			// Percent sold is sale over the original total, using integer division: stock 30 and
			// sale 10 give 1000 / 40 = 25. A zero total yields 0 instead of dividing by zero. The
			// result reaches 100 only when stock is 0 and sale is positive.
			int salePercent = (stock + sale) == 0 ? 0 : sale * 100 / (stock + sale);
			holder.llSold.setVisibility(View.VISIBLE);
			// A sold-out row gets the finished label and the plain background whatever the flag
			// is.
			if(salePercent == 100){
				holder.tvSeckingBtn.setText("已抢光");
				holder.tvSeckingBtn.setTextColor(ContextCompat.getColor(mContext, R.color.alert_green));
				holder.tvSeckingBtn.setBackgroundResource(R.drawable.bg_seckill_btn);//浅灰色
			}else{
				holder.tvSeckingBtn.setText("马上抢");
				holder.tvSeckingBtn.setTextColor(ContextCompat.getColor(mContext, R.color.alert_green));
				if (flag == 1) {
					holder.tvSeckingBtn.setBackgroundResource(R.drawable.bg_jf_seckill_btn); 
				} else {
					holder.tvSeckingBtn.setBackgroundResource(R.drawable.bg_seckill_btn);//浅灰色
				}
			}
			holder.tvSoldNum.setText("已售"+salePercent+"%");
			// The maximum is fixed at 100 so the percent maps directly onto the bar.
			holder.prbSold.setMax(100);
			holder.prbSold.setProgress(salePercent);
			break;
		case 3://即将开抢
			holder.llSold.setVisibility(View.GONE);
			holder.tvSeckingBtn.setText("即将开抢");
			if (flag == 1){
				holder.tvSeckingBtn.setBackgroundResource(R.drawable.bg_jf_seckill_btn_will);
				holder.tvSeckingBtn.setTextColor(ContextCompat.getColor(mContext, R.color.alert_orange));
			} else {
				holder.tvSeckingBtn.setBackgroundResource(R.drawable.bg_seckill_btn_will);//蓝色
				holder.tvSeckingBtn.setTextColor(ContextCompat.getColor(mContext, R.color.bg_seckill_btn_textcolor_gray));
			}
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Does not redraw by itself; rows already on screen keep their previous phase until they are
	 * bound again.
	 */
	public void setState(int state){
		this.mState = state;
	}
	
	/**
	 * Caches the child views of one row so getView avoids repeated findViewById calls.
	 */
	class ViewHolder{
		ImageView ivProductImg;
		TextView tvProductName;
		TextView tvWzPrice;
		TextView tvPrice;
		TextView tvDistance;
		TextView tvSeckingBtn;
		LinearLayout llSold;
		TextView tvSoldNum;
		ProgressBar prbSold;
	}

}
