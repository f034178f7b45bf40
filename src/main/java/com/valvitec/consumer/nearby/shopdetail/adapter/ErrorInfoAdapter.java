/*
 * Shows a fixed list of error descriptions and marks the checked ones with an icon. The list is
 * given to the constructor and has no setter. getView reuses rows through an ErrorInfoViewHolder
 * in the view tag and sets both the text and the icon's visibility on every bind.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.shopdetail.bean.ErrorInfo;

import java.util.List;

public class ErrorInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ErrorInfo>errorInfos;

    /**
     * The list is kept as passed, not copied. getCount reads its size directly, so it must not be
     * null.
     */
    public ErrorInfoAdapter(Context context,List<ErrorInfo>errorInfos){
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.errorInfos=errorInfos;

    }


    @Override
    public int getCount() {
        return errorInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return errorInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ErrorInfoViewHolder holder = null;
        if (view == null) {
            holder = new ErrorInfoViewHolder(this);
            // Inflating with a null root means layout attributes on the item's root element are
            // not applied relative to the list.
            view = inflater.inflate(R.layout.item_error_info, null);
            holder.text = (TextView)view .findViewById(R.id.tv_store_info_error);
            holder.checkIcon = (ImageView) view.findViewById(R.id.iv_error_check);
            view.setTag(holder);
        } else {
            holder = (ErrorInfoViewHolder) view.getTag();
        }

        holder.text.setText(errorInfos.get(i).getError());
        // Both branches set visibility, so a recycled row never keeps the check mark of an item
        // shown before.
        if(errorInfos.get(i).getIsCheck()){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            holder.checkIcon.setVisibility(View.GONE);
        }
        return view;
    }
}
