/*
 * Adapts JobThreeCategoryActivity's categoryList for a list view, showing each category's name
 * left-aligned in a recycled row. It reads the activity's list on every call, so changes to that
 * list show up after notifyDataSetChanged is called.
 */
package com.valvitec.consumer.recruit.ui;

import android.view.Gravity;
import com.valvitec.consumer.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;


/**
 * 第三级分类适配器
 */
class ThreeCategoryAdapter extends BaseAdapter
{

    final JobThreeCategoryActivity activity;

    ThreeCategoryAdapter(JobThreeCategoryActivity activity2)
    {
        activity = activity2;
    }

    public int getCount()
    {
        return activity.categoryList.size();
    }

    public Object getItem(int i)
    {
        return activity.categoryList.get(i);
    }

    public long getItemId(int i)
    {
        // The position doubles as the id, so an id refers to a position and not to a particular
        // category.
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ThreeCategoryViewHolder threecategoryviewholder;
        // A row is inflated only when no recycled view is given; its label is cached in a holder
        // stored in the view's tag, so recycled rows skip findViewById.
        if (view == null)
        {
            threecategoryviewholder = new ThreeCategoryViewHolder(this);
            view = View.inflate(activity, R.layout.yh_recruit_job_adp, null);
            threecategoryviewholder.label = (TextView)view.findViewById(R.id.three_category_label);
            view.setTag(threecategoryviewholder);
        } else
        {
            threecategoryviewholder = (ThreeCategoryViewHolder)view.getTag();
        }
        // Gravity and text are set on every bind, so a recycled row always shows the category at
        // its new position.
        threecategoryviewholder.label.setGravity(Gravity.LEFT);
        threecategoryviewholder.label.setText(activity.categoryList.get(i).getName());
        return view;
    }
}
