/*
 * List adapter for the free-exchange filter popup that shows either price levels or categories.
 * The type given at construction picks the list once: 0 means price levels, and any other value
 * makes getCount and getItem use categories. Each row is inflated once and then reused through a
 * FreeExchangeFilterViewHolder kept in the view's tag. The check icon shows only on the row whose
 * position equals the activity's selected index for that list, so moving the mark needs the
 * activity to change that index and then call notifyDataSetChanged.
 */
package com.valvitec.consumer.buysend.ui;

import com.valvitec.consumer.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.buysend.bean.FrEhgCategoryBean;
import com.valvitec.consumer.buysend.bean.FrEhgPriceBean;

import java.util.List;

class FreeExchangeFilterAdapter extends BaseAdapter {
    final FreeExchangeActivity activity;
    private List<FrEhgCategoryBean> categories;
    private List<FrEhgPriceBean> priceLevels;
    private int type;

    /**
     * Argument order matters: the first list is taken as the price levels and the second as the
     * categories, the reverse of the field order.
     */
    public FreeExchangeFilterAdapter(FreeExchangeActivity freeexchangeactivity, List list, List list1, int i)
    {
        activity = freeexchangeactivity;
        priceLevels = list;
        categories = list1;
        type = i;
    }

    @Override
    public int getCount()
    {
        return type != 0 ? categories.size() : priceLevels.size();
    }

    @Override
    public Object getItem(int i)
    {
        return type != 0 ? categories.get(i) : priceLevels.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        FreeExchangeFilterViewHolder freeexchangefilterviewholder;
        if(view == null)
        {
            view = LayoutInflater.from(activity).inflate(R.layout.yh_buysend_freeechange_pop_item, viewgroup, false);
            freeexchangefilterviewholder = new FreeExchangeFilterViewHolder(this);
            freeexchangefilterviewholder.nameView = (TextView)view.findViewById(R.id.free_exchange_filter_name_view);
            freeexchangefilterviewholder.iconView = (ImageView)view.findViewById(R.id.free_exchange_filter_icon_view);
            view.setTag(freeexchangefilterviewholder);
        } else
        {
            freeexchangefilterviewholder = (FreeExchangeFilterViewHolder)view.getTag();
        }
        // Only types 0 and 1 fill in the row. For any other type a reused view keeps the text and
        // icon it had before, even though getCount and getItem still serve categories.
        switch(type)
        {
        case 0:
            FrEhgPriceBean freehgpricebean = priceLevels.get(i);
            freeexchangefilterviewholder.nameView.setText(freehgpricebean.getLevel_name());
            // Example: if selectedPriceIndex is 2, only the third price row shows the icon. If it
            // is -1, no row shows it.
            if(activity.selectedPriceIndex == i)
                freeexchangefilterviewholder.iconView.setVisibility(View.VISIBLE);
            else
                freeexchangefilterviewholder.iconView.setVisibility(View.GONE);
            break;
        case 1:
            FrEhgCategoryBean freehgcategorybean = categories.get(i);
            freeexchangefilterviewholder.nameView.setText(freehgcategorybean.getCategory_name());
            if(activity.selectedCategoryIndex == i)
                freeexchangefilterviewholder.iconView.setVisibility(View.VISIBLE);
            else
                freeexchangefilterviewholder.iconView.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        return view;
    }
}
