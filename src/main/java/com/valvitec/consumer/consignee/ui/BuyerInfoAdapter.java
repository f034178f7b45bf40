/*
 * List adapter that shows saved buyer addresses, one row per BuyerInfoBean, and caches each row's
 * child views in a BuyerViewHolder stored in the row's tag. setBuyers replaces the list and
 * triggers a redraw. getView fills in the name, the joined address and the phone, marks the user's
 * stored default entry with a check icon unless mode is 1, and flags entries that have no
 * coordinates. Each row's edit icon opens AddNewBuyerInfoActivity for that row's buyer through
 * EditBuyerClickListener.
 */
package com.valvitec.consumer.consignee.ui;

import android.app.Activity;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;

import java.util.List;

public class BuyerInfoAdapter extends BaseAdapter {

    // 集合
    private List<BuyerInfoBean> buyers;

    private LayoutInflater inflater;
    /**
     * Package-visible so that EditBuyerClickListener can start activities from it.
     */
    Activity activity;
    /**
     * A value of 1 hides the check icon on every row; any other value shows it on the default
     * entry.
     */
    private int mode;

    public BuyerInfoAdapter(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it appear only after another
     * notifyDataSetChanged.
     */
    public void setBuyers(List<BuyerInfoBean> buyers) {
        this.buyers = buyers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setBuyers is called.
        if (buyers != null) {
            return buyers.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return buyers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuyerViewHolder holder;
        // A new row is inflated and its views are looked up only once; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            holder = new BuyerViewHolder();
            convertView = inflater.inflate(R.layout.list_item_buyerinfo, parent, false);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.edit);
            holder.nameText = (TextView) convertView.findViewById(R.id.buyer_info_name_text);
            holder.addressText = (TextView) convertView.findViewById(R.id.buyer_info_address_text);
            holder.phoneText = (TextView) convertView.findViewById(R.id.buyer_info_phone_text);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check);
            holder.locationIcon = (ImageView) convertView.findViewById(R.id.location_check);
            convertView.setTag(holder);
        } else {
            holder = (BuyerViewHolder) convertView.getTag();
        }

        BuyerInfoBean currentBuyer = buyers.get(position);
        holder.nameText.setText(currentBuyer.getName());
        // The address parts are joined with no separator, from province down to room number.
        String addrStr =
                currentBuyer.getProvince() + currentBuyer.getCity() + currentBuyer.getCounty()
                        + currentBuyer.getAddress() + currentBuyer.getRoom_num();
        holder.addressText.setText(addrStr);
        holder.phoneText.setText(currentBuyer.getMobile());
        // 设置默认地址的icon为选择状态
        if (mode == 1) {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        } else {
            String buyerId = null;
            // The default id comes from the buyer that BuyerInfoManager stores for the current
            // user; if none is stored, no row gets the check.
            if(BuyerInfoManager.getInstance().getBuyerInfo(BuyerInfoManager.getInstance().getUserId()) != null){
                buyerId = BuyerInfoManager.getInstance().getBuyerInfo(BuyerInfoManager.getInstance().getUserId()).getId();
            }
            if (!TextUtils.isEmpty(buyerId)) {
                if (buyerId.equals(currentBuyer.getId())) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
        }

        // A row missing latitude or longitude shows the location icon and never the check, even
        // when it is the default.
        if (TextUtils.isEmpty(currentBuyer.getLat()) || TextUtils.isEmpty(currentBuyer.getLon())) {
            holder.locationIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.locationIcon.setVisibility(View.INVISIBLE);
        }
        holder.editIcon.setVisibility(View.VISIBLE);
        // 为item里面的修改按钮添加点击事件
        holder.editIcon.setOnClickListener(new EditBuyerClickListener(this, currentBuyer));
        return convertView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
