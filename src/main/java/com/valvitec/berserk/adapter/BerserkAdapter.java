/*
 * Backs a list of timed sale items. setData supplies the items plus a current time and an end time
 * that apply to the whole list, and it triggers a redraw. getView binds each row. It sets the
 * image and the trimmed old and new prices, then picks the in-progress, sold-out or ended look
 * from end_time minus current and from the item's stock and sold counts. The buy button checks the
 * network first and opens the item detail only while the sale is running and the item is not sold
 * out.
 */
package com.valvitec.berserk.adapter;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.berserk.bean.response.BerserkList;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.berserk.view.TP_ProgressView;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.text.DecimalFormat;
import java.util.List;

public class BerserkAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BerserkList> listDatas;
	/**
	 * current and end_time come only from setData. Until setData is called both stay 0, so every
	 * row shows the ended state.
	 */
	private long current = 0;
	Context context;
	private long end_time = 0;
	private LinearLayout.LayoutParams params;
	private boolean isSaleOut;
	private int number;
	private int sold_num;
	/**
	 * These are scratch values that getView overwrites for each row. isDisable is read again later
	 * when a buy button is clicked.
	 */
	private long isDisable;

	public BerserkAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The image width is the screen width minus one dimension resource, and the height is 0.6
		// of the width. For example, a 1080 px screen with a 40 px dimension gives 1040 by 624.
		int width = (int) (wm.getDefaultDisplay().getWidth() - context
				.getResources().getDimension(R.dimen.font_size_20));
		params = new LinearLayout.LayoutParams(width, (int) ((width) * 0.6), 1);

	}

	@Override
	public int getCount() {
		// A null list reports 0 rows, so getItem and getView are not reached before setData.
		return listDatas == null ? 0 : listDatas.size();
	}

	@Override
	public BerserkList getItem(int position) {
		return listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fq_adapter_fengqiang_item,
					null);
			holder.iv_bigPhoto = (ImageView) convertView
					.findViewById(R.id.iv_fengqiang_bigPhoto);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_fengqiang_title);
			holder.tv_newPrice = (TextView) convertView
					.findViewById(R.id.tv_fengqiang_newPrice);
			holder.tv_oldPrice = (TextView) convertView
					.findViewById(R.id.tv_fengqiang_oldPrice);
			holder.tv_personNum = (TextView) convertView
					.findViewById(R.id.tv_progress_num);

			holder.btn_buy = (Button) convertView
					.findViewById(R.id.btn_fengqiang_buy);
			holder.mLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_end);
			holder.endTime = (TextView) convertView.findViewById(R.id.tv_endTime);
			holder.soldNum = (TextView) convertView.findViewById(R.id.tv_soldNum);

			holder.pg_Num = (TP_ProgressView) convertView.findViewById(R.id.pg_start);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BerserkList list = listDatas.get(position);
		// Rows are reused, so the layout params and every text and visibility below are set again
		// on each bind.
		holder.iv_bigPhoto.setLayoutParams(params);
		if (list != null) {
			if (!TextUtils.isEmpty(list.getProject_detail_pic())) {
				MyApplication
						.getImageLoader(context)
						.displayImage(list.getProject_detail_pic(),
								holder.iv_bigPhoto,
								MyApplication.getInstance()
										.getOptionsBySquare());
			} else {
				MyApplication.getImageLoader(context).displayImage(null,
						holder.iv_bigPhoto,
						MyApplication.getInstance().getOptionsBySquare());
			}
			holder.tv_title.setText(list.getProject_title());
			if (!TextUtils.isEmpty(list.getOld_price())) {
				String str_old = list.getOld_price();
				// The price is rounded to cents to choose a format. For example, 12.00 gives 1200
				// and shows as "12", 12.50 gives 1250 and shows as "12.5", and 12.34 shows as
				// "12.34". Text that is not numeric throws NumberFormatException out of getView.
				double d = Double.parseDouble(str_old);
				long l = Math.round(d * 100);
				
				if(l % 100 == 0){
						str_old = l / 100+"";
				}else if(l % 10 == 0){
					 DecimalFormat df=new DecimalFormat("##.#");
					 str_old=df.format(d);
				}else{
					 DecimalFormat df=new DecimalFormat("##.##");
					 str_old=df.format(d);
				}
				// The old price is prefixed with the currency sign and struck through over its
				// full length.
				String string = "￥" + str_old;
				SpannableString sp = new SpannableString(string);
				sp.setSpan(new StrikethroughSpan(), 0, string.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_oldPrice.setText(sp);
			} else {
				holder.tv_oldPrice.setText("");
			}

			// The current price is trimmed the same way but shown without a currency sign or
			// strike. An empty value leaves the view's previous text.
			if (!TextUtils.isEmpty(list.getCurrent_price())) {
				String str_new = list.getCurrent_price();	
				double d = Double.parseDouble(str_new);
				long l = Math.round(d * 100);
				if(l % 100 == 0){
					str_new = l / 100+"";
				}else if(l % 10 == 0){
					 DecimalFormat df=new DecimalFormat("##.#");
					 str_new=df.format(d);
				}else{
					 DecimalFormat df=new DecimalFormat("##.##");
					 str_new=df.format(d);
				}
				holder.tv_newPrice.setText(str_new);
			}

			// This difference is the same for every row because both times are adapter-wide. A
			// value of 0 or less means the sale has ended.
			isDisable = end_time-current;
			// Both counts must parse as integers, or getView throws NumberFormatException.
			number = Integer.parseInt(list.getProject_num());
			sold_num = Integer.parseInt(list.getSale_num());
			if( isDisable > 0){
				// A project number of "-1" skips the sold-out check and always shows the buy
				// state.
				if(!list.getProject_num().equals("-1")){
				// Stock equal to the sold count means sold out. The row then shows the used time,
				// if there is one, and the sold-out total, and disables the button look.
				if(number-sold_num == 0){
					isSaleOut = true;
					holder.mLayout.setVisibility(View.VISIBLE);
					holder.pg_Num.setVisibility(View.GONE);
					holder.endTime.setVisibility(View.VISIBLE);
					if (!TextUtils
							.isEmpty(listDatas.get(position).getUsed_time()))
						holder.endTime.setText(listDatas.get(position)
								.getUsed_time());
					else
						holder.endTime.setVisibility(View.GONE);
					holder.soldNum.setText("抢光" + list.getSale_num() + "台");
					
					holder.btn_buy.setBackgroundResource(R.drawable.shape_stock);
					holder.btn_buy.setText("已抢光");
				}else{
					isSaleOut = false;
					holder.mLayout.setVisibility(View.GONE);
					holder.pg_Num.setVisibility(View.VISIBLE);
					holder.btn_buy.setBackgroundResource(R.drawable.shape);
					holder.btn_buy.setText("马上抢");
					holder.pg_Num.setData(position,list,0);
				}
				}else{
					isSaleOut = false;
					holder.mLayout.setVisibility(View.GONE);
					holder.pg_Num.setVisibility(View.VISIBLE);
					holder.btn_buy.setBackgroundResource(R.drawable.shape);
					holder.btn_buy.setText("马上抢");
					holder.pg_Num.setData(position,list,0);
				}
			}else{
				holder.mLayout.setVisibility(View.VISIBLE);
				holder.pg_Num.setVisibility(View.GONE);
				holder.endTime.setVisibility(View.VISIBLE);
				if (!TextUtils
						.isEmpty(listDatas.get(position).getUsed_time()))
					holder.endTime.setText(listDatas.get(position)
							.getUsed_time());
				else
					holder.endTime.setVisibility(View.INVISIBLE);
				holder.soldNum.setText("已售出" + list.getSale_num() + "台");
				
				holder.btn_buy.setBackgroundResource(R.drawable.shape_stock);
				holder.btn_buy.setText("已结束");
			}
			// This runs last, so it overrides the earlier progress visibility. Progress is hidden
			// when nothing has been sold or the item is sold out.
			if(sold_num == 0  || isSaleOut){
				holder.pg_Num.setVisibility(View.GONE);
			}else{
				holder.pg_Num.setVisibility(View.VISIBLE);
			}
		}
		holder.btn_buy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With no connection a dialog offering the system settings is shown. Otherwise the
				// item is opened only when the stock and sold strings differ and the sale has not
				// ended.
				if(!CheckWebConnection.getInstance(context).checkConnection()){
					tanchukuang();
				}else if (!listDatas.get(position).getProject_num()
						.equals(listDatas.get(position).getSale_num())) {
					if (isDisable <= 0) {
						MessageToast.showToast("微团已结束，不能进入详情", Toast.LENGTH_SHORT);
					} else {					
						UIHelper.showBerserkDetail(
								BerserkAdapter.this.context,
								listDatas.get(position));	
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		public ImageView iv_bigPhoto;
		public TextView tv_title;
		public TextView tv_newPrice;
		public TextView tv_oldPrice;
		public TextView tv_personNum;
		public TextView endTime;
		public TextView soldNum;

		public Button btn_buy;


		public LinearLayout mLayout;

		public TP_ProgressView pg_Num;
	}

	/**
	 * Replaces the list and the two times, then redraws every visible row.
	 */
	public void setData(List<BerserkList> listItems, long curr_time, long end_time) {
		this.listDatas = listItems;
		this.current = curr_time;
		this.end_time = end_time;
		notifyDataSetChanged();
	}

	/**
	 * Shows a no-network dialog. Its positive button starts the system settings screen through the
	 * adapter's context, and the negative button does nothing more.
	 */
	public void tanchukuang(){
		new StyledDialogBuilder(context).build()			
		.setTitle("")
		.setMessage(context.getResources()
				.getString(R.string.shebeinonet))
		.setPositiveButton("设置", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Settings.ACTION_SETTINGS);
				context.startActivity(intent);
			}
		})
		.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).show();
	}
	
}
