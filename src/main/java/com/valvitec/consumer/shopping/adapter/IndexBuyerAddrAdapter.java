/*
 * Shows the buyer's saved delivery addresses as rows of name, phone and full address, plus an icon
 * marking entries that lack coordinates. The list is supplied once in the constructor and read on
 * every call, with rows recycled through a ViewHolder in the view tag.
 */
package com.valvitec.consumer.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;

import java.util.List;

public class IndexBuyerAddrAdapter extends BaseAdapter {

    /**
     * Must be non-null, since getCount calls size on it directly.
     */
    private List<BuyerInfoBean> list;
    private Context context;

    public IndexBuyerAddrAdapter(List<BuyerInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with no parent, so layout_ attributes on the item's root view are not
            // applied.
            view = View.inflate(context, R.layout.index_buyeraddr_item, null);
            holder = new ViewHolder();
            holder.m_AddrTxt = (TextView) view
                    .findViewById(R.id.index_buyer_addr_area_textView);
            holder.m_PhoneTxt = (TextView) view
                    .findViewById(R.id.index_buyer_addr_phone_textView);
            holder.m_NameTxt = (TextView) view
                    .findViewById(R.id.index_buyer_addr_name_textView);
            holder.m_BeperfectIv = (ImageView) view
                    .findViewById(R.id.index_buyer_addr_beperfect_imageView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BuyerInfoBean bean = list.get(position);
        holder.m_NameTxt.setText(bean.getName());
        // Parts are joined with no separator in province, city, county, address, room order; a
        // null part appears as the text "null".
        holder.m_AddrTxt.setText(bean.getProvince() + bean.getCity()
                + bean.getCounty() + bean.getAddress() + bean.getRoom_num());
        holder.m_PhoneTxt.setText(bean.getMobile());
        // The icon shows when either coordinate is null or empty, e.g. lat "31.2" with an empty
        // lon shows it, and it is hidden again when both are present so recycled rows stay
        // correct.
        if (TextUtils.isEmpty(bean.getLat()) || TextUtils.isEmpty(bean.getLon())) {
            holder.m_BeperfectIv.setVisibility(View.VISIBLE);
        } else {
            holder.m_BeperfectIv.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        TextView m_NameTxt;
        TextView m_PhoneTxt;
        TextView m_AddrTxt;
        ImageView m_BeperfectIv;
    }

}
