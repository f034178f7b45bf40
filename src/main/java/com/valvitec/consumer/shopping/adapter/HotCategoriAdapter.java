/*
 * Backs a grid of category icons, each cell showing an image loaded with rounded display options
 * and a title from a ShoppingIconsBean. Data arrives through setData, which copies the given items
 * into the adapter's own list and triggers a redraw. Cells are recycled through a ViewHolder kept
 * in each view's tag, and each cell is fully rebound on every call.
 */
package com.valvitec.consumer.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.FadeInDisplayListener;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.shopping.bean.ShoppingIconsBean;

import java.util.ArrayList;
import java.util.List;

public class HotCategoriAdapter extends BaseAdapter {
    private LayoutInflater m_ListContainer;
    /**
     * Starts empty and is never replaced, only cleared and refilled, so getCount is zero before
     * the first setData.
     */
    private List<ShoppingIconsBean> datalist = new ArrayList<ShoppingIconsBean>();
    private ImageLoadingListener animateFirstListener = new FadeInDisplayListener();

    public HotCategoriAdapter(Context context) {
        m_ListContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return datalist == null ? 0 : datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = m_ListContainer.inflate(R.layout.categori_gridview_item, parent, false);
            holder.m_CategoriImg = (ImageView) convertView.findViewById(R.id.categori_gridview_imageView);
            holder.m_CategoriName = (TextView) convertView.findViewById(R.id.categori_gridview_title_textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShoppingIconsBean bean = datalist.get(position);
        // Without an icon URL the default drawable is set directly, so a recycled cell does not
        // keep another category's icon.
        if (!TextUtils.isEmpty(bean.getIcon_img())) {
            ImageLoader.getInstance().displayImage(bean.getIcon_img(), holder.m_CategoriImg,
                    ImageLoaderConfig.buildRoundedOptions(R.drawable.default_img));
        } else {
            holder.m_CategoriImg.setImageResource(R.drawable.default_img);
        }
        holder.m_CategoriName.setText(bean.getTitle());
        return convertView;
    }

    public void setData(List<ShoppingIconsBean> datalist) {
        // Clearing and then copying gives the adapter its own snapshot: later edits to the
        // caller's list do not show until setData runs again, and a repeated call replaces the
        // items rather than appending to them.
        this.datalist.clear();
        this.datalist.addAll(datalist);
        notifyDataSetChanged();
    }

    /**
     * Child views of one grid cell, looked up once when the cell is inflated.
     */
    public final class ViewHolder {
        public ImageView m_CategoriImg;
        public TextView m_CategoriName;
    }
}
