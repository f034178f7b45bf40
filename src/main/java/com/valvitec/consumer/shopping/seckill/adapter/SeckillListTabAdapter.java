/*
 * Renders the horizontal row of flash-sale time slots in a RecyclerView. Each tab shows a start
 * time as hours and minutes, a state label, a highlight marker and a divider. Taps are forwarded
 * to the activity's listener with the tapped position; the adapter itself never changes which tab
 * is checked. Each tab's width comes from screenWidth, which starts as the full screen width and
 * is narrowed by setItemWidth. That call must come before views are created for it to affect them.
 */
package com.valvitec.consumer.shopping.seckill.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.shopping.seckill.SeckillListActivity;
import com.valvitec.consumer.shopping.seckill.bean.SeckillTimeListBean;
import com.valvitec.consumer.shopping.seckill.bean.WzDate;

import java.util.List;

public class SeckillListTabAdapter extends RecyclerView.Adapter<SeckillListTabAdapter.ViewHolder>{

    SeckillListActivity.IOnRecycleClickListener listener;
	
	private List<SeckillTimeListBean> dataList;
	private LayoutInflater mInflater;
	private int screenWidth;
	private Context mContext;
	
	
	public SeckillListTabAdapter(Context context, List<SeckillTimeListBean> list, SeckillListActivity.IOnRecycleClickListener listener){
		mContext = context;
		dataList = list;
		this.listener = listener;
		mInflater = LayoutInflater.from(context);
		// The context is cast to Activity, so the adapter must be built with an Activity.
		screenWidth = SystemUtils.getScreenWidth((Activity) context);
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder{
		public RelativeLayout mRlSeckillTab;
		public TextView tvSeckillTime;
		public TextView tvSeckillState;
		public TextView tvSeckillSelected;
		public TextView tvSeckillDivider;
		public ViewHolder(View itemView){
			super(itemView);
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		SeckillTimeListBean bean = dataList.get(position);
		// A time string of ten digits is read as seconds; any other length is read as
		// milliseconds.
		WzDate wzDate = new WzDate(bean.getTime());//将秒级别的时间转换大小时和分钟级别
		
		holder.tvSeckillTime.setText(wzDate.strHour + ":" +wzDate.strMinute);
		holder.tvSeckillState.setText(bean.getStrState());
		// The checked bean's tab gets orange text and a visible marker. Other tabs get gray text
		// and an INVISIBLE marker, which keeps its space so the layout does not shift.
		if(bean.isChecked()){
			holder.tvSeckillTime.setTextColor(ContextCompat.getColor(mContext, R.color.alert_orange));
			holder.tvSeckillState.setTextColor(ContextCompat.getColor(mContext, R.color.alert_orange));
			holder.tvSeckillSelected.setVisibility(View.VISIBLE);
		}else{
			holder.tvSeckillTime.setTextColor(ContextCompat.getColor(mContext, R.color.bg_seckill_btn_textcolor_gray));
			holder.tvSeckillState.setTextColor(ContextCompat.getColor(mContext, R.color.bg_seckill_btn_textcolor_gray));
			holder.tvSeckillSelected.setVisibility(View.INVISIBLE);
		}
		// The last tab hides its divider, which still occupies its space.
		if(position == dataList.size()-1){
			holder.tvSeckillDivider.setVisibility(View.INVISIBLE);
		}else{
			holder.tvSeckillDivider.setVisibility(View.VISIBLE);
		}
		
		// A new listener is attached on each bind so that the captured position matches the bean
		// now shown.
		holder.mRlSeckillTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(position);
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_seckill_list_tab, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.mRlSeckillTab = (RelativeLayout) view.findViewById(R.id.rl_seckill_tab);
        holder.tvSeckillTime = (TextView) view.findViewById(R.id.tv_seckill_time);
        holder.tvSeckillState = (TextView) view.findViewById(R.id.tv_seckill_state);
        holder.tvSeckillSelected = (TextView) view.findViewById(R.id.tv_seckill_selected);
        holder.tvSeckillDivider = (TextView) view.findViewById(R.id.tv_seckill_divider);
        // Every tab gets the same width, taken from screenWidth at creation time.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,LinearLayout.LayoutParams.MATCH_PARENT);
        holder.mRlSeckillTab.setLayoutParams(params);
        return holder;
	}
	
	@Override
	public int getItemCount() {
		if(dataList == null){
			return 0;
		}else{
			return dataList.size();
		}
	}
	
	/**
	 * 设定tab_item的布局
	 * @param isFix：是否固定宽度
	 */
	public void setItemWidth(boolean isFix){
		// Divides the current width rather than the original one, so each call narrows it again.
		// For example, 1080 pixels becomes 270 with isFix, or 360 for three items, and a second
		// call would shrink it further. An empty list leaves the width unchanged instead of
		// dividing by zero.
		if(isFix){
			screenWidth = screenWidth/4;
		}else{
			if(dataList.size() != 0){
				screenWidth = screenWidth/dataList.size();
			}
		}
	}

}
