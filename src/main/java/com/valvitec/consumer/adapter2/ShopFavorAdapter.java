/*
 * Shows a list of favourite shops, one NearbyShopBean per row, with the image, offer text,
 * distance, highlighted name, floor and address. The caller fills it through setData, and getView
 * formats each field from the bean. Tapping the phone icon starts a chat with the shop. The chat
 * needs a network connection and a login, and the shop must have an IM id. tanchukuang is a
 * separate helper that shows a no-network dialog linking to the system settings.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.List;

public class ShopFavorAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<NearbyShopBean> listDatas;
	LayoutInflater listContainer;

	class ViewHolder {
		ImageView iv_shopsinfo_img2;
		RatingBar iv_shopsinfo_star2;
		ImageView iv_shopsinfo_phone2;
		TextView tv_shopsinfo_name2;
		TextView tv_shopsinfo_distance2;
		TextView tv_shopsinfo_address2;
		TextView tv_shopsinfo_num2;
		TextView tv_shopsinfo_maindo2;
		TextView tv_dishang2;
		TextView tvTrinken2;
	}

	/**
	 * Only the inflater from getSystemService is used to inflate rows in getView.
	 */
	public ShopFavorAdapter(Context context) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Before setData is called the list is null, so the row count is zero.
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
		ViewHolder vh = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_favorshopsinfo, null);
			vh.iv_shopsinfo_img2 = (ImageView) convertView.findViewById(R.id.iv_shopsinfo_img);
			vh.iv_shopsinfo_star2 = (RatingBar) convertView.findViewById(R.id.ratingbar);
			vh.iv_shopsinfo_phone2 = (ImageView) convertView.findViewById(R.id.youhui_rightPhone);
			vh.tv_shopsinfo_address2 = (TextView) convertView.findViewById(R.id.tv_shopsinfo_youhuiaddress);
			vh.tv_shopsinfo_distance2 = (TextView) convertView.findViewById(R.id.tv_shopsinfo_youhuidistance);
			vh.tv_shopsinfo_maindo2 = (TextView) convertView.findViewById(R.id.tv_shopsinfo_youhuimaindo);
			vh.tv_shopsinfo_name2 = (TextView) convertView.findViewById(R.id.tv_shopsinfo_youhuiname);
			vh.tv_dishang2 = (TextView) convertView.findViewById(R.id.tv_youhuidishang);
			vh.tvTrinken2 = (TextView) convertView.findViewById(R.id.tvTrinken_youhui);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final NearbyShopBean bean = listDatas.get(position);
		// In the chat flow, nothing happens while offline. A stored login flag other than "1"
		// opens the login guide with argument 1. A shop with an empty Hx id gets a toast saying
		// instant messaging is not supported. Otherwise ChatActivity starts with the IM id, the
		// shop name and the user's nickname.
		vh.iv_shopsinfo_phone2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CheckWebConnection.getInstance(context).checkConnection()) {
					boolean isLogin = MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1") ? true : false;
					if (!isLogin) {
						GuideLoginAcitivity.actionLaunch(context,1);
					} else {
						final String strImUserId = bean.getHx_id();
						if (TextUtils.isEmpty(strImUserId)) {
							Toast.makeText(context, "该商户暂不支持即时通讯", Toast.LENGTH_SHORT).show();
						} else {
							context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId",  strImUserId).putExtra("userName", bean.getBusshopname()).putExtra("selfName", Constant.userinfo.getNickname()));
						}
					}
				}
			}
		});
		// quan must be an integer string, or parseInt throws. For "3" the text reads "有3条优惠信息",
		// and for 0 or 1 the coupon title is shown instead.
		int quan = Integer.parseInt(bean.getQuan());

		if (quan > 1) {
			vh.tv_shopsinfo_maindo2.setText("有" + quan + "条优惠信息");
		} else {
			vh.tv_shopsinfo_maindo2.setText(bean.getCoupon_title());
		}

		// The remote image loads only for a non-empty http or https URL and only when
		// Constant.isDisplayImg() allows images; every other case shows default_img.
		if (bean.getMain_img() != null && !"".equals(bean.getMain_img()) && (bean.getMain_img().startsWith("http://") || bean.getMain_img().startsWith("https://"))) {

			if (Constant.isDisplayImg()) {
				MyApplication.getImageLoader(context).displayImage(bean.getMain_img(), vh.iv_shopsinfo_img2, MyApplication.getInstance().getOptionsBySquare());
			} else {
				vh.iv_shopsinfo_img2.setImageResource(R.drawable.default_img);
			}
		} else {
			vh.iv_shopsinfo_img2.setImageResource(R.drawable.default_img);
		}
		vh.iv_shopsinfo_img2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		String julistring;
		double juliint;
		int distanceint;
		// juli is a distance in metres and must be a whole-number string for parseInt. For
		// example, "850" shows "850m", while "2345" becomes 2.345 and is cut to "2.3km". A null
		// distance shows "0km".
		if (bean.getJuli() != null) {
			julistring = bean.getJuli();
			distanceint = Integer.parseInt(julistring);
			juliint = Double.parseDouble(julistring);
			String julikmstring;
			if (distanceint < 1000) {
				julikmstring = String.valueOf(distanceint);
				vh.tv_shopsinfo_distance2.setText(julikmstring + "m");
			} else {
				double julikmint = juliint / 1000;
				julikmstring = Double.toString(julikmint);
				// 保留一位小数
				String julikmstringsub = julikmstring.substring(0, julikmstring.indexOf('.') + 2);
				vh.tv_shopsinfo_distance2.setText(julikmstringsub + "km");
			}
		} else {
			vh.tv_shopsinfo_distance2.setText("0km");
		}
		// 文字标红的方法
		if (bean.getBusshopname_hl().size() != 0) {
			SpannableString msp = new SpannableString(bean.getBusshopname());
			for (int i = 0; i < bean.getBusshopname_hl().size(); i++) {
				msp.setSpan(new ForegroundColorSpan(0xffff0000), Integer.parseInt(bean.getBusshopname_hl().get(i).getB()), Integer.parseInt(bean.getBusshopname_hl().get(i).getE()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			vh.tv_shopsinfo_name2.setText(msp);
		} else {
			vh.tv_shopsinfo_name2.setText(bean.getBusshopname());
		}
		// A non-empty storey makes the floor label visible with that text. An empty one hides the
		// label and clears it, so a recycled row does not show a stale floor.
		if (!bean.getStorey().equals("")) {
			vh.tv_dishang2.setVisibility(View.VISIBLE);
			vh.tv_dishang2.setText(bean.getStorey() + "");
		} else {
			vh.tv_dishang2.setVisibility(View.GONE);
			vh.tv_dishang2.setText("");
		}
		vh.tv_shopsinfo_address2.setText(bean.getBusshopaddr());

		return convertView;
	}

	// 为列表设置数据
	public void setData(List<NearbyShopBean> listItems) {
		listDatas = listItems;
		notifyDataSetChanged();
	}

	/**
	 * Builds the no-network dialog from the shebeinonet string. "设置" opens the system settings
	 * screen, and the "取消" listener does nothing itself.
	 */
	public void tanchukuang() {
		new StyledDialogBuilder(context).build().setTitle("").setMessage(context.getResources().getString(R.string.shebeinonet)).setPositiveButton("设置", new View.OnClickListener() {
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

}
