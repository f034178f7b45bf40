/*
 * Shows nearby shops as square main images. A row is inflated only when no recycled view is
 * offered, and it keeps its ImageView in a ShopImageHolder set as the tag. setShops swaps the list
 * and triggers a redraw.
 */
package com.valvitec.consumer.searchshops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.List;

public class NearbyShopAdapter extends BaseAdapter {

    private List<NearbyShopBean> shops;
    private Context context;

    public NearbyShopAdapter(List<NearbyShopBean> shops, Context context) {
        this.shops = shops;
        this.context = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the attached view asks for its
     * rows again; a null list shows nothing.
     */
    public void setShops(List<NearbyShopBean> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopImageHolder holder;
        if (convertView == null) {
            holder = new ShopImageHolder(this);
            convertView = View.inflate(context, R.layout.item_search_shops_nearby, null);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_shop_image);
            holder.imageView = iv;
            convertView.setTag(holder);
        } else {
            holder = (ShopImageHolder) convertView.getTag();
        }

        // The dimension is read on every call and truncated to whole pixels; using it for both
        // sides keeps the image square.
        int w = (int) context.getResources().getDimension(R.dimen.shop_image_width);
        holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        String img = shops.get(position).getMain_img();
        // Unlike HotWordAdapter, this makes no empty-URL check; the URL goes straight to
        // ImageLoader with the default_image options.
        ImageLoader.getInstance().displayImage(img, holder.imageView,
                ImageLoaderConfig.buildSquareOptions(R.drawable.default_image));
        return convertView;
    }
}
