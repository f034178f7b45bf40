/*
 * Shows second-level specification values as text chips and highlights the chip whose text equals
 * the selected product's spec2. When selection is enabled, a second pass lets selectedIndex decide
 * every chip's colors instead. Duplicate values all light up when they match spec2. setData only
 * stores its arguments; the list redraws on setSelection or on another notifyDataSetChanged.
 */
package com.valvitec.berserk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.berserk.bean.SpecificationsProductBean;
import com.valvitec.consumer.R;

public class SecondSpecificationsAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    /**
     * The empty initial array makes getCount return 0 before setData runs; passing a null array to
     * setData makes getCount throw.
     */
    private String[] specs = new String[0];

    /**
     * The chip picked by the user; it is read only while selectionEnabled is true.
     */
    private int selectedIndex = 0;

    private boolean selectionEnabled;

    private SpecificationsProductBean selectedProduct;// 当前选中的规格商品，用于高亮对应选项

    private Context context;

    public SecondSpecificationsAdapter(Context context)
    {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Notifies the view so the new index and flag take effect. For example, index 2 with selection
     * on lights chip 2 and dims the chip that matches spec2.
     */
    public void setSelection(int selectedIndex, boolean selectionEnabled)
    {
        this.selectedIndex = selectedIndex;
        this.selectionEnabled = selectionEnabled;
        notifyDataSetChanged();
    }

    public void setData(String[] datas, SpecificationsProductBean selectedProduct)
    {
        this.specs = datas;
        this.selectedProduct = selectedProduct;
    }

    @Override
    public int getCount()
    {
        return specs.length;
    }

    @Override
    public Object getItem(int position)
    {
        return specs[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SecondSpecificationsViewHolder viewHolder;

        if (convertView == null)
        {
            viewHolder = new SecondSpecificationsViewHolder(this);
            convertView = inflater.inflate(R.layout.item_select_view, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_tv);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (SecondSpecificationsViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(specs[position]);

        // 与已选商品第二规格相同的选项高亮显示
        if (selectedProduct != null && specs[position].equals(selectedProduct.getSpec2()))
        {
            viewHolder.textView.setBackgroundResource(R.drawable.fp_type_pratch_on);
            viewHolder.textView.setTextColor(Color.WHITE);
        }
        else
        {
            viewHolder.textView.setBackgroundResource(R.drawable.fp_type_pratch);
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.gray_main));
        }

        // This pass resets the colors of every chip, so the spec2 highlight above only survives
        // when selection is off.
        if (selectionEnabled)
        {
            if (selectedIndex == position)
            {
                viewHolder.textView.setTextColor(Color.WHITE);
                viewHolder.textView.setBackgroundResource(R.drawable.fp_type_pratch_on);
            }
            else
            {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.gray_main));
                viewHolder.textView.setBackgroundResource(R.drawable.fp_type_pratch);
            }
        }
        return convertView;
    }

}
