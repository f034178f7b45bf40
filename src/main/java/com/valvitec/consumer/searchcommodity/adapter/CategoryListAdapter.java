/*
 * Lists categories as centered names in a single column and marks one position as selected. The
 * selected row is drawn in the attention color with its mark icon shown; the others are black with
 * the mark hidden. The selection is a plain index that callers set. Rows are recycled through a
 * CategoryViewHolder kept in each view's tag.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.bean.CategoryBean;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {

    private List<CategoryBean> categories;
    private Context context;
    /**
     * Position drawn as selected. It defaults to the first row, and an index outside the list
     * highlights nothing.
     */
    private int selectedIndex = 0;

    public CategoryListAdapter(List<CategoryBean> categories, Context context) {
        super();
        this.categories = categories;
        this.context = context;
    }

    /**
     * Only stores the index; the highlight moves once the list is redrawn, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedIndex(int idx) {
        this.selectedIndex = idx;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_list_sub_item, parent, false);
            holder = new CategoryViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.category_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.selected_mark);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        CategoryBean category = categories.get(position);
        holder.nameView.setText(category.getCategory_name());

        // Both branches set color and visibility, since a recycled view may still carry the
        // selected look from another position.
        if (selectedIndex == position) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.attention_bg_color));
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            // INVISIBLE rather than GONE keeps the mark's space, so names stay in place when the
            // selection moves.
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        holder.nameView.setGravity(Gravity.CENTER);
        return convertView;
    }
}
