/*
 * Shows first-level specification values as text chips and highlights the chip whose text equals
 * the selected product's spec1. When selection is enabled, selectedIndex overrides every chip's
 * colors. The selected product can be passed either as a SpecificationsProductBean or as a
 * ProductsResult; a ProductsResult is copied field by field into a new bean, so both forms end up
 * stored the same way. setData does not notify, so the redraw comes from setSelection.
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
import com.valvitec.berserk.bean.response.ProductsResult;
import com.valvitec.consumer.R;

public class SpecificationsAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    /**
     * Starts out null, so setData has to run before the list asks for getCount, which reads the
     * array's length.
     */
    private String[] specs;

    private int selectedIndex = 0;

    private boolean selectionEnabled;

    private SpecificationsProductBean selectedProduct;// 当前选中的规格商品，用于高亮对应选项

    private Context context;

    public SpecificationsAdapter(Context context)
    {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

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

    /**
     * 疯抢详情页传入的是库存返回的规格商品，按同样字段转成SpecificationsProductBean。
     */
    public void setData(String[] datas, ProductsResult selectedProduct)
    {
        // A null ProductsResult leaves the bean null, which turns the spec1 highlight off;
        // otherwise only spec1, spec2, the project count and the stock count are carried over.
        SpecificationsProductBean bean = null;
        if (selectedProduct != null)
        {
            bean = new SpecificationsProductBean();
            bean.setSpec1(selectedProduct.getSpec1());
            bean.setSpec2(selectedProduct.getSpec2());
            bean.setProject_num(selectedProduct.getProject_num());
            bean.setStock_num(selectedProduct.getStock_num());
        }
        setData(datas, bean);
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
        SpecificationsViewHolder viewHolder;

        if (convertView == null)
        {
            viewHolder = new SpecificationsViewHolder(this);
            convertView = inflater.inflate(R.layout.item_select_view, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_tv);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (SpecificationsViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(specs[position]);
        // Matching uses exact string equality, so a product with a null spec1 highlights no chip.
        if (selectedProduct != null && specs[position].equals(selectedProduct.getSpec1()))
        {
            viewHolder.textView.setBackgroundResource(R.drawable.fp_type_pratch_on);
            viewHolder.textView.setTextColor(Color.WHITE);
        }
        else
        {
            viewHolder.textView.setBackgroundResource(R.drawable.fp_type_pratch);
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.gray_main));
        }
        // With selection on, only selectedIndex is lit; for example, index 0 lights the first chip
        // even when spec1 names a different one.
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
