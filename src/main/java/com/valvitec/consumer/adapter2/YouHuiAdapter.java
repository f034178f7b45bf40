/*
 * Binds a list of coupon entries to ListView rows, reusing recycled rows through a holder kept in
 * each row's view tag. setData swaps the whole list and triggers a rebind, and getView then fills
 * each row's image, title, struck-through original price, current price and shop name from the
 * entry at that position. The current price depends on the coupon type code: types 1 and 3 show a
 * bargain price, and type 2 shows a discount figure.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.response.YouhuiBean;

import java.util.List;

/**
 * @desc 优惠点列表适配器
 */
public class YouHuiAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater listContainer;
	private List<YouhuiBean> shops;
	/**
	 * Shared across getView calls and reassigned on every one, so it only refers to the holder of
	 * the row being bound at that moment.
	 */
	ListItemView holder = null;

	public final class ListItemView {
		ImageView iv_shopsinfo_img3;// 图片
		TextView tv_shopsinfo_maindo3;// 标题
		TextView tv_text;// 优惠信息
		TextView tv_shopsinfo_name3;// 店名
		TextView tv_oldPrice;// 原价
		TextView tv_newPrice;// 折扣价
	}

	public YouHuiAdapter(Context context) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
	}

	public List<YouhuiBean> getAllShopList() {
		return shops;
	}

	/**
	 * Stores the caller's list by reference and asks the attached list view to rebind its rows.
	 */
	public void setData(List<YouhuiBean> list) {
		shops = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setData is first
		// called.
		return (shops == null) ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ListItemView();
			convertView = listContainer.inflate(R.layout.adapter_coupon_normal, null);
			holder.iv_shopsinfo_img3 = (ImageView) convertView.findViewById(R.id.iv_shopsinfo_img);
			holder.tv_shopsinfo_name3 = (TextView) convertView.findViewById(R.id.tvShopName);// 店名
			holder.tv_shopsinfo_maindo3 = (TextView) convertView.findViewById(R.id.tv_favorname);// 标题(优惠名称)
			holder.tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_quanbao_huiyuanjia);// 原价
			holder.tv_newPrice = (TextView) convertView.findViewById(R.id.tv_quanbao_price);// 折扣价
			// The holder is stored on the row view, so a recycled row skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ListItemView) convertView.getTag();
		}
		final YouhuiBean bean = shops.get(position);

		/**
		 * @desc imageview处理
		 */
		String img_url = bean.getImgurl();
		// Null or empty URLs become an empty string, so the prefix checks below never see null and
		// fall through to the placeholder image.
		if (TextUtils.isEmpty(img_url)) {
			img_url = "";
		}
		if (img_url.startsWith("http://") || img_url.startsWith("https://")) {
			MyApplication.getImageLoader(context).displayImage(img_url, holder.iv_shopsinfo_img3, MyApplication.getInstance().getOptionsBySquare());
		} else {
			holder.iv_shopsinfo_img3.setImageResource(R.drawable.default_img);
		}
		// 原价处理,为空时隐藏,有值时加删除线显示
		if (!TextUtils.isEmpty(bean.getPrice())) {
			String string = "￥" + DianZhangDaZheAdapter.getDecimal(bean.getPrice());
			SpannableString sp = new SpannableString(string);
			// The strikethrough covers the whole text, currency sign included, from index 0 to its
			// length.
			sp.setSpan(new StrikethroughSpan(), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_oldPrice.setText(sp);
			holder.tv_oldPrice.setVisibility(View.VISIBLE);
		} else {
			holder.tv_oldPrice.setVisibility(View.GONE);
		}
		holder.tv_shopsinfo_maindo3.setText(bean.getTitle());
		/**
		 * @desc 对当前现价textview处理 1_b:￥10.00 2_r:1折 3_y:￥10.00
		 */
		holder.tv_newPrice.setText("");
		// The price view was cleared just above, so a recycled row shows no price when the type is
		// missing, unmatched or its value is empty.
		if (!TextUtils.isEmpty(bean.getCoupontype())) {
			if (bean.getCoupontype().equals("1") || bean.getCoupontype().equals("3")) {
				if (!TextUtils.isEmpty(bean.getBargainprice())) {
					DianZhangDaZheAdapter.setPrice(context, bean.getBargainprice(), holder.tv_newPrice);
				}
			}
			// Type 2 appends the discount character to the raw rebate value, so a rebate of 8
			// shows as 8折.
			if (bean.getCoupontype().equals("2")) {
				if (!TextUtils.isEmpty(bean.getRebate())) {
					holder.tv_newPrice.setText(bean.getRebate() + "折");
				}
			}
		}
		// An empty shop name clears the text, so a recycled row never shows the previous shop name.
		if (!TextUtils.isEmpty(bean.getBusshopname())) {
			holder.tv_shopsinfo_name3.setText(bean.getBusshopname());
		} else {
			holder.tv_shopsinfo_name3.setText("");
		}
		return convertView;
	}
}
