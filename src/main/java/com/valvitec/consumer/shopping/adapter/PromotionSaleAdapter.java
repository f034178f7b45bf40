/*
 * Feeds a short promotion list from SpecialOfferBean items, showing at most the first three offers
 * with a square image, title, struck-through original price, bargain price and distance. The image
 * side is a third of the screen width, measured in the constructor and applied when a row is
 * inflated. Prices pass through MoneyUtils.formatMoney with a "￥" prefix and distances through
 * GeoUtils.formatDistance. Empty fields blank the matching view so recycled rows show no stale
 * text. setBeanList swaps the data and redraws, while setPrice separately styles a price on any
 * given TextView.
 */
package com.valvitec.consumer.shopping.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.shopping.bean.SpecialOfferBean;

import java.util.List;

public class PromotionSaleAdapter extends BaseAdapter {
    private List<SpecialOfferBean> beanList;
    public LayoutInflater inflater;
    private Context m_Context;
    private int width;

    public PromotionSaleAdapter(FragmentActivity context) {
        m_Context = context;
        inflater = LayoutInflater.from(m_Context);
        // Full screen width from SystemUtils; getView divides it by three for the image side.
        width = SystemUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        // at most three items are shown
        int count = 0;
        if (beanList != null) {
            // Example: a list of 5 gives 3, a list of 2 gives 2 and null gives 0, so positions
            // above 2 are never requested even when more offers exist.
            count = beanList.size() < 3 ? beanList.size() : 3;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the full list, so positions 0 to 2 map to the first three offers.
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shopping_promotionsale_list_item, parent, false);
            holder.m_ProductImg = (ImageView) convertView.findViewById(R.id.item_product_iv);
            holder.m_ProductName = (TextView) convertView.findViewById(R.id.item_product_name_h2_textView);
            holder.m_ProductNewPrice = (TextView) convertView.findViewById(R.id.item_product_newprice_textView);
            holder.m_ProductOldPrice = (TextView) convertView.findViewById(R.id.item_product_oldprice_txtview);
            holder.m_DetanceTxt = (TextView) convertView.findViewById(R.id.promotionsale_distance_txtview);
            // Square side in pixels with integer division, e.g. width 1080 gives 360 by 360; set
            // only on inflation because recycled rows keep it.
            RelativeLayout.LayoutParams paraItem = new RelativeLayout.LayoutParams(width / 3, width / 3);
            holder.m_ProductImg.setLayoutParams(paraItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SpecialOfferBean bean = beanList.get(position);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getCoupon_imgurl())) {
                ImageLoader.getInstance().displayImage(bean.getCoupon_imgurl(), holder.m_ProductImg,
                        ImageLoaderConfig.buildSquareOptions(R.drawable.default_img));
            } else {
                holder.m_ProductImg.setImageResource(R.drawable.default_img);
            }
            if (!TextUtils.isEmpty(bean.getCoupon_title())) {
                holder.m_ProductName.setText(bean.getCoupon_title());
            } else {
                holder.m_ProductName.setText("");
            }
            if (!TextUtils.isEmpty(bean.getPrice())) {
                String s = "￥" + MoneyUtils.formatMoney(bean.getPrice());
                SpannableString ss = new SpannableString(s);
                // The strikethrough covers the whole string, currency sign included, marking it as
                // the original price.
                ss.setSpan(new StrikethroughSpan(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.m_ProductOldPrice.setText(ss);
            } else {
                holder.m_ProductOldPrice.setText("");
            }
            if (!TextUtils.isEmpty(bean.getBargainprice())) {
                holder.m_ProductNewPrice.setText("￥" + MoneyUtils.formatMoney(bean.getBargainprice()));
            } else {
                holder.m_ProductNewPrice.setText("");
            }
            if (!TextUtils.isEmpty(bean.getJuli())) {
                // Parsed as a double, so a decimal distance such as "1234.5" is accepted;
                // non-numeric text makes parseDouble throw NumberFormatException.
                double distance = Double.parseDouble(bean.getJuli());
                holder.m_DetanceTxt.setText(GeoUtils.formatDistance(distance));
            } else {
                // A missing distance shows "0km" instead of the recycled row's old value.
                holder.m_DetanceTxt.setText("0km");
            }
        }
        return convertView;
    }

    public void setBeanList(List<SpecialOfferBean> beanList) {
        // Held by reference; however long the list, only its first three entries are shown.
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    /**
     * Formats str as a price, then gives the part before the first '.' style0 and the rest style4;
     * if formatMoney returns "12.50", "￥12" gets style0 and ".50" gets style4. The formatted text
     * must contain a '.', since indexOf returning -1 makes setSpan throw.
     */
    public void setPrice(String str, TextView textView) {
        String s = "￥" + MoneyUtils.formatMoney(str);
        Spannable sp = new SpannableString(s);
        sp.setSpan(new TextAppearanceSpan(m_Context, R.style.style0), 0, s.indexOf('.'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new TextAppearanceSpan(m_Context, R.style.style4), s.indexOf('.'), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE keeps the text as a Spannable inside the TextView so its spans stay
        // attached.
        textView.setText(sp, TextView.BufferType.SPANNABLE);
    }

    //优化Listview
    public class ViewHolder {
        public ImageView m_ProductImg;// 产品图
        public TextView m_ProductName;// 产品名
        public TextView m_ProductNewPrice;// 现价
        public TextView m_ProductOldPrice;// 原价
        public TextView m_DetanceTxt;//距离
    }
}
