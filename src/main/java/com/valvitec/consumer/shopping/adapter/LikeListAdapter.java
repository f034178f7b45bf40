/*
 * Binds product rows showing an image, name, price and the shop's distance from a list of
 * LikeListBean items handed in through setData. The distance string is shown in metres below 1000
 * and otherwise in kilometres with two decimals. Rows are recycled through a ViewHolder stored in
 * each view's tag, and a null list counts as empty.
 */
package com.valvitec.consumer.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.shopping.bean.LikeListBean;

import java.util.List;

public class LikeListAdapter extends BaseAdapter {
    /**
     * Held by reference from setData; null until then.
     */
    private List<LikeListBean> m_LikeList;
    public LayoutInflater inflater;
    private Context m_Context;
    private int width;

    public LikeListAdapter(Context context) {
        m_Context = context;
        inflater = LayoutInflater.from(m_Context);
        // The cast requires an Activity context; 30 is subtracted as raw pixels, with no dp
        // conversion.
        width = SystemUtils.getScreenWidth((Activity) context) - 30;
    }

    @Override
    public int getCount() {
        return m_LikeList == null ? 0 : m_LikeList.size();
    }

    @Override
    public Object getItem(int position) {
        return m_LikeList.get(position);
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
            convertView = inflater.inflate(R.layout.shopping_like_list_item, parent, false);
            holder.m_ProductImg = (ImageView) convertView.findViewById(R.id.shopping_like_product_imageView);
            holder.m_ProductTitle = (TextView) convertView.findViewById(R.id.shopping_like_product_h2_textView);
            holder.m_ProductNewPrice = (TextView) convertView.findViewById(R.id.shopping_like_product_saleprice_textView);
            holder.m_ShopDestance = (TextView) convertView.findViewById(R.id.shopping_like_product_distance_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LikeListBean bean = m_LikeList.get(position);
        if (bean != null) {
            // A missing distance shows "0km" rather than leaving the recycled row's old text.
            if (!TextUtils.isEmpty(bean.getJuli())) {
                String distance_s = bean.getJuli();
                // The same string is parsed as an int for the metre test and as a double for the
                // kilometre value, so it must be an integer literal such as "850"; text with a
                // decimal point makes parseInt throw NumberFormatException.
                int distancei = Integer.parseInt(distance_s);
                double distanced = Double.parseDouble(distance_s);
                // Example: "850" shows "850m", while "2500" becomes 2.5 and shows "2.50km".
                if (distancei < 1000) {
                    String decimal = String.valueOf(distancei);
                    holder.m_ShopDestance.setText(decimal + "m");
                } else {
                    String jul_str = Double.toString(distanced / 1000);
                    double julkm = Double.parseDouble(jul_str);
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma on some devices.
                    String decimal = String.format("%.2f", julkm);
                    holder.m_ShopDestance.setText(decimal + "km");
                }
            } else {
                holder.m_ShopDestance.setText("0km");
            }
            if (!TextUtils.isEmpty(bean.getUrl())) {
                ImageLoader.getInstance().displayImage(bean.getUrl(), holder.m_ProductImg, ImageLoaderConfig.buildSquareOptions(R.drawable.default_img));
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_img, holder.m_ProductImg, ImageLoaderConfig.buildSquareOptions(R.drawable.default_img));
            }
            holder.m_ProductTitle.setText(bean.getName());
            // The price is prefixed with "￥" and formatted by MoneyUtils.formatMoney.
            holder.m_ProductNewPrice.setText("￥" + MoneyUtils.formatMoney(bean.getWzprice()));
        }
        return convertView;
    }

    public void setData(List<LikeListBean> m_LikeList) {
        // notifyDataSetChanged makes the list view ask again for the count and every visible row.
        this.m_LikeList = m_LikeList;
        notifyDataSetChanged();
    }

    //优化Listview
    public class ViewHolder {
        public ImageView m_ProductImg;// 产品图
        public TextView m_ProductTitle;// 产品标题
        public TextView m_ProductNewPrice;// 现价
        public TextView m_ProductOldPrice;// 原价
        public TextView m_ShopDestance;//商户距离
    }

}
