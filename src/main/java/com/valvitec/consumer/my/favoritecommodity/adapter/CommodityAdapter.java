/*
 * Shows CommodityBean entries as rows with an image, a name and two prices. setItems swaps the
 * backing list and asks the list view to redraw. getView then inflates a new row or reuses a
 * recycled one, keeps its four child views in a ViewHolder stored as the row's tag, and fills them
 * from the bean at that position. A text view whose value is null or empty is set INVISIBLE rather
 * than GONE, so it keeps its space and every row keeps the same shape.
 */
package com.valvitec.consumer.my.favoritecommodity.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.favoritecommodity.bean.CommodityBean;

import java.util.List;

/**
 * 我喜欢的东西适配器
 */
public class CommodityAdapter extends BaseAdapter{

	private Context context;
	private List<CommodityBean> items;
	/**
	 * Reassigned at the start of every getView call to the holder of the row being bound, so
	 * nothing in it lasts beyond one call.
	 */
	ViewHolder holder = null;
	
	public CommodityAdapter(Context context){
		this.context = context;
	}

	/**
	 * 绑定原价
	 * @param bean
	 * @param holder
	 */
    private void bindPrice(CommodityBean bean,ViewHolder holder) {
        // price
        if (!TextUtils.isEmpty(bean.getPrice())) {
            holder.priceView.setVisibility(View.VISIBLE);
            String price = bean.getPrice();
            // The strikethrough runs from index 0 to the string's length, so the currency symbol
            // is struck through together with the amount that formatTwoDecimals returns.
            String string = context.getResources().getString(R.string.shop_money_symbol)
                    + MoneyUtils.formatTwoDecimals(price);
            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(new StrikethroughSpan(), 0, string.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(spannableString);
        } else {
            holder.priceView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 绑定微众价
     * @param wzPrice
     * @param textView
     */
    private void bindWzPrice(String wzPrice, TextView textView) {
        String mSymbol = context.getResources().getString(
                R.string.shop_money_symbol);
       
        // The Text_Round_Money appearance covers index 0 up to the first '.', so the formatted
        // text must contain one. For a result of the symbol plus 12.50, the symbol and 12 take
        // that style, while .50 keeps the view's own style.
        String price = mSymbol+MoneyUtils.formatMoney(wzPrice);
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new TextAppearanceSpan(context,
                R.style.Text_Round_Money), 0, price.indexOf('.'),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
	/**
	 * Stores the given list itself, not a copy, and calls notifyDataSetChanged so the list view
	 * reads getCount and getView again. Passing null leaves zero rows.
	 */
	public void setItems(List<CommodityBean> list){
		this.items = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move whenever setItems supplies a different list.
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// Inflation and the four findViewById lookups happen only for a new row; a recycled row
		// gets its holder back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = View.inflate(context, R.layout.collection_favorite_commodityitem,null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_collection_favorite_commodityitem_photo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_collection_favorite_commodityitem_name);
			holder.wzPriceView = (TextView) convertView.findViewById(R.id.tv_collection_favorite_commodityitem_wzprice);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_collection_favorite_commodityitem_price);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CommodityBean bean = items.get(position);

        String url = bean.getUrl();

        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        if (url.startsWith("http://")) {
            ImageLoader.getInstance().displayImage(url, holder.imageView,
                    ImageLoaderConfig.buildSquareOptions(R.drawable.shop_preload_home_type));
        } else {
            holder.imageView
                    .setImageResource(R.drawable.shop_preload_home_type);
        }
		if (!TextUtils.isEmpty(bean.getName())) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(bean.getName());
        }else{
        	holder.nameView.setVisibility(View.INVISIBLE);
        }
		if (!TextUtils.isEmpty(bean.getWzprice())) {
            holder.wzPriceView.setVisibility(View.VISIBLE);
            bindWzPrice(bean.getWzprice(), holder.wzPriceView);
        }else{
        	holder.wzPriceView.setVisibility(View.INVISIBLE);
        }
		if (!TextUtils.isEmpty(bean.getPrice())) {
            holder.priceView.setVisibility(View.VISIBLE);
            bindPrice(bean, holder);
        } else {
            holder.priceView.setVisibility(View.INVISIBLE);
        }
		
		return convertView;
	}

}
