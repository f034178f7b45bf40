/*
 * Binds NearbyShopBean discount offers into list rows, reusing each row's ViewHolder through the
 * view tag. setData copies the caller's list into the adapter's own list and stores a reference
 * time for the countdown clocks. getView formats prices through getDecimal and setPrice and puts a
 * coupon-type icon in front of the title through showCouponType. When fromFlag is 0 it also fills
 * a shop header with the offer count, the distance and a name with red highlights. Two further
 * methods build dialogs: tanchukuang points the user to system settings, and createDialog2 lists
 * the numbers from getData and dials the one tapped.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.berserk.view.CustomDigitalClock.ClockListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ThreeHourTeJiaAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private long current = 0;
	/**
	 * Starts empty, so getCount is 0 before setData; setData copies into this list, so later
	 * changes to the caller's list do not reach the adapter.
	 */
	private List<NearbyShopBean> shops = new ArrayList<NearbyShopBean>();
	/**
	 * Filled by getData; the phone dialog's click listener reads the tapped number from it by
	 * position.
	 */
	List<String> data = null;
	/**
	 * When 0, each row shows the shop header (offer count, distance, highlighted name); any other
	 * value hides the header and always appends the coupon title.
	 */
	private int fromFlag = 0;

	public ThreeHourTeJiaAdapter(Context context,int fromFlag) {
		this.context = context;
		this.fromFlag = fromFlag;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids carry no meaning for this adapter.
		return 0;
	}
	class ViewHolder{

		LinearLayout llTitle;
		ImageView iv_shopsinfo_img3;//商户 图片
		TextView gameover;//优惠结束提示
		TextView tv_shopsinfo_name3;//商户名称
		CustomDigitalClock Time_coupon_clock;//代金券时间
		TextView tv_shopsinfo_distance3;//距离
		TextView tv_shopsinfo_maindo3;//优惠名
		TextView number;//特价个数
		TextView tv_oldPrice;//原价
		TextView tv_newPrice;//特价价格
		TextView tv_maichucount;//卖出数量
		TextView tv_zero;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_threehourtejia_item, null);
			holder.llTitle = (LinearLayout) convertView.findViewById(R.id.ll_th_Title);
			holder.iv_shopsinfo_img3 = (ImageView) convertView.findViewById(R.id.iv_th_shopsinfo_img1);
			holder.gameover =(TextView) convertView.findViewById(R.id.tv_th_gameover);
			holder.tv_shopsinfo_name3 = (TextView) convertView.findViewById(R.id.tv_th_ShopName);
			holder.Time_coupon_clock = (CustomDigitalClock) convertView
					.findViewById(R.id.Time_th_clock);
			holder.tv_shopsinfo_distance3 = (TextView) convertView.findViewById(R.id.tv_th_shanghudistance);
			holder.tv_shopsinfo_maindo3 = (TextView)convertView.findViewById(R.id.tv_th_favorname);
			holder.number = (TextView)convertView.findViewById(R.id.tv_th_TJCount);
			holder.tv_oldPrice = (TextView)convertView.findViewById(R.id.tv_th_yuanjia);
			holder.tv_newPrice = (TextView)convertView.findViewById(R.id.tv_th_price);
			holder.tv_maichucount = (TextView) convertView.findViewById(R.id.tv_th_maichucount);
			holder.tv_zero = (TextView) convertView.findViewById(R.id.tv_zero);
			convertView.setTag(holder);

		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		final NearbyShopBean bean = shops.get(position);
		//是否支持在线买单
		if ("1".equals(bean.getOnline_pay())) {
			holder.tv_zero.setBackgroundResource(R.drawable.iv_special_afterbuy);
		}else {
			holder.tv_zero.setBackgroundResource(R.drawable.iv_special_nobuy);
		}
		if(!TextUtils.isEmpty(bean.getPrice())) {
			holder.tv_oldPrice.setVisibility(View.VISIBLE);
			// getDecimal pads to two decimals, e.g. "12.5" shows a struck "￥12.50".
			String string = "￥" + getDecimal(bean.getPrice());
			SpannableString sp = new SpannableString(string );
			sp.setSpan(new StrikethroughSpan(), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加上删除符号  
			holder.tv_oldPrice.setText(sp);
		}else {
			holder.tv_oldPrice.setVisibility(View.INVISIBLE);
		}
		// Cleared first because the type branches below replace the text with an icon span and the
		// coupon title is appended after it later; without this, a recycled row would keep the
		// previous item's text.
		holder.tv_shopsinfo_maindo3.setText("");
		// Types 1 and 3 show the bargain price through setPrice, each with its own icon. Type 2
		// shows the rebate with one decimal, e.g. "8" becomes "8.0折". Any other value changes
		// neither the price view nor the title.
		if(!TextUtils.isEmpty(bean.getCoupontype())) {
			
			if(bean.getCoupontype().equals("1")) {
				if (!TextUtils.isEmpty(bean.getBargainprice())) {
					holder.tv_newPrice.setVisibility(View.VISIBLE);
					setPrice(bean.getBargainprice(),holder.tv_newPrice);
					showCouponType(holder.tv_shopsinfo_maindo3,R.drawable. specialtuan);
				}else {
					holder.tv_newPrice.setVisibility(View.INVISIBLE);
				}
				
			}else if(bean.getCoupontype().equals("2")) {
				if(!TextUtils.isEmpty(bean.getRebate())) {
					holder.tv_newPrice.setVisibility(View.VISIBLE);
					holder.tv_newPrice.setText(String.format("%.1f", Double.parseDouble(bean.getRebate())) + "折");
					showCouponType(holder.tv_shopsinfo_maindo3,R.drawable.special_zhe);
				}else {
					holder.tv_newPrice.setVisibility(View.INVISIBLE);
				}
			}else if(bean.getCoupontype().equals("3")) {
				if (!TextUtils.isEmpty(bean.getBargainprice())) {
					holder.tv_newPrice.setVisibility(View.VISIBLE);
					setPrice(bean.getBargainprice(),holder.tv_newPrice);
					showCouponType(holder.tv_shopsinfo_maindo3,R.drawable.special_dai);
				}else {
					holder.tv_newPrice.setVisibility(View.INVISIBLE);
				}
				
			}
		}
			// The sold count is hidden when it is empty or exactly "0", and shown as "已售 " plus
			// the raw string otherwise.
			if (!TextUtils.isEmpty(bean.getSalenum()) &&!(bean.getSalenum().equals("0"))) {
			holder.tv_maichucount.setVisibility(View.VISIBLE);
			holder.tv_maichucount.setText("已售 " + bean.getSalenum());
			}else {
				holder.tv_maichucount.setVisibility(View.INVISIBLE);
			}
		
		if(fromFlag==0) {
		holder.llTitle.setVisibility(View.VISIBLE);
		// The count must be an integer string or parseInt throws; only counts above 1 show a
		// label, e.g. 3 shows "3条特价".
		int quan3 = Integer.parseInt(bean.getQuan3());
		if (quan3>1) {
			holder.number.setText(quan3+"条特价");//特价个数
		}else {
			holder.number.setText("");
		}
		
		if(!TextUtils.isEmpty(bean.getJuli())){
			String julistring = bean.getJuli();
		// The distance is read as meters and must be an integer string for parseInt. Below 1000 it
		// shows meters, e.g. "850" shows "850m". Otherwise it shows kilometers with two decimals,
		// e.g. "1234" gives 1.234 and shows "1.23km".
		int distanceint = Integer.parseInt(julistring);
			double juliint = Double.parseDouble( julistring);

			if(distanceint < 1000){
				String julikmstring = String.valueOf(
						distanceint);
				holder.tv_shopsinfo_distance3.setText(julikmstring + "m");
			}else {
				String julikmstring = Double.toString(juliint /1000);
				holder.tv_shopsinfo_distance3.setText((String.format("%.2f", Double.parseDouble(julikmstring)) +"km"));
			}
		}else {
			// A missing distance is shown as "0km" rather than left blank.
			holder.tv_shopsinfo_distance3.setText("0km");
		}


		// Each highlight entry's B and E strings are the start and end indexes of a red span, e.g.
		// B "0" and E "2" color the first two characters. Both must lie within the name, or
		// setSpan throws.
		if (bean.getBusshopname_hl().size() != 0) {

			SpannableString msp = new SpannableString(bean.getBusshopname());
			for(int i = 0;i<bean.getBusshopname_hl().size();i++) {
				msp.setSpan(new ForegroundColorSpan(Color.RED), Integer.parseInt(bean.getBusshopname_hl().get(i).getB()), Integer.parseInt(bean.getBusshopname_hl().get(i).getE()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.tv_shopsinfo_name3.setText(msp);
		}else {
			holder.tv_shopsinfo_name3.setText(bean.getBusshopname());
		}
		if(!TextUtils.isEmpty(bean.getCoupon_title())) {
			// The title is appended after the type icon only when quan3 is at least 1; otherwise
			// setText("") also removes the icon.
			if (!TextUtils.isEmpty(bean.getQuan3())&&Integer.parseInt(bean.getQuan3())>=1) {
				holder.tv_shopsinfo_maindo3.append(" "+bean.getCoupon_title());
			}else {
				holder.tv_shopsinfo_maindo3.setText("");
			}
			
		}else {
			holder.tv_shopsinfo_maindo3.setText("");
		}

		}else {
			holder.llTitle.setVisibility(View.GONE);
			// With the header hidden, the title is appended after any icon without checking the
			// offer count.
			holder.tv_shopsinfo_maindo3.append(" "+ bean.getCoupon_title());
		}
		// The remote image loads only for URLs starting with "http" while Constant.isDisplayImg()
		// returns true; every other case shows the default image.
		if (!TextUtils.isEmpty(bean.getCoupon_imgurl())) {
			if (bean.getCoupon_imgurl().startsWith("http")) {
				if (Constant.isDisplayImg()) {
				MyApplication.getImageLoader(context).displayImage(bean.getCoupon_imgurl(), holder.iv_shopsinfo_img3, MyApplication.getInstance().getOptionsBySquare());
				}else {
					holder.iv_shopsinfo_img3.setImageResource(R.drawable.default_img);
				}
			}else {
				holder.iv_shopsinfo_img3.setImageResource(R.drawable.default_img);
			}
		}else {
			holder.iv_shopsinfo_img3.setImageResource(R.drawable.default_img);
		}
			final  CustomDigitalClock remainTimefinal = holder.Time_coupon_clock;
			final TextView remainTime1final = holder.gameover;

			if (!TextUtils.isEmpty(bean.getCoupon_endtime().toString())) {
				// Appending three zeros turns the end time into a value 1000 times larger, e.g.
				// "90" becomes 90000, which is compared with current and passed to the clock.
				long ent = Long.parseLong(bean.getCoupon_endtime().toString()+ "000");
				// The offer has already ended, so the clock is hidden and the ended notice shown,
				// and no listener or end time is set on the clock.
				if ((ent - current) <= 0) {
					remainTimefinal.setVisibility(View.INVISIBLE);
					remainTime1final.setVisibility(View.VISIBLE);
				} else {
					remainTimefinal.setVisibility(View.VISIBLE);
					remainTime1final.setVisibility(View.GONE);
					// The listener captures this row's views in finals; on expiry it swaps the
					// clock for the ended notice and redraws the whole list.
					remainTimefinal.setClockListener(new ClockListener() {
						@Override
						public void timeEnd() {
							remainTime1final.setText("[优惠已结束]");
							remainTimefinal.setVisibility(View.INVISIBLE);
							remainTime1final.setVisibility(View.VISIBLE);
							notifyDataSetChanged();
						}

						@Override
						public void remainFiveMinutes() {

						}
					});
					remainTimefinal.setEndTime(ent, current);
				}
			} else {
				// An empty end time leaves both views as the recycled row had them and shows a
				// toast each time the row is bound.
				MessageToast.showToast("服务器没有返回结束时间", Toast.LENGTH_SHORT);
			}
		

		return convertView;
	}

	/**
	 * Clearing and then copying means setData fully replaces the rows; the reference time is
	 * updated before the redraw so the clocks rebind against it.
	 */
	public void setData(List<NearbyShopBean> shops,long curent){
		this.shops.clear();
		this.shops.addAll(shops);
		this.current = curent;
		notifyDataSetChanged();
	}

	/**
	 * Shows a dialog with the shebeinonet message; the positive button opens the system Settings
	 * screen and the negative button's listener is empty.
	 */
	public void tanchukuang(){
		final StyledDialogBuilder builder = new StyledDialogBuilder(context).build();
		builder.setTitle("").setMessage(context.getResources().getString(R.string.shebeinonet))
				.setPositiveButton("设置", new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}).show();
	}


	/**
	 * 显示优惠类别
	 * @param tv
	 */
	private void showCouponType(TextView tv ,int drawId) {
		// The bitmap is drawn over the four characters of the placeholder "icon", and the
		// resulting text replaces everything tv held.
		Bitmap b = BitmapFactory.decodeResource(context.getResources(),drawId);
		ImageSpan imgSpan = new ImageSpan(context, b);
		SpannableString spanString = new SpannableString("icon");  
		spanString.setSpan(imgSpan, 0,  4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		tv.setText(spanString);
	}
	/*
	 * 设置特价的价格样式，大的字体
	 */
	private void setPrice(String price ,TextView tv) {
		// getDecimal always returns a '.', so the split is found: e.g. "25" becomes "￥25.00", with
		// the big style on "￥25" and the small style on ".00".
		String s = "￥"+getDecimal(price);
		SpannableString 
		styledText = new SpannableString(s);
		styledText.setSpan(new TextAppearanceSpan(context, R.style.style_big_price), 0,
				s.indexOf('.'),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		styledText.setSpan(new TextAppearanceSpan(context, R.style.style_small_price), s.indexOf('.'),
				s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(styledText,TextView.BufferType.SPANNABLE );
	} 
	private String getDecimal(String money){
		// Null or empty input returns "0.00", and non-numeric input makes Double.valueOf throw. US
		// symbols keep the separator a '.', which setPrice relies on, e.g. "7.5" returns "7.50".
		if(TextUtils.isEmpty(money))return "0.00";
		double value = Double.valueOf(money);
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));  
		return df.format(value);
	}
	/*
	 * 点击电话的创建dialog
	 */
	public void createDialog2() {
		// Builds the number list first; tapping a number dials it and dismisses the dialog, while
		// the button or a touch outside closes it.
		data = getData();
		LayoutInflater inflater = LayoutInflater.from(context);
		View Wimage = inflater.inflate(com.valvitec.consumer.R.layout.dialog_callphone, null);
		final MyDialog dialog = new MyDialog(context, 0, 0, Wimage, com.valvitec.consumer.R.style.mydialog);

		ListView lsPhoneData = (ListView) Wimage.findViewById(R.id.lsPhoneData);
		MyAdapterPhone adapter = new MyAdapterPhone(context, data);
		lsPhoneData.setAdapter(adapter);
		lsPhoneData.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// ACTION_CALL places the call directly instead of opening the dialer, which
				// requires the CALL_PHONE permission.
				Intent intent_CALL = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" +data.get(position).toString()));
				context.startActivity(intent_CALL);//启动拨打电话
				dialog.dismiss();

			}
		});
		Button buttonDetail = (Button) Wimage.findViewById(com.valvitec.consumer.R.id.btnBirthdayDialogDetail);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		buttonDetail.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}
	public List<String> getData()
	{
		// 获取外包展示的电话号码。
		data = new ArrayList<String>();
		// Adds phone, then telphone, each only when non-empty. When both are non-empty and equal,
		// the first is removed so the number is listed once. This also reassigns the data field
		// that the dialog reads.
		if (!MyApplication.phone.equals(""))
		{
			data.add(MyApplication.phone);
		}
		if (!MyApplication.telphone.equals(""))
		{
			data.add(MyApplication.telphone);
		}
		if ((MyApplication.telphone != null || MyApplication.phone != null) && (!MyApplication.telphone.equals("")) && (!MyApplication.phone.equals(""))
				&& data.get(0).equals(data.get(1)))
		{
			data.remove(0);
		}
		return data;
	}

}
