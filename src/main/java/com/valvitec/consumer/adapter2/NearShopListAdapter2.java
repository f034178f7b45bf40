/*
 * Fills a list with nearby shops, one row per NearbyShopBean. setData replaces the held list and
 * asks the list to redraw. getView then binds each shop onto a recycled row through a ViewHolder
 * kept in the row's tag. The shop_type field picks the layout: "1" and "3" show the middle block
 * with badges, gift rate, likes, stars and heat, while "2" hides that block and shows a market
 * summary instead. tanchukuang is separate from binding: it shows a no-network dialog that leads
 * to the system settings screen, and showNotice adds or clears the broadcast icon on a text view.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
 * 附近商家列表
 */
public class NearShopListAdapter2 extends BaseAdapter {

	/**
	 * Starts empty and is only refilled by setData, which copies the caller's elements in. Later
	 * changes to the caller's list do not appear until setData is called again.
	 */
	private List<NearbyShopBean> shops = new ArrayList<NearbyShopBean>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Passed to every remote displayImage call below. Its behaviour is defined in MyApplication.
	 */
	private ImageLoadingListener animateFirstListener = new MyApplication.AnimateFirstDisplayListener();

	public NearShopListAdapter2(Context context, String juli) {
		this.context = context;
		// Looked up once here and reused by getView for every new row.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public NearShopListAdapter2(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {

		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is just the position, so ids do not follow a shop when setData reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up once into a ViewHolder. A recycled row
		// gets its holder back from the tag. Because rows are reused, each visibility and text set
		// below must be written on every bind, or the previous shop's state stays on screen.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_nearshopsinfo_item2, null);
			holder = new ViewHolder();
			holder.iv_nearshopsinfo_sign_favorable = (ImageView) convertView.findViewById(R.id.iv_nearshopsinfo_sign_favorable);
			holder.iv_nearshopsinfo_sign_grupby = (ImageView) convertView.findViewById(R.id.iv_nearshopsinfo_sign_grupby);
			holder.iv_nearshopsinfo_img = (ImageView) convertView.findViewById(R.id.iv_nearshopsinfo_img);
			holder.rb_score = (RatingBar) convertView.findViewById(R.id.rt_nearby_score);
			holder.tv_nearshopsinfo_address = (TextView) convertView.findViewById(R.id.tv_nearshopsinfo_address);
			holder.tv_nearshopsinfo_distance = (TextView) convertView.findViewById(R.id.tv_nearshopsinfo_distance);
			holder.tv_nearshopsinfo_maindo = (TextView) convertView.findViewById(R.id.tv_nearshopsinfo_maindo);
			holder.tv_nearshopsinfo_name = (TextView) convertView.findViewById(R.id.tv_nearshopsinfo_title);
			holder.tv_nearshopsinfo_shoptype = (TextView) convertView.findViewById(R.id.tv_nearby_like);
			holder.tv_wz_confirmation = (TextView) convertView.findViewById(R.id.tv_wz_confirmation);
			holder.iv_nearshopsinfo_sign_pay = (ImageView) convertView.findViewById(R.id.iv_nearshopsinfo_sign_pay);
			holder.iv_nearshopsinfo_sign_red = (ImageView) convertView.findViewById(R.id.iv_nearshopsinfo_sign_red);
			holder.tv_shop_like = (TextView) convertView.findViewById(R.id.tv_nearby_see);
			holder.llLike = (LinearLayout) convertView.findViewById(R.id.ll_like);
			holder.llMarket = (LinearLayout) convertView.findViewById(R.id.ll_market);
			holder.tvMarket = (TextView) convertView.findViewById(R.id.tv_market);

			holder.tvRotate = (RotateTextView) convertView.findViewById(R.id.tv_rotate);
			holder.ivGifts = (ImageView) convertView.findViewById(R.id.iv_gifts);
			
			holder.ll_middle = (LinearLayout) convertView.findViewById(R.id.ll_nearby_middle);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getView reads the bean again by position in the image block below, and those reads
		// return this same object.
		NearbyShopBean bean = shops.get(position);
		
		// wz_auth that is empty or "0" hides the confirmation label, and any other value such as
		// "1" shows it. The four badge checks in the type 1/3 branch follow the same rule.
		if(!TextUtils.isEmpty(bean.getWz_auth())){
			if("0".equals(bean.getWz_auth())){
				holder.tv_wz_confirmation.setVisibility(View.GONE);
			}else{
				holder.tv_wz_confirmation.setVisibility(View.VISIBLE);
			}
		}else{
			holder.tv_wz_confirmation.setVisibility(View.GONE);
		}

		//设置商店图片
		if (!TextUtils.isEmpty(shops.get(position).getMain_img())) {
			if(shops.get(position).getMain_img().startsWith("http://") || shops.get(position).getMain_img().startsWith("https://")){
				if (Constant.isDisplayImg()) {
					MyApplication.getImageLoader(context).displayImage(shops.get(position).getMain_img(), holder.iv_nearshopsinfo_img,
							MyApplication.getInstance().getOptionsBySquare(), animateFirstListener);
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

		//设置距离
		if (!TextUtils.isEmpty(bean.getJuli())) {
			// juli is parsed as a whole number of metres, so a value such as "12.5" makes parseInt
			// throw. Below 1000 it prints as metres: "850" gives "850m". From 1000 up it is
			// divided by 1000 and formatted to two decimals: "1234" gives 1.234, shown as
			// "1.23km".
			int distanceint = Integer.parseInt(bean.getJuli());
			double juliint = Double.parseDouble(bean.getJuli());
			if (distanceint < 1000) {
				String julikmstring = String.valueOf(distanceint);
				holder.tv_nearshopsinfo_distance.setText(julikmstring + "m");
			} else {
				String julikmstring = Double.toString(juliint / 1000);
				String distance = String.format("%.2f", Double.parseDouble(julikmstring));
				holder.tv_nearshopsinfo_distance.setText(distance + "km");
			}
		} else {
			// A missing distance is shown as "0km" rather than left blank.
			holder.tv_nearshopsinfo_distance.setText("0km");
		}

		// 进行表红处理
		if (bean.getBusshopname_hl().size() != 0) {
			SpannableString msp = new SpannableString(bean.getBusshopname());
			for (int i = 0; i < bean.getBusshopname_hl().size(); i++) {
				BiaoHongBean red = bean.getBusshopname_hl().get(i);
				if (Integer.parseInt(red.getE()) <= bean.getBusshopname().length()) {
					msp.setSpan(new ForegroundColorSpan(Color.RED), Integer.parseInt(red.getB()), Integer.parseInt(red.getE()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			holder.tv_nearshopsinfo_name.setText(msp);
		} else {
			holder.tv_nearshopsinfo_name.setText(bean.getBusshopname());
		}

		//设置广播
		if (!TextUtils.isEmpty(bean.getBroadcast_content())) {
			// Setting the view selected as well as adding the broadcast icon marks the line as an
			// announcement. With no broadcast, the keyword is shown, the view is deselected and
			// the icon is cleared, so a recycled row does not keep it.
			holder.tv_nearshopsinfo_maindo.setText(bean.getBroadcast_content());
			holder.tv_nearshopsinfo_maindo.setSelected(true);
			showNotice(holder.tv_nearshopsinfo_maindo, true);
		} else {
			holder.tv_nearshopsinfo_maindo.setText(bean.getKeyword());
			holder.tv_nearshopsinfo_maindo.setSelected(false);
			showNotice(holder.tv_nearshopsinfo_maindo, false);
		}
		
		if ("1".equals(bean.getShop_type()) || "3".equals(bean.getShop_type())) {
			// Types 1 and 3 show the middle block and hide the market summary. The visibility of
			// each badge is then decided separately from its own field.
			holder.ll_middle.setVisibility(View.VISIBLE);
			holder.llMarket.setVisibility(View.GONE);
			
			// 设置是否显示在线支付
			if (!TextUtils.isEmpty(bean.getOnline_pay())){
				if("0".equals(bean.getOnline_pay())){
					holder.iv_nearshopsinfo_sign_pay.setVisibility(View.GONE);
				}else{
					holder.iv_nearshopsinfo_sign_pay.setVisibility(View.VISIBLE);
				}
			}else{
				holder.iv_nearshopsinfo_sign_pay.setVisibility(View.GONE);
			}
			
			// 设置是否显示红包
			if (!TextUtils.isEmpty(bean.getWz_redpaper())) {
				if ("0".equals(bean.getWz_redpaper())) {
					holder.iv_nearshopsinfo_sign_red.setVisibility(View.GONE);
				} else {
					holder.iv_nearshopsinfo_sign_red.setVisibility(View.VISIBLE);
				}
			} else {
				holder.iv_nearshopsinfo_sign_red.setVisibility(View.GONE);
			}

			//设置是否显示商品优惠券图标
			if (!TextUtils.isEmpty(bean.getQuan3())) {
				if ("0".equals(bean.getQuan3())) {
					holder.iv_nearshopsinfo_sign_favorable.setVisibility(View.GONE);
				} else {
					holder.iv_nearshopsinfo_sign_favorable.setVisibility(View.VISIBLE);
				}
			} else {
				holder.iv_nearshopsinfo_sign_favorable.setVisibility(View.GONE);
			}
			
			
			//设置是否显示团购图标
			if (!TextUtils.isEmpty(bean.getQuan())) {
				if ("0".equals(bean.getQuan())) {
					holder.iv_nearshopsinfo_sign_grupby.setVisibility(View.GONE);
				} else {
					holder.iv_nearshopsinfo_sign_grupby.setVisibility(View.VISIBLE);
				}
			} else {
				holder.iv_nearshopsinfo_sign_grupby.setVisibility(View.GONE);
			}

			// 设置赠送标识及比例
			if("1".equals(bean.getGive_flag())){
				holder.ivGifts.setVisibility(View.VISIBLE);
				holder.tvRotate.setVisibility(View.VISIBLE);
				double rate = Double.valueOf(bean.getGive_rate()) / 10;
				holder.tvRotate.setText(String.format("%.1f", rate));
			} else {
				holder.ivGifts.setVisibility(View.GONE);
				holder.tvRotate.setVisibility(View.GONE);
			}
			
			// 设置喜欢数
			if (bean.getLike_num().equals("0")) {
				holder.tv_nearshopsinfo_shoptype.setVisibility(View.GONE);
			} else {
				holder.tv_nearshopsinfo_shoptype.setVisibility(View.VISIBLE);
				holder.tv_nearshopsinfo_shoptype.setText(bean.getLike_num());
			}
			
			// 设置星星数
			if (!TextUtils.isEmpty(bean.getEvaluate())) {
				// evaluate is treated as a fraction of five stars. It is multiplied by 5 as a
				// float and rounded half up to one decimal, so "0.8" gives a rating of 4.0. An
				// empty value shows a full 5 stars.
				BigDecimal bd = new BigDecimal(Float.parseFloat(bean.getEvaluate()) * 5);
				bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
				holder.rb_score.setRating(bd.floatValue());
			} else {
				holder.rb_score.setRating(5);
			}
			
			// 设置热度
			if (!TextUtils.isEmpty(bean.getWelcome_index())) {
				// A heat value of "0" hides the label. An empty value also hides it but still
				// fills in the hot_number text with "0".
				holder.tv_shop_like.setText(bean.getWelcome_index());
				holder.tv_shop_like.setVisibility("0".equals(bean.getWelcome_index()) ? View.GONE : View.VISIBLE);
			} else {
				holder.tv_shop_like.setVisibility(View.GONE);
				holder.tv_shop_like.setText(String.format(context.getResources().getString(R.string.hot_number), "0"));
			}
			
			// 设置地址
			if ("3".equals(bean.getShop_type())) {
				holder.tv_nearshopsinfo_address.setText(bean.getStorey() + " | " + bean.getUp_shopname());
			} else {
				holder.tv_nearshopsinfo_address.setText(bean.getBusshopaddr());
			}
		} else if ("2".equals(bean.getShop_type())) {
			// A market (type 2) hides every badge and the gift rate, since a recycled row may have
			// shown them. It then writes a summary of the floor count and shop count. The floor
			// count is the size of storeylist, or 0 when storeylist is null.
			holder.iv_nearshopsinfo_sign_pay.setVisibility(View.GONE);
			holder.iv_nearshopsinfo_sign_red.setVisibility(View.GONE);
			holder.iv_nearshopsinfo_sign_favorable.setVisibility(View.GONE);
			holder.iv_nearshopsinfo_sign_grupby.setVisibility(View.GONE);
			holder.ivGifts.setVisibility(View.GONE);
			holder.tvRotate.setVisibility(View.GONE);
			holder.llMarket.setVisibility(View.VISIBLE);
			holder.tvMarket.setText("共"+(bean.getStoreylist()==null?0:bean.getStoreylist().size())+"层  | "+bean.getShop_num()+"家商户");
			holder.ll_middle.setVisibility(View.GONE);
			holder.tv_nearshopsinfo_address.setText(bean.getBusshopaddr());
		}
		return convertView;
	}

	/**
	 * Held in each row's tag so that findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		TextView tv_nearshopsinfo_address, tv_nearshopsinfo_distance, tv_nearshopsinfo_maindo, tv_nearshopsinfo_name, tv_nearshopsinfo_shoptype, tv_shop_like,tvMarket,tv_wz_confirmation;
		ImageView iv_nearshopsinfo_img, iv_nearshopsinfo_sign_favorable, iv_nearshopsinfo_sign_grupby, iv_nearshopsinfo_sign_pay, iv_nearshopsinfo_sign_red,ivGifts;
		LinearLayout llLike,llMarket,ll_middle;

		RatingBar rb_score;
		RotateTextView tvRotate;
	}

	/**
	 * shopList must not be null, because addAll throws on null. The notify call makes the list
	 * call getCount and getView again with the new contents.
	 */
	public void setData(List<NearbyShopBean> shopList) {
		shops.clear();
		shops.addAll(shopList);
		notifyDataSetChanged();

	}

	/*无网络时提示进入系统设置*/
	public void tanchukuang() {
		// The dialog has an empty title and the shebeinonet message. "设置" opens the system
		// settings screen, and "取消" adds no action of its own. Starting the activity from context
		// needs a context that can launch activities without FLAG_ACTIVITY_NEW_TASK, such as an
		// Activity.
		new StyledDialogBuilder(context).build().setTitle("").setMessage(context.getResources().getString(R.string.shebeinonet)).setPositiveButton("设置", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new android.content.Intent(Settings.ACTION_SETTINGS);
				context.startActivity(intent);
			}
		}).setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		}).show();
	}

	/**
	 * With isshow true, the broadcast icon is placed on the left at its minimum size.
	 * setCompoundDrawables draws nothing unless bounds are set first. With isshow false, null is
	 * passed, which removes any icon left from a recycled row.
	 */
	private void showNotice(TextView tv, boolean isshow) {
		Drawable drawable = null;
		if (isshow) {
			drawable = context.getResources().getDrawable(R.drawable.iv_nearby_broadcast);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv.setCompoundDrawables(drawable, null, null, null);
		} else {
			tv.setCompoundDrawables(drawable, null, null, null);
		}
	}

}
