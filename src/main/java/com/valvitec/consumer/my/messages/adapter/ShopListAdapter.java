/*
 * Binds a list of shops to rows showing an avatar, an unread badge, the shop name, a title and a
 * formatted time. setShops swaps in a new list and notifies the view. getView reuses recycled rows
 * through a ShopViewHolder kept in each row's tag, so every field is reset on each bind.
 */
package com.valvitec.consumer.my.messages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.messages.bean.ShopBean;
import com.valvitec.im.lib.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商家消息列表适配器
 * 
 * 
 */

public class ShopListAdapter extends BaseAdapter {

    /**
     * Starts empty so the list can be drawn before setShops; setShops may also pass null, which
     * getCount reports as zero rows.
     */
    private List<ShopBean> shops = new ArrayList<ShopBean>();

    /**
     * Reassigned on every getView call; it refers only to the row being bound.
     */
    ShopViewHolder holder = null;

    private Context context;

    public ShopListAdapter(Context context) {
        this.context = context;
    }

    // 消息时间
    private String formatTime(String time) {
        // created_at holds whole seconds, and appending "000" multiplies it by 1000: for example,
        // "12345" becomes 12345000 ms. Null returns null, and text that is not a number throws
        // NumberFormatException.
        String timeStr = null;
        if (time != null) {
            StringBuilder sbuilder = new StringBuilder(time).append("000");
            timeStr = DateUtils.getTimestampString(
                    new Date(Long.parseLong(sbuilder.toString())), context);
        }
        return timeStr;

    }

    public void setShops(List<ShopBean> shops) {
        // The given list is kept, not copied, and notifyDataSetChanged makes the list view ask for
        // its rows again.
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
        // A new row is inflated only when there is none to recycle; its holder is stored as the
        // tag, so later binds skip the view lookups.
        if (convertView == null) {
            holder = new ShopViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.yh_my_message_shoplist_item, parent, false);

            holder.avatarView = (ImageView) convertView.findViewById(R.id.item_shop_avatar_imageview);
            holder.unreadBadge = (ImageView) convertView.findViewById(R.id.unread_badge);
            holder.shopNameView = (TextView) convertView.findViewById(R.id.shopName_txt);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_shop_title_textview);

            holder.timeView = (TextView) convertView.findViewById(R.id.item_shop_time_textview);
            convertView.setTag(holder);

        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        ShopBean shop = shops.get(position);
        final String avatar = shop.getMain_img();
        if (avatar.startsWith("http://")) {
            ImageLoader.getInstance()
                    .displayImage(avatar, holder.avatarView,
                            ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));
        } else {
            holder.avatarView.setImageResource(R.drawable.default_square_image);
        }

        if (shop.getMessage_num() != null) {
            // message_num must be integer text; "0" or null hide the badge, and any other number
            // shows it.
            if (Integer.parseInt(shop.getMessage_num()) == 0) {
                holder.unreadBadge.setVisibility(View.GONE);
            } else {
                holder.unreadBadge.setVisibility(View.VISIBLE);
            }

        } else {
            holder.unreadBadge.setVisibility(View.GONE);
        }
        // Both branches set visibility, because a recycled row may still have this view hidden or
        // showing the previous shop's name.
        if (shop.getBusshopname() != null) {
            holder.shopNameView.setVisibility(View.VISIBLE);
            holder.shopNameView.setText(shop.getBusshopname());
        } else {
            holder.shopNameView.setVisibility(View.GONE);
        }
        if (shop.getTitle() != null) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(shop.getTitle().toString());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        if (shop.getCreated_at() != null) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(formatTime(shop.getCreated_at()));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
