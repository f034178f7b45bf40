/*
 * Renders one of CategoryPicker's lists, either the single item list or one of the two category
 * levels, choosing how to label and color each row from the class of its item. Strings are shown
 * as they are and config entries by type_name. First-level categories also get a highlight
 * background and text color when their position equals the picker's primaryIndex, and second-level
 * ones get a highlight text color at secondaryIndex. Rows are recycled through a PickerViewHolder
 * kept in the view's tag.
 */
package com.valvitec.consumer.recruit.ui.callback;

import com.valvitec.consumer.R;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.recruit.bean.JobCategoriesBean;
import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;
import com.valvitec.consumer.recruit.bean.ShopinfoConfigBean;

import java.util.List;

/**
 * 职位适配器类
 */
class PickerAdapter extends BaseAdapter
{

    /**
     * This is the caller's own list and not a copy; the picker edits it and then calls
     * notifyDataSetChanged.
     */
    private List<Object> items;
    final CategoryPicker picker;

    public PickerAdapter(CategoryPicker categorypicker, List list)
    {
        picker = categorypicker;
        items = list;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    /**
     * Maps the item's class to a number from 1 to 4, which getView switches on; any other class
     * gets BaseAdapter's default type.
     */
    public int getItemViewType(int i)
    {
        Object obj = items.get(i);
        if (obj instanceof String)
            i = 1;
        else
        if (obj instanceof ShopinfoConfigBean)
            i = 2;
        else
        if (obj instanceof JobCategoriesBean)
            i = 3;
        else
        if (obj instanceof JobHotCategoriesBean)
            i = 4;
        else
            i = super.getItemViewType(i);
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        PickerViewHolder pickerviewholder;
        // A row is inflated only when no recycled view is given, and its label is then cached in
        // the tag.
        if (view == null)
        {
            view = View.inflate(picker.context, R.layout.yh_recruit_job_select_adp, null);
            pickerviewholder = new PickerViewHolder(this);
            pickerviewholder.label = (TextView)view.findViewById(R.id.picker_label);
            view.setTag(pickerviewholder);
        } else
        {
            pickerviewholder = (PickerViewHolder)view.getTag();
        }
        // Within one list the colors are set again on every bind, so a recycled row never keeps
        // the highlight of the position it showed before.
        switch (getItemViewType(i))
        {
        case 1:
        {
            String s = (String)items.get(i);
            pickerviewholder.label.setText(s);
            break;
        }

        case 2:
        {
            ShopinfoConfigBean shopinfoconfigbean = (ShopinfoConfigBean)items.get(i);
            pickerviewholder.label.setText(shopinfoconfigbean.type_name);
            break;
        }

        case 3:
        {
            JobCategoriesBean jobcategoriesbean = (JobCategoriesBean)items.get(i);
            pickerviewholder.label.setText(jobcategoriesbean.getName());
            TextView textview = pickerviewholder.label;
            int j;
            // Example: with primaryIndex 2, row 2 gets background #ffffff and text #e4393c, and
            // every other row gets #eeeeee and #343839.
            if (picker.primaryIndex == i)
                j = Color.parseColor("#ffffff");
            else
                j = Color.parseColor("#eeeeee");
            textview.setBackgroundColor(j);
            textview = pickerviewholder.label;
            if (picker.primaryIndex == i)
                j = Color.parseColor("#e4393c");
            else
                j = Color.parseColor("#343839");
            textview.setTextColor(j);
            break;
        }

        case 4:
        {
            JobHotCategoriesBean jobhotcategoriesbean = (JobHotCategoriesBean)items.get(i);
            pickerviewholder.label.setText(jobhotcategoriesbean.getName());
            TextView textview1 = pickerviewholder.label;
            int j;
            // Only the text color marks the picked second-level row; its background stays as
            // inflated.
            if (picker.secondaryIndex == i)
                j = Color.parseColor("#e4393c");
            else
                j = Color.parseColor("#343839");
            textview1.setTextColor(j);
            break;
        }

        default:
            break;
        }
        return view;
    }
}
