/*
 * List adapter for commodity rows showing a thumbnail, a name, the selling price and a
 * struck-through original price. getView reuses rows through a tag-held view holder and loads the
 * thumbnail through the shared ImageLoader. bindPrice fills in the original price, and only runs
 * when the price row is shown. When wzprice is "-1" or price is "-2", both price texts are hidden.
 */
package com.valvitec.consumer.commodity.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.adapter.BaseListAdapter;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;

import java.util.List;

/**
 * 商品列表适配器
 */
public class CommodityDetailAdapter extends BaseListAdapter<CommodityDetailBean> {

	public CommodityDetailAdapter(Context context, List<CommodityDetailBean> items) {
		super(context, items);
		// Sets the inherited items field to the list given.
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommodityDetailViewHolder holder;
		// A fresh row is inflated only when there is no recycled view; otherwise the holder stored
		// in its tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_payment_commodity, parent, false);
			holder = new CommodityDetailViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.text_commodity_name);
			holder.thumbImage = (ImageView) convertView.findViewById(R.id.image_commodity_thumbnail);
			holder.originalPriceText = (TextView) convertView.findViewById(R.id.text_origin_price);
			holder.priceText = (TextView) convertView.findViewById(R.id.text_price);
			convertView.setTag(holder);
		} else {
			holder = (CommodityDetailViewHolder) convertView.getTag();
		}

		CommodityDetailBean productInfo = items.get(position);
		// An empty or null URL shows the default square picture directly. Otherwise that same
		// picture is the placeholder while the image loads.
		if (TextUtils.isEmpty(items.get(position).getUrl())) {
			holder.thumbImage.setImageResource(R.drawable.ic_default_square);
		} else {	
			ImageLoader.getInstance().displayImage(items.get(position).getUrl(), holder.thumbImage,ImageLoaderConfig.buildSquareOptions(R.drawable.ic_default_square));
		}
		holder.nameText.setText(items.get(position).getName());
		// 判断商品价格是否为浮动价格
		if ("-1".equals(items.get(position).getWzprice()) || "-2".equals(items.get(position).getPrice())) {
			// INVISIBLE keeps the space of both price lines, so the row height stays the same.
			holder.priceText.setVisibility(View.INVISIBLE);
			holder.originalPriceText.setVisibility(View.INVISIBLE);
		} else {
			holder.priceText.setVisibility(View.VISIBLE);
			// The selling price uses MoneyUtils.formatNumber, while the original price in
			// bindPrice uses formatMoney.
			holder.priceText.setText("\uffe5" + MoneyUtils.formatNumber(items.get(position).getWzprice()));
			// 显示带删除线的原价
			bindPrice(productInfo, holder);
		}
		return convertView;
	}

	/**
	 * When price is empty it hides the original-price text, so a recycled row shows no stale
	 * value. Otherwise the strikethrough spans the whole text, from index 0 to its length, symbol
	 * included.
	 */
	private void bindPrice(CommodityDetailBean productInfo, CommodityDetailViewHolder holder) {
		if (!TextUtils.isEmpty(productInfo.getPrice())) {
			holder.originalPriceText.setVisibility(View.VISIBLE);
			String originalPrice = "\uffe5" + MoneyUtils.formatMoney(productInfo.getPrice());
			Spannable spannable = new SpannableString(originalPrice);
			spannable.setSpan(new StrikethroughSpan(), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.originalPriceText.setText(spannable);
		} else {
			holder.originalPriceText.setVisibility(View.INVISIBLE);
		}

	}

}
