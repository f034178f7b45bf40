/*
 * Fills the rows of an Android list with nearby shop records. setData copies a new list in and
 * asks the list to redraw; getView then builds or reuses a row view, keeps its child views in a
 * ViewHolder stored as the view's tag, and binds one shop's image, distance, name highlights,
 * notice text and type-specific details. Shop types "1" and "3" get badges, rating and popularity,
 * while type "2" gets a floor and merchant count instead. showNotice adds or removes the notice
 * icon, and tanchukuang is a separate dialog that offers the system settings screen.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.bean.BiaoHongBean;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseui.view.RotateTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** 
 * 附近商家的adapter
 */
public class NearShopListAdapter extends BaseAdapter {

	private Context context;// 上下文对象
	/**
	 * Held by the adapter itself: setData copies entries into this list, so later changes to the
	 * caller's list do not reach the rows until setData is called again.
	 */
	private List<NearbyShopBean> shops = new ArrayList<NearbyShopBean>();// 商家信息
	private LayoutInflater inflater;
	// 图片
	private ImageLoadingListener animateFirstListener = new MyApplication.AnimateFirstDisplayListener();

	public NearShopListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public NearShopListAdapter(Context context, String juli) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Guards against a null list, so the list view sees zero rows instead of an exception.
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id names a different shop after each setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_nearshopsinfo_item, null);
			holder = new ViewHolder();
			holder.iv_nearshopsinfo_sign_favorable = (ImageView) convertView
					.findViewById(R.id.iv_nearshopsinfo_sign_favorable);

			holder.iv_nearshopsinfo_sign_grupby = (ImageView) convertView.findViewById(R.id.iv_nearshopsinfo_sign_grupby);
			holder.iv_nearshopsinfo_img = (ImageView) convertView.findViewById(R.id.iv_nearshopsinfo_img);
			holder.rb_score = (RatingBar) convertView.findViewById(R.id.rt_nearby_score);
			holder.tv_nearshopsinfo_address = (TextView) convertView.findViewById(R.id.tv_nearshopsinfo_address);
			holder.tv_nearshopsinfo_distance = (TextView) convertView.findViewById(R.id.tv_nearshopsinfo_distance);
			holder.tv_nearshopsinfo_maindo = (TextView) convertView.findViewById(R.id.tv_nearshopsinfo_maindo);
			holder.tv_nearshopsinfo_name = (TextView) convertView.findViewById(R.id.tv_nearshopsinfo_title);
			holder.tv_nearshopsinfo_shoptype = (TextView) convertView.findViewById(R.id.tv_nearby_like);
			holder.tv_wz_confirmation = (TextView) convertView.findViewById(R.id.tv_wz_confirmation);// 微赠认证

			// 支付和红包标记
			holder.iv_nearshopsinfo_sign_pay = (ImageView) convertView.findViewById(R.id.iv_nearshopsinfo_sign_pay);
			holder.iv_nearshopsinfo_sign_red = (ImageView) convertView.findViewById(R.id.iv_nearshopsinfo_sign_red);

			holder.tv_shop_like = (TextView) convertView.findViewById(R.id.tv_nearby_see);
			holder.llLike = (LinearLayout) convertView.findViewById(R.id.ll_like);
			holder.llMarket = (LinearLayout) convertView.findViewById(R.id.ll_market);
			holder.tvMarket = (TextView) convertView.findViewById(R.id.tv_market);
			holder.tvRotate = (RotateTextView) convertView.findViewById(R.id.tv_rotate);
			holder.ivGifts = (ImageView) convertView.findViewById(R.id.iv_gifts);
			holder.ll_middle = (LinearLayout) convertView.findViewById(R.id.ll_nearby_middle);

			// Storing the holder as the tag lets a recycled row skip every findViewById call in
			// the branch above.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		NearbyShopBean bean = shops.get(position);
		// 标志位不为空且不为"0"时显示微赠认证
		if (!TextUtils.isEmpty(bean.getWz_auth())) {
			if ("0".equals(bean.getWz_auth())) {
				holder.tv_wz_confirmation.setVisibility(View.GONE);
			} else {
				holder.tv_wz_confirmation.setVisibility(View.VISIBLE);
			}
		} else {
			holder.tv_wz_confirmation.setVisibility(View.GONE);
		}

		// Only http or https addresses go through the image loader; an empty value or any other
		// string gets default_img. When Constant.isDisplayImg() is false, a fixed drawable URI is
		// sent through the same loader with the same options.
		if (!TextUtils.isEmpty(shops.get(position).getMain_img())) {
			if (shops.get(position).getMain_img().startsWith("http://")
					|| shops.get(position).getMain_img().startsWith("https://")) {
				if (Constant.isDisplayImg()) {
					MyApplication.getImageLoader(context).displayImage(shops.get(position).getMain_img(),
							holder.iv_nearshopsinfo_img, MyApplication.getInstance().getOptionsBySquare(),
							animateFirstListener);
				} else {
					String url = "drawable://2130837733";
					MyApplication.getImageLoader(context).displayImage(url, holder.iv_nearshopsinfo_img,
							MyApplication.getInstance().getOptionsBySquare(), animateFirstListener);
				}
			} else {
				holder.iv_nearshopsinfo_img.setImageResource(R.drawable.default_img);
			}
		} else {
			holder.iv_nearshopsinfo_img.setImageResource(R.drawable.default_img);
		}
		// 如果距离不为空进行下面操作
		if (!TextUtils.isEmpty(bean.getJuli())) {

			// The distance string is in metres and must be an integer string, because
			// Integer.parseInt runs before the double parse. For example "850" gives "850m", and
			// "2500" gives 2500/1000 = 2.5, shown as "2.50km".
			int distanceint = Integer.parseInt(bean.getJuli());
			double juliint = Double.parseDouble(bean.getJuli());

			if (distanceint < 1000) {
				String julikmstring = String.valueOf(distanceint);// 换成String

				holder.tv_nearshopsinfo_distance.setText(julikmstring + "m");

			} else {
				String julikmstring = Double.toString(juliint / 1000);// 换成String
				holder.tv_nearshopsinfo_distance
						.setText(String.format("%.2f", Double.parseDouble(julikmstring)) + "km");
			}
		} else {
			// A missing distance is shown as "0km", not hidden.
			holder.tv_nearshopsinfo_distance.setText("0km");
		}

		// 判断是否是变红的情况
		if (bean.getBusshopname_hl().size() == 0) {
			holder.tv_nearshopsinfo_name.setText(bean.getBusshopname());
		} else {
			SpannableString msp = new SpannableString(bean.getBusshopname());
			for (int i = 0; i < bean.getBusshopname_hl().size(); i++) {
				BiaoHongBean red = bean.getBusshopname_hl().get(i);
				if (Integer.parseInt(red.getE()) <=bean.getBusshopname().length()) {
					msp.setSpan(new ForegroundColorSpan(0xffFF0000), Integer.parseInt(red.getB()),
							Integer.parseInt(red.getE()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			holder.tv_nearshopsinfo_name.setText(msp);
		}

		// 商家活动部分
		if (!TextUtils.isEmpty(bean.getBroadcast_content())) {
			// A notice text is selected and gets the leading icon; otherwise the keyword is shown
			// unselected with no icon. Both branches set selection and icon so that recycled rows
			// are reset.
			holder.tv_nearshopsinfo_maindo.setText(bean.getBroadcast_content());
			holder.tv_nearshopsinfo_maindo.setSelected(true);

			showNotice(holder.tv_nearshopsinfo_maindo, true);
		} else {
			holder.tv_nearshopsinfo_maindo.setText(bean.getKeyword());
			holder.tv_nearshopsinfo_maindo.setSelected(false);

			showNotice(holder.tv_nearshopsinfo_maindo, false);
		}
		// Types "1" and "3" share the badge, rating and popularity display; "3" differs only in
		// its address line.
		if ("1".equals(bean.getShop_type()) || "3".equals(bean.getShop_type())) {
			// 在线支付标记，"0"表示不能在线支付
			if (!TextUtils.isEmpty(bean.getOnline_pay())) {
				if ("0".equals(bean.getOnline_pay())) {
					holder.iv_nearshopsinfo_sign_pay.setVisibility(View.GONE);
				} else {
					holder.iv_nearshopsinfo_sign_pay.setVisibility(View.VISIBLE);
				}
			} else {
				holder.iv_nearshopsinfo_sign_pay.setVisibility(View.GONE);
			}

			// 红包专项店标记，"0"表示不是
			if (!TextUtils.isEmpty(bean.getWz_redpaper())) {
				if ("0".equals(bean.getWz_redpaper())) {
					holder.iv_nearshopsinfo_sign_red.setVisibility(View.GONE);
				} else {

					holder.iv_nearshopsinfo_sign_red.setVisibility(View.VISIBLE);

				}
			} else {
				holder.iv_nearshopsinfo_sign_red.setVisibility(View.GONE);
			}

			// 折价券标记，"0"表示没有
			if (!TextUtils.isEmpty(bean.getQuan3())) {
				if ("0".equals(bean.getQuan3())) {
					holder.iv_nearshopsinfo_sign_favorable.setVisibility(View.GONE);
				} else {
					holder.iv_nearshopsinfo_sign_favorable.setVisibility(View.VISIBLE);
				}
			} else {
				holder.iv_nearshopsinfo_sign_favorable.setVisibility(View.GONE);
			}

			// 拼团标记，"0"表示没有
			if (!TextUtils.isEmpty(bean.getQuan())) {
				if ("0".equals(bean.getQuan())) {
					holder.iv_nearshopsinfo_sign_grupby.setVisibility(View.GONE);
				} else {
					holder.iv_nearshopsinfo_sign_grupby.setVisibility(View.VISIBLE);
				}
			} else {
				holder.iv_nearshopsinfo_sign_grupby.setVisibility(View.GONE);
			}

			if("1".equals(bean.getGive_flag())){
				holder.ivGifts.setVisibility(View.VISIBLE);
				holder.tvRotate.setVisibility(View.VISIBLE);
				// give_rate is divided by 10 and shown with one decimal, so "85" becomes "8.5".
				double rate = Double.valueOf(bean.getGive_rate())/10;
				holder.tvRotate.setText(String.format("%.1f", rate));
			}else{
				holder.ivGifts.setVisibility(View.GONE);
				holder.tvRotate.setVisibility(View.GONE);
			}
			holder.ll_middle.setVisibility(View.VISIBLE);
			holder.llMarket.setVisibility(View.GONE);

			// getLike_num() must not be null, since equals is called on it directly.
			if (bean.getLike_num().equals("0")) {
				holder.tv_nearshopsinfo_shoptype.setVisibility(View.GONE);
			} else {
				holder.tv_nearshopsinfo_shoptype.setVisibility(View.VISIBLE);
				holder.tv_nearshopsinfo_shoptype.setText(bean.getLike_num());
			}

			// 评分星星，评价值乘以5，范围0-5.0
			if (!TextUtils.isEmpty(bean.getEvaluate())){
				 // evaluate is treated as a fraction, multiplied by 5 and rounded half-up to one
				 // decimal. For example "0.5" gives 2.5 stars. An empty value shows the full 5.0.
				 BigDecimal  bd=new BigDecimal(Float.parseFloat(bean.getEvaluate())*5);
				 bd=bd.setScale(1, BigDecimal.ROUND_HALF_UP);
				holder.rb_score.setRating(bd.floatValue());
			} else {
				holder.rb_score.setRating(5.0f);
			}

			// 人气指数
			if (!TextUtils.isEmpty(bean.getWelcome_index())) {
				holder.tv_shop_like.setText(bean.getWelcome_index());
				// The value is set as text and hidden only when it is exactly "0".
				holder.tv_shop_like.setVisibility("0".equals(bean.getWelcome_index()) ? View.GONE : View.VISIBLE);
			} else {
				holder.tv_shop_like.setVisibility(View.GONE);
				// The text is still set to the formatted zero while the view is hidden.
				holder.tv_shop_like.setText(String.format(context.getResources().getString(R.string.hot_number), "0"));
			}

			if ("3".equals(bean.getShop_type())) {
				// Type "3" shows floor and parent shop name joined by " | " in place of the street
				// address.
				holder.tv_nearshopsinfo_address.setText(bean.getStorey() + " | " + bean.getUp_shopname());
			} else {
				holder.tv_nearshopsinfo_address.setText(bean.getBusshopaddr());
			}
		} else if("2".equals(bean.getShop_type())){//商圈
			holder.iv_nearshopsinfo_sign_pay.setVisibility(View.GONE);
			holder.iv_nearshopsinfo_sign_red.setVisibility(View.GONE);
			holder.iv_nearshopsinfo_sign_favorable.setVisibility(View.GONE);
			holder.iv_nearshopsinfo_sign_grupby.setVisibility(View.GONE);
			holder.ivGifts.setVisibility(View.GONE);
			holder.tvRotate.setVisibility(View.GONE);
			holder.llMarket.setVisibility(View.VISIBLE);
			
			holder.tvMarket.setText("共"+(bean.getStoreylist() == null ? 0 : bean.getStoreylist().size())+"层  | "+bean.getShop_num()+"家商户");
			holder.ll_middle.setVisibility(View.GONE);
			holder.tv_nearshopsinfo_address.setText(bean.getBusshopaddr());
		}
		
		return convertView;
	}

	/**
	 * Holds one row's child views so getView can rebind them without another lookup.
	 */
	static class ViewHolder {
		ImageView iv_nearshopsinfo_sign_favorable, iv_nearshopsinfo_sign_grupby, iv_nearshopsinfo_img;
		TextView tv_nearshopsinfo_maindo, tv_nearshopsinfo_name, tv_nearshopsinfo_distance,
				tv_nearshopsinfo_address, tv_nearshopsinfo_shoptype;
		TextView tv_wz_confirmation;
		ImageView iv_nearshopsinfo_sign_pay, iv_nearshopsinfo_sign_red;
		RatingBar rb_score;

		// 人气指数
		TextView tv_shop_like;
		
		LinearLayout llLike,llMarket;
		TextView tvMarket;
		RotateTextView tvRotate;// 送礼活动的旋转文字
		
		ImageView ivGifts;
		
		LinearLayout ll_middle;
	}

	/**
	 * shopList must not be null, because addAll would throw. The list is cleared before copying so
	 * rows are replaced, not appended. notifyDataSetChanged then makes the list call getCount and
	 * getView again.
	 */
	public void setData(List<NearbyShopBean> shopList) {
		shops.clear();
		shops.addAll(shopList);
		notifyDataSetChanged();
	}

	// 无网络时弹框提示去设置
	public void tanchukuang() {
		// Shows a dialog with an empty title and the no-network message. "设置" opens the system
		// settings screen through Settings.ACTION_SETTINGS, and the "取消" listener does nothing of
		// its own.
		new StyledDialogBuilder(context).build().setTitle("")
				.setMessage(context.getResources().getString(R.string.shebeinonet)).setPositiveButton("设置", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						context.startActivity(intent);

					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}

				}).show();

	}

	/**
	 * Sets or clears the icon to the left of the given text view.
	 */
	private void showNotice(TextView tv, boolean isshow) {

		Drawable dra = context.getResources().getDrawable(R.drawable.iv_nearby_broadcast);
		// setCompoundDrawables draws with the drawable's current bounds, so they are set to its
		// minimum size first; without this the icon would have empty bounds.
		dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
		if (!isshow) {
			// Passing null as the left drawable removes any icon a recycled row still carries.
			dra = null;
		}
		tv.setCompoundDrawables(dra, null, null, null);
	}

}
