/*
 * Shows a set of red-packet cells built from a list of RedsInfo. Each cell is sized once, from the
 * screen width and the height given at construction. getView gives each cell one of three looks: a
 * money badge, an empty badge, or a content container whose icon and label bindContent fills
 * according to the item's numeric type. Remote icons load through the shared ImageLoader using one
 * lazily built options object.
 */
package com.valvitec.game.ui;

import com.valvitec.consumer.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.game.bean.RedsInfo;

import java.util.List;

public class RedsAdapter extends BaseAdapter {

    private List<RedsInfo> reds;
    private Context context;
    /**
     * The list height given at construction; each cell gets one sixth of it.
     */
    public int height;
    /**
     * A single LayoutParams instance shared by every cell's container and wrapper, so any change
     * to it affects all rows at once.
     */
    RelativeLayout.LayoutParams itemLayoutParams;

    public RedsAdapter(Context context, List<RedsInfo> reds, int listHeight) {
        this.reds = reds;
        this.context = context;
        this.height = listHeight;
        int width = SystemUtils.getScreenWidth((Activity) context);
        // Each cell is a quarter of the screen width and a sixth of the list height; for example,
        // a 1080px screen and a 1200px list give 270×200px cells. The cast requires an Activity
        // context.
        itemLayoutParams = new RelativeLayout.LayoutParams(width/4, listHeight/6);
    }

    /**
     * Built on first use by getImageOptions and reused for every image after that.
     */
    DisplayImageOptions imageOptions;

    public DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            // resetViewBeforeLoading clears the recycled ImageView before a new image loads, so a
            // cell does not briefly show another item's picture. Images are cached both in memory
            // and on disk.
            imageOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true).build();
        }
        return imageOptions;
    }

    /**
     * 按礼物类型设置图标和文字
     * @param type 礼物的类型
     * @param info
     * @param viewHolder
     */
    private void bindContent(int type,RedsInfo info, RedsViewHolder viewHolder) {
        // Each case sets visibility first, but text and images are written only when their fields
        // are non-empty; otherwise the recycled view's earlier text or image stays. A type outside
        // 1 to 7 changes nothing.
        switch (type) {
            case 1:
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.label.setVisibility(View.VISIBLE);
                // Type 1 uses a bundled icon rather than a remote image. Its label is the amount
                // returned by MoneyUtils.fenToYuanFixed, followed by 元.
                if (!TextUtils.isEmpty(info.getMoney())) {
                    viewHolder.icon.setImageResource(R.drawable.reds_badge_money);
                    viewHolder.label.setText(MoneyUtils.fenToYuanFixed(info.getMoney()) + "元");
                }
                break;
            case 2:
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.label.setVisibility(View.VISIBLE);
                // Types 2 and 3 are handled identically: the amount label is written only when an
                // image URL is present as well.
                if (!TextUtils.isEmpty(info.getImg())) {
                    ImageLoader.getInstance().displayImage(info.getImg(), viewHolder.icon, getImageOptions());
                    if (!TextUtils.isEmpty(info.getMoney())) {
                        viewHolder.label.setText(MoneyUtils.fenToYuanFixed(info.getMoney()) + "元代金券");
                    }
                }
                break;
            case 3:
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.label.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getImg())) {
                    ImageLoader.getInstance().displayImage(info.getImg(), viewHolder.icon, getImageOptions());
                    if (!TextUtils.isEmpty(info.getMoney())) {
                        viewHolder.label.setText(MoneyUtils.fenToYuanFixed(info.getMoney()) + "元代金券");
                    }
                }
                break;
            case 4:
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.label.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getImg())) {
                    ImageLoader.getInstance().displayImage(info.getImg(), viewHolder.icon, getImageOptions());
                    // Type 4 labels the cell with gift_content instead of an amount.
                    if (!TextUtils.isEmpty(info.getGift_content())) {
                        viewHolder.label.setText(info.getGift_content());
                    }
                }
                break;
            case 5:
                viewHolder.icon.setVisibility(View.VISIBLE);
                // Types 5 and 6 show only the icon and hide the label.
                viewHolder.label.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(info.getImg())) {
                    ImageLoader.getInstance().displayImage(info.getImg(), viewHolder.icon, getImageOptions());
                }
                break;
            case 6:
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.label.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(info.getImg())) {
                    ImageLoader.getInstance().displayImage( info.getImg(), viewHolder.icon, getImageOptions());
                }
                break;
            case 7:
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.label.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getImg())) {
                    ImageLoader.getInstance().displayImage(info.getImg(), viewHolder.icon, getImageOptions());
                    // Here gift_content is written without an emptiness check, so an empty or null
                    // value blanks the label.
                    viewHolder.label.setText(info.getGift_content());
                }
                break;
        }
    }

    /**
     * A null list is accepted and shows no cells.
     */
    public void setReds(List<RedsInfo> reds) {
        this.reds = reds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reds == null ? 0 : reds.size();
    }

    @Override
    public Object getItem(int position) {
        return reds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedsViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new RedsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yh_game_game_item, parent, false);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_reds_container);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_reds_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.item_reds_text);
            viewHolder.badge = (ImageView) convertView.findViewById(R.id.item_reds_badge);
            viewHolder.wrapper = (RelativeLayout) convertView.findViewById(R.id.item_reds_wrapper);
            viewHolder.container.setLayoutParams(itemLayoutParams);
            viewHolder.wrapper.setLayoutParams(itemLayoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RedsViewHolder) convertView.getTag();
        }
        RedsInfo info = reds.get(position);
        // The container is made visible only when flag is true and a type is present. The other
        // two branches hide the container and show the badge image.
        if (info.isFlag()) {
            if (!TextUtils.isEmpty(info.getType())) {
                viewHolder.badge.setVisibility(View.GONE);
                viewHolder.container.setVisibility(View.VISIBLE);
                // The type must be numeric, otherwise Integer.parseInt throws
                // NumberFormatException. The badge is hidden first because a recycled row may have
                // shown one before.
                bindContent(Integer.parseInt(info.getType()), info, viewHolder);
            } else {
                viewHolder.container.setVisibility(View.GONE);
                viewHolder.badge.setVisibility(View.VISIBLE);
                viewHolder.badge.setImageResource(R.drawable.reds_badge_empty);
            }
        } else {
            viewHolder.container.setVisibility(View.GONE);
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setImageResource(R.drawable.reds_badge_money);
        }
        return convertView;
    }
}
