/*
 * Binds NearbyShopBean items into list rows, holding its own copy of the items that setData fills.
 * getView resets each row's price views, then fills the badge, prices, coupon icon, sold count and
 * image. When fromFlag is 0 it also fills the shop header: offer count, highlighted shop name and
 * distance. The static helpers showCouponType, setPrice and getDecimal are public and work
 * together: setPrice relies on getDecimal's output to split the price into large and small styles.
 * tanchukuang shows a dialog that can open the system settings screen.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DianZhangDaZheAdapter extends BaseAdapter {
	/**
	 * Starts empty and is never replaced; setData refills it, so later changes to the caller's
	 * list are not seen until setData is called again.
	 */
	private List<NearbyShopBean> listDatas = new ArrayList<NearbyShopBean>();

	private Context context;
	private int fromFlag;
	LayoutInflater listContainer;
	
	private LayoutInflater inflater;
	public DianZhangDaZheAdapter(Context context, int fromFlag) {

		this.context = context;
		this.fromFlag = fromFlag;
		listContainer = LayoutInflater.from(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listDatas == null ? 0 : listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but for a recycled row it is discarded in favour
		// of the one stored in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_dianzhangdazhe_item,
					null);

			holder.rlTitle = (RelativeLayout) convertView
					.findViewById(R.id.rl_dz_title);

			holder.iv_dz_img = (ImageView) convertView
					.findViewById(R.id.iv_dz_img);

			holder.tv_dz_num = (TextView) convertView
					.findViewById(R.id.tv_dz_Count);

			holder.tv_dz_distance = (TextView) convertView
					.findViewById(R.id.tv_dz_shanghudistance);

			holder.tv_dz_maindo = (TextView) convertView
					.findViewById(R.id.tv_dz_favorname);

			holder.tv_dz_name = (TextView) convertView
					.findViewById(R.id.tv_dz_ShopName);

			holder.tv_price_new = (TextView) convertView
					.findViewById(R.id.tv_dz_huiprice);

			holder.tv_price_old = (TextView) convertView
					.findViewById(R.id.tv_dz_yuanjia);

			holder.tv_maichucount = (TextView) convertView
					.findViewById(R.id.tv_dz_maichucount);

			holder.tv_zero = (TextView) convertView.findViewById(R.id.tv_zero);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NearbyShopBean bean = listDatas.get(position);
		
		// Unlike CouponListAdapter, the online-pay flag comes from each bean, so badges can differ
		// row by row.
		if ("1".equals(bean.getOnline_pay())) {
			holder.tv_zero.setBackgroundResource(R.drawable.iv_special_afterbuy);
		} else {
			holder.tv_zero.setBackgroundResource(R.drawable.iv_special_nobuy);
		}
		
		if (!TextUtils.isEmpty(bean.getPrice())) {
			holder.tv_price_old.setVisibility(View.VISIBLE);
			String str_old = "￥" + getDecimal(bean.getPrice());
			SpannableString sp = new SpannableString(str_old);
			sp.setSpan(new StrikethroughSpan(), 0, str_old.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_price_old.setText(sp);
		} else {
			holder.tv_price_old.setVisibility(View.INVISIBLE);
		}
		
		// The coupon text is cleared and the new price hidden up front, because recycled rows keep
		// old values. The new price becomes visible again only when a known coupon type has a
		// value.
		holder.tv_dz_maindo.setText("");
		holder.tv_price_new.setVisibility(View.INVISIBLE);
		if (!TextUtils.isEmpty(bean.getCoupontype())) {
			if (bean.getCoupontype().equals("1")) {// 团购
				if (!TextUtils.isEmpty(bean.getBargainprice())) {
					holder.tv_price_new.setVisibility(View.VISIBLE);
					setPrice(context,bean.getBargainprice(),holder.tv_price_new);
					showCouponType(context, holder.tv_dz_maindo, R.drawable.specialtuan);
				}
			} else if (bean.getCoupontype().equals("2")) {// 折扣
				
				String rebate_num = bean.getRebate();
				if (!TextUtils.isEmpty(rebate_num)) {
					holder.tv_price_new.setVisibility(View.VISIBLE);
					// The rebate is formatted to one decimal, e.g. "8" becomes "8.0折".
					holder.tv_price_new.setText(new StringBuilder(String.format("%.1f", Double.parseDouble(rebate_num))).append("折").toString());
					showCouponType(context, holder.tv_dz_maindo, R.drawable.special_zhe);
				}
			} else if (bean.getCoupontype().equals("3")) {// 代金
				if (!TextUtils.isEmpty(bean.getBargainprice())) {
					holder.tv_price_new.setVisibility(View.VISIBLE);
					setPrice(context,bean.getBargainprice(),holder.tv_price_new);
					showCouponType(context,holder.tv_dz_maindo, R.drawable.special_dai);
				}
			}
		} else {
			// With no coupon type, both prices are hidden, even when an original price was shown
			// just above.
			holder.tv_price_new.setVisibility(View.INVISIBLE);
			holder.tv_price_old.setVisibility(View.INVISIBLE);
		}
		
		if(!TextUtils.isEmpty(bean.getSalenum())&&!bean.getSalenum().equals("0")){
			holder.tv_maichucount.setText("已售 "+bean.getSalenum());
			holder.tv_maichucount.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the sold-count space in the layout, whereas CouponListAdapter uses
			// GONE.
			holder.tv_maichucount.setVisibility(View.INVISIBLE);
		}
		
		// Each bind overwrites these static fields, so after a bind pass they hold the numbers of
		// the last row bound, which is not always the last item.
		MyApplication.telphone = bean.getTelphone();
		MyApplication.phone = bean.getTeluserphone();
		if (fromFlag == 0) {
			holder.rlTitle.setVisibility(View.VISIBLE);
			
			// getQuan must be integer text. A count above 1 shows the label, e.g. 3 gives "3条特价";
			// 1 or less hides it.
			int Quan = Integer.parseInt(bean.getQuan());
			if (Quan>1) {
				holder.tv_dz_num.setVisibility(View.VISIBLE);
				holder.tv_dz_num.setText(Quan+"条特价");
			}else{
				holder.tv_dz_num.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(bean.getCoupon_title())) {
				// The coupon title is appended only when at least one offer exists.
				if (Integer.parseInt(bean.getQuan()) >= 1) {
					holder.tv_dz_maindo.append(" " + bean.getCoupon_title());
				} else {
					holder.tv_dz_maindo.append("");
				}
			} else {
				holder.tv_dz_maindo.append("");
			}

			if (bean.getBusshopname_hl().size() != 0) {
				SpannableString msp = new SpannableString(
						bean.getBusshopname());
				for (int i = 0; i < bean.getBusshopname_hl().size(); i++) {
					// Each highlight entry gives begin (getB) and end (getE) offsets into the shop
					// name, with the end excluded; e.g. b=0 and e=2 colour the first two
					// characters red.
					msp.setSpan(
							new ForegroundColorSpan(Color.RED),
							Integer.parseInt(bean.getBusshopname_hl().get(i)
									.getB()),
							Integer.parseInt(bean.getBusshopname_hl().get(i)
									.getE()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				holder.tv_dz_name.setText(msp);
			} else {
				holder.tv_dz_name.setText(bean.getBusshopname());
			}

			// 判断距离奇进行装换
			if (!TextUtils.isEmpty(bean.getJuli())) {
				String julistring = bean.getJuli();
				// The distance is integer metres. Under 1000 it shows as metres, e.g. "850" gives
				// "850m". Otherwise it shows kilometres with two decimals, e.g. "1234" gives
				// 1.234, shown as "1.23km". An empty value shows "0km".
				int distanceint = Integer.parseInt(julistring);

				double juliint = Double.parseDouble(julistring);
				if (distanceint < 1000) {
					String julikmstring = String.valueOf(distanceint);
					holder.tv_dz_distance.setText(new StringBuilder(julikmstring).append("m").toString());
				} else {
					String julikmstring = Double.toString(juliint / 1000);
					
					holder.tv_dz_distance.setText(new StringBuilder(String.format("%.2f", Double.parseDouble(julikmstring))).append("km").toString());
				}
			} else {
				holder.tv_dz_distance.setText("0km");
			}

		} else {
			// With any fromFlag other than 0, the header is hidden and the title is appended
			// without checking the offer count.
			holder.rlTitle.setVisibility(View.GONE);
			holder.tv_dz_maindo.append(" " + bean.getCoupon_title());
		}

		if (!TextUtils.isEmpty(bean.getCoupon_imgurl())) {
				if ("".equals(bean.getCoupon_imgurl())==false&&(bean.getCoupon_imgurl().startsWith("http://") || bean.getCoupon_imgurl().startsWith("https://"))) {
					if (Constant.isDisplayImg()) {
						MyApplication
						.getImageLoader(context)
						.displayImage(bean.getCoupon_imgurl(), holder.iv_dz_img,
								MyApplication.getInstance().getOptionsBySquare());
					} else {
						holder.iv_dz_img.setImageResource(R.drawable.default_img);
					}
				} else {
					holder.iv_dz_img.setImageResource(R.drawable.default_img);
				}
			
		} else {
			holder.iv_dz_img.setImageResource(R.drawable.default_img);
		}
		

		return convertView;
	}

	static class ViewHolder {
		RelativeLayout rlTitle;
		ImageView iv_dz_img;
		TextView tv_dz_num;
		TextView tv_dz_distance;
		TextView tv_dz_maindo;
		TextView tv_price_old;
		TextView tv_price_new;
		TextView tv_dz_name;
		TextView tv_maichucount;
		TextView tv_zero;
	}

	public void setData(List<NearbyShopBean> listItems) {
		// The list is cleared first, so passing null empties the adapter.
		listDatas.clear();
		if (listItems != null)
			listDatas.addAll(listItems);
		notifyDataSetChanged();
	}

	// 提示框
	public void tanchukuang() {
		// The title is empty and the message comes from R.string.shebeinonet; the positive button
		// launches the system settings screen through the stored context.
		new StyledDialogBuilder(context).build()
				.setTitle("")
				.setMessage(context.getResources().getString(R.string.shebeinonet))
				.setPositiveButton("设置", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						context.startActivity(intent);

					}
				}).setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				}).show();
	}
	
	/**
	 * Works the same way as CouponListAdapter's private version, but takes the context as a
	 * parameter so it can be called statically.
	 */
	public static void showCouponType(Context context, TextView tv, int draw) {
		// 需要显示图片
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), draw);
		ImageSpan imgSpan = new ImageSpan(context, b);
		SpannableString spanString = new SpannableString("icon");
		spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spanString);
		// 用setText方法将内容显示到控件上
	}
	
	/**
	 * The price is split at the first '.'. For example, "12.5" gives "￥12.50", where "￥12" gets
	 * the big style and ".50" the small style. The text must contain a '.', which getDecimal's
	 * pattern always supplies.
	 */
	public static void setPrice(Context context, String price, TextView tv) {
		// An empty price goes through getDecimal and becomes "￥0.00", so both spans always have a
		// '.' to split at.
		String s = "￥" + getDecimal(price);
		SpannableString styledText = new SpannableString(s);
		styledText.setSpan(new TextAppearanceSpan(context, R.style.style_big_price),
				0, s.indexOf('.'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new TextAppearanceSpan(context, R.style.style_small_price),
				s.indexOf('.'), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(styledText, TextView.BufferType.SPANNABLE);
	}
	
	/**
	 * 处理金额格式
	 */
	public static String getDecimal(String money) {
		String s = "";
		if (TextUtils.isEmpty(money)) {
			s = "0.00";
		} else {
			double value = Double.valueOf(money);
			// US symbols force '.' as the decimal separator whatever the device locale, which
			// setPrice's indexOf('.') depends on; e.g. "7" becomes "7.00".
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			s = df.format(value);
		}
		return s;
	}

}
