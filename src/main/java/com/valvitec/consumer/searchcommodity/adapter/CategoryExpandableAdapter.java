/*
 * Feeds an ExpandableListView with top-level categories as groups, each showing its name. Each
 * group has one child, which holds a non-scrolling grid of that category's subcategories.
 * getChildView builds a SubCategoryAdapter for the grid. It also attaches a
 * CategoryItemClickListener bound to the current category, which opens the product search for a
 * tapped subcategory. View holders stored as view tags let recycled group and child views be
 * rebound without new lookups.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.searchcommodity.bean.CategoryBean;

import java.util.List;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Package-visible so CategoryItemClickListener can start activities from it.
     */
    Context context;
    /**
     * May be null, in which case the list shows no groups; getGroup and getChild assume it holds
     * the requested position.
     */
    private List<CategoryBean> categories;

    public CategoryExpandableAdapter(Context context,
                                     List<CategoryBean> categories) {
        super();
        this.context = context;
        this.categories = categories;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).getSublist()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        CategoryChildViewHolder holder;
        View cView;
        // A new view is inflated only when the list has none to recycle; otherwise the holder
        // saved in its tag is reused.
        if (convertView == null) {
            holder = new CategoryChildViewHolder(this);
            cView = View.inflate(context, R.layout.category_list_item, null);
            holder.gridView = (NoScrollGridView) cView.findViewById(R.id.grid);
            cView.setTag(holder);
        } else {
            holder = (CategoryChildViewHolder) convertView.getTag();
            cView = convertView;
        }
        final CategoryBean category = categories.get(groupPosition);
        final List<CategoryBean.SubListBean> sub = category.getSublist();
        // Because getChildrenCount reports one child per group, that single child is also the last
        // and shows the grid; the GONE branch hides the grid for any other child.
        if (isLastChild) {
            holder.gridView.setVisibility(View.VISIBLE);
            SubCategoryAdapter adapter = new SubCategoryAdapter(sub, context);
            holder.gridView.setAdapter(adapter);
        } else {
            holder.gridView.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled child view opens products for the
        // category it now shows, not the one it showed before.
        holder.gridView.setOnItemClickListener(new CategoryItemClickListener(this, sub, category));

        return cView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group: the whole subcategory list lives in that child's grid, not
        // in separate child rows.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        CategoryGroupViewHolder holder;
        View cView;
        if (convertView == null) {
            holder = new CategoryGroupViewHolder(this);
            cView = LayoutInflater.from(context).inflate(
                    R.layout.category_list_group, parent, false);
            holder.titleView = (TextView) cView.findViewById(R.id.title);
            cView.setTag(holder);
        } else {
            cView = convertView;
            holder = (CategoryGroupViewHolder) cView.getTag();
        }
        holder.titleView.setText(categories.get(groupPosition)
                .getCategory_name());
        return cView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay stable when the category list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable themselves; the grid's item listener handles taps instead.
        return false;
    }

}
