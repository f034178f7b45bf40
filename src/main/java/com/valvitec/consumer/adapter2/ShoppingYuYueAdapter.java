/*
 * Renders a run of days as a month label above a day label, reading the items from the datas list
 * held by CustomBaseAdapter. The first item is always labelled as today, and the month is shown
 * only on that item and on each first day of a month.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.DayBean;

import java.util.List;

public class ShoppingYuYueAdapter extends CustomBaseAdapter<DayBean> {

    public ShoppingYuYueAdapter(Context context, List<DayBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView ,ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoppingyuyue_item, null);
            vh = new ViewHolder();
            vh.mouth  = (TextView) convertView.findViewById(R.id.tv_month);
            vh.day  = (TextView) convertView.findViewById(R.id.tv_day);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        // Months are labelled where they begin, e.g. days 30, 31, 1 show the month only on "1".
        // This is a string comparison, so "01" would not match.
        if(position == 0 || datas.get(position).getDay().equals("1")){
            vh.mouth.setText(datas.get(position).getMonth());
        }else{
            vh.mouth.setText("");
        }

        // The first item reads as today whatever its own day value is.
        if(position == 0){
            vh.day.setText("今天");
        }else{
            vh.day.setText(datas.get(position).getDay());
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView mouth ;
        TextView day ;
    }
}
