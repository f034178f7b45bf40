/*
 * Binds SpecialOfferBean items to offer cells showing shop image, shop name with highlighted
 * matches, distance, pay-mode badge, sales count, offer count and a coupon line. getView fills a
 * cached ViewHolder, then picks the price display from the coupon type: types 1 and 3 show a
 * bargain price beside a struck-through original price, and type 2 shows a discount number
 * followed by 折. The coupon line starts with the type icon set by showCouponType, and the coupon
 * title is appended after it. setData swaps in a new list and refreshes the rows.
 */
package com.valvitec.consumer.shopping.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.shopping.bean.SpecialOfferBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 特价优惠界面的ListView 适配器
 */
public class SpecialofferListAdapter extends BaseAdapter {

	/**
	 * Starts empty so getCount works before setData; setData replaces this reference with the
	 * caller's list, which then must not be null.
	 */
	private List<SpecialOfferBean> m_Shops = new ArrayList<SpecialOfferBean>();
	private LayoutInflater m_Inflater;
	private Context m_Context; // 上下文
	static class ViewHolder {
		RelativeLayout m_TitleTxt; // 下面一排 的 Luay
		TextView m_CountNumTxt; // 多少条特价
		ImageView m_ShopImg; // 商家图片
		TextView m_ShopDistanceTxt; // 距离
		TextView m_ShopNameTxt; // 店名
		TextView m_MajorTxt; // 加图片 加 文本, 这里显示 特价，折扣，马上抢等等
		TextView m_NewPriceTxt; // 新价格
		TextView m_OldPriceTxt; // 老价格
		TextView m_SaleNumTxt; // 销量
		TextView m_PayTxt; // 标识图片(在线支付|门店支付)
	}

	/************************************************
	 * Name : SpecialofferListAdapter Description : 构造方法 Parameters: context
	 * : 上下文 Return: void
	 ***********************************************/
	public SpecialofferListAdapter(Context context) {
		this.m_Context = context;
		m_Inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 创建视图容器
	}

	@Override
	public int getCount() {
		return m_Shops.size();
	}

	@Override
	public Object getItem(int position) {
		return m_Shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call but is replaced by the tagged one when the cell is
		// recycled.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = m_Inflater.inflate(com.valvitec.consumer.R.layout.cell_special_offer, parent, false);

			holder.m_TitleTxt = (RelativeLayout) convertView.findViewById(com.valvitec.consumer.R.id.luay_title);

			holder.m_ShopImg = (ImageView) convertView.findViewById(com.valvitec.consumer.R.id.shopImg);

			holder.m_CountNumTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.countNumTxt);

			holder.m_ShopDistanceTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.shopDistanceTxt);

			holder.m_MajorTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.majorTxt);

			holder.m_ShopNameTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.shopNameTxt);

			holder.m_NewPriceTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.newPriceTxt);

			holder.m_OldPriceTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.oldPriceTxt);

			holder.m_SaleNumTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.tv_saleNum);
			holder.m_PayTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.tv_Pay);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpecialOfferBean bean = m_Shops.get(position);
		// Only the exact string "1" counts as online payment; any other value, null included,
		// shows the offline badge.
		if ("1".equals(bean.getOnline_pay())) {
			holder.m_PayTxt.setBackgroundResource(R.drawable.put_online);
		} else {
			holder.m_PayTxt.setBackgroundResource(R.drawable.put_offline);
		}
		// Cleared first so the type icon and the title appended below do not add to a recycled
		// cell's old text.
		holder.m_MajorTxt.setText("");
		if (!TextUtils.isEmpty(bean.getCoupontype())) {
			holder.m_NewPriceTxt.setVisibility(View.VISIBLE);
			// Shows the struck-through original price, or hides it when there is none; the cases
			// below may hide it again.
			setPrice(bean, holder);
			// coupontype must be a numeric string or parseInt throws; values other than 1, 2 and 3
			// keep only the original-price handling above.
			switch (Integer.parseInt(bean.getCoupontype())) {
			case 1:
				if (!TextUtils.isEmpty(bean.getBargainprice())) {
					// The original price stays visible only when both a bargain price and an
					// original price exist.
					holder.m_OldPriceTxt.setVisibility(TextUtils.isEmpty(bean.getPrice()) ? View.INVISIBLE : View.VISIBLE);
					setPrice(bean.getBargainprice(), holder.m_NewPriceTxt);
					showCouponType(holder.m_MajorTxt, R.drawable.coupon_type_bargain);

				} else {
					holder.m_OldPriceTxt.setVisibility(View.INVISIBLE);
				}
				break;
			case 2:
				if (!TextUtils.isEmpty(bean.getRebate())) {
					// The discount is shown as plain text, e.g. rebate "8.5" gives 8.5折, without
					// the two-style price formatting.
					holder.m_NewPriceTxt.setText(bean.getRebate() + "折");
					holder.m_OldPriceTxt.setVisibility(View.INVISIBLE);

					showCouponType(holder.m_MajorTxt, R.drawable.coupon_type_discount);
				} else {
					holder.m_OldPriceTxt.setVisibility(View.INVISIBLE);
				}
				break;
			case 3:
				if (!TextUtils.isEmpty(bean.getBargainprice())) {
					holder.m_OldPriceTxt.setVisibility(TextUtils.isEmpty(bean.getPrice()) ? View.INVISIBLE : View.VISIBLE);
					setPrice(bean.getBargainprice(), holder.m_NewPriceTxt);

					showCouponType(holder.m_MajorTxt, R.drawable.coupon_type_special);
				} else {
					holder.m_OldPriceTxt.setVisibility(View.INVISIBLE);
				}
				break;
			}
		} else {
			holder.m_NewPriceTxt.setVisibility(View.INVISIBLE);
			holder.m_OldPriceTxt.setVisibility(View.INVISIBLE);
		}

		// An empty title clears the whole line, including any coupon icon set above.
		if (!TextUtils.isEmpty(bean.getCoupon_title())) {
			holder.m_MajorTxt.append(" " + bean.getCoupon_title());
		} else {
			holder.m_MajorTxt.setText("");
		}
		// The sales line is removed from the layout (GONE) when the count is empty or "0", not
		// just hidden.
		if (!TextUtils.isEmpty(bean.getSalenum()) && !bean.getSalenum().equals("0")) {
			holder.m_SaleNumTxt.setVisibility(View.VISIBLE);
			holder.m_SaleNumTxt.setText(m_Context.getResources().getString(R.string.sales_volume) + bean.getSalenum());
		} else {
			holder.m_SaleNumTxt.setVisibility(View.GONE);
		}

		holder.m_TitleTxt.setVisibility(View.VISIBLE);
		// quan must be numeric; e.g. "3" shows 3条特价, while 0 or 1 keeps the space but leaves it
		// blank.
		int nQuan = Integer.parseInt(bean.getQuan());
		if (nQuan > 1) {
			holder.m_CountNumTxt.setVisibility(View.VISIBLE);
			holder.m_CountNumTxt.setText(nQuan + "条特价");
		} else
			holder.m_CountNumTxt.setVisibility(View.INVISIBLE);
		// 店名中的高亮部分标红
		if (bean.getBusshopname_hl().size() != 0) {
			// Each highlight entry gives begin and end offsets as strings; e.g. b "0" and e "2"
			// turn the first two characters red. Offsets outside the name make setSpan throw
			// IndexOutOfBoundsException.
			SpannableString sp = new SpannableString(bean.getBusshopname());
			for (int i = 0; i < bean.getBusshopname_hl().size(); i++) {
				sp.setSpan(new ForegroundColorSpan(Color.RED), Integer.parseInt(bean.getBusshopname_hl().get(i).getB()), Integer.parseInt(bean.getBusshopname_hl().get(i).getE()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			holder.m_ShopNameTxt.setText(sp);
		} else {
			holder.m_ShopNameTxt.setText(bean.getBusshopname());
		}

		// juli is parsed as a double and formatted by GeoUtils; an empty value shows 0km.
		if (!TextUtils.isEmpty(bean.getJuli())) {
			double dis = Double.parseDouble(bean.getJuli());
			holder.m_ShopDistanceTxt.setText(GeoUtils.formatDistance(dis));
		} else {
			holder.m_ShopDistanceTxt.setText("0km");
		}

		if (!TextUtils.isEmpty(bean.getCoupon_imgurl())) {
			// Only http and https URLs are loaded; any other non-empty value leaves the image view
			// as it was.
			if (bean.getCoupon_imgurl().startsWith("http://") || bean.getCoupon_imgurl().startsWith("https://")) {
				ImageLoader.getInstance().displayImage(m_Shops.get(position).getCoupon_imgurl(), holder.m_ShopImg, ImageLoaderConfig.buildSquareOptions(R.drawable.img_downpic));
			}
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.img_downpic, holder.m_ShopImg, ImageLoaderConfig.buildSquareOptions(R.drawable.img_downpic));
		}

		return convertView;
	}

	/**
	 * Decodes the coupon-type drawable and lays an ImageSpan over all four characters of the
	 * placeholder text "icon", so the view shows the image in place of the word; setText replaces
	 * the previous content.
	 */
	@SuppressWarnings("static-access")
	private void showCouponType(TextView m_MajorTxt, int typeName) {
		Bitmap bitmap = BitmapFactory.decodeResource(m_Context.getResources(), typeName);
		ImageSpan imageSpan = new ImageSpan(m_Context, bitmap);
		SpannableString spannableString = new SpannableString("icon");
		spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 优惠列表
		m_MajorTxt.setText(spannableString);
	}

	/**
	 * 设置价格显示
	 */
	private void setPrice(SpecialOfferBean offer, ViewHolder holder) {
		// 原价
		if (!TextUtils.isEmpty(offer.getPrice())) {
			// Prefixes ￥ to the MoneyUtils.formatMoney output and strikes through the whole string
			// to mark it as the original price.
			holder.m_OldPriceTxt.setVisibility(View.VISIBLE);
			String originalPrice = "￥" + MoneyUtils.formatMoney(offer.getPrice());
			SpannableString spannableString = new SpannableString(originalPrice);
			// 设置中划线（删除线）
			StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
			spannableString.setSpan(strikethroughSpan, 0, originalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.m_OldPriceTxt.setText(spannableString);
		} else {
			holder.m_OldPriceTxt.setVisibility(View.INVISIBLE);
		}
	}

	/************************************************
	 * Name : setData Description : 设置数据列表 Parameters: list : 列表 Return: void
	 ***********************************************/
	public void setData(List<SpecialOfferBean> list) {
		// Keeps the caller's list itself rather than a copy, so later changes to it reach the rows
		// after the next notifyDataSetChanged.
		m_Shops = list;
		notifyDataSetChanged();
	}

	/**
	 * 给后面两个金额添加不同样式。增加代码复用性。
	 * 
	 * @param price 之前先处理好的金额字符串。
	 * @param textView 赋值的TextView
	 */
	public void setPrice(String price, TextView textView) {
		// The two spans below split the text at the first '.'; e.g. if formatMoney gives "12.50",
		// ￥12 gets text_style_c and .50 gets text_style_d. Without a '.', indexOf returns -1 and
		// setSpan throws.
		price = "￥" + MoneyUtils.formatMoney(price);
		SpannableString spannableString = new SpannableString(price);
		spannableString.setSpan(new TextAppearanceSpan(m_Context, R.style.text_style_c), 0, price.indexOf('.'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new TextAppearanceSpan(m_Context, R.style.text_style_d), price.indexOf('.'), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString, TextView.BufferType.SPANNABLE);
	}

}
