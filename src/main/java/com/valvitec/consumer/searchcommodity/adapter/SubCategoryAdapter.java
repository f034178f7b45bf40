/*
 * Binds a category's subcategories to grid cells that each show a name and an icon, inside
 * CategoryExpandableAdapter's child grid. Cells are recycled through a SubCategoryViewHolder kept
 * in each view's tag.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.searchcommodity.bean.CategoryBean;

import java.util.List;

public class SubCategoryAdapter extends BaseAdapter {

    /**
     * May be null, which shows an empty grid.
     */
    private List<CategoryBean.SubListBean> items;
    private Context context;
    private int itemWidth;

    public SubCategoryAdapter(List<CategoryBean.SubListBean> items,
                              Context context) {
        super();
        this.items = items;
        this.context = context;

        // The context must be a MainActivity for the width lookup. The width is scaled by 3/4.2,
        // reduced by the activity margin and split in three. On a 1080-pixel screen, 1080*3/4.2
        // gives 771; a 30-pixel margin would leave 741, or 247 per cell.
        itemWidth = SystemUtils.getScreenWidth((MainActivity) context);
        itemWidth = (int) (itemWidth * 3 / 4.2);
        itemWidth = (int) (itemWidth - context.getResources().getDimension(R.dimen.activity_margin));
        itemWidth = itemWidth / 3;

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SubCategoryViewHolder holder;
        View v;
        if (view == null) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.category_sub_item, parent, false);
            holder = new SubCategoryViewHolder(this);
            holder.iconView = (ImageView) v.findViewById(R.id.icon);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.priceLayout = (LinearLayout) v.findViewById(R.id.price_layout);
            v.setTag(holder);
        } else {
            v = view;
            holder = (SubCategoryViewHolder) v.getTag();
        }
        CategoryBean.SubListBean item = items.get(position);
        holder.nameView.setText(item.getCategory_name());
        if (!TextUtils.isEmpty(item.getFace_img())) {
            ImageLoader.getInstance().displayImage(item.getFace_img(), holder.iconView,
                    ImageLoaderConfig.buildSquareOptions(R.drawable.default_bg));

        } else {
            // Without an image, any load still pending for this recycled view is cancelled and its
            // drawable cleared, so another item's picture does not cover the default background.
            ImageLoader.getInstance().cancelDisplayTask(holder.iconView);
            holder.iconView.setImageDrawable(null);
            holder.iconView.setBackgroundResource(R.drawable.default_bg);
        }

        return v;
    }

}
