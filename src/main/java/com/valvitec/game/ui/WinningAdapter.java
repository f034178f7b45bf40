/*
 * Renders the winnings of one notice group. Each row shows an avatar, the masked user name and the
 * gift text, plus a logo, title, note and an optional strip of round header avatars. Each
 * winning's msg_type decides whether the reward section or the gift container is visible. The type
 * and margin passed in by NoticeAdapter pick the bubble style, and only type 1 uses that margin.
 * Images load asynchronously through ImageLoader, so getView cancels a pending avatar load before
 * showing the default avatar in a recycled row.
 */
package com.valvitec.game.ui;

import com.valvitec.consumer.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.baseui.view.RoundImageView;
import com.valvitec.game.bean.WinningInfo;

import java.util.List;

public class WinningAdapter extends BaseAdapter {

    private List<WinningInfo> winnings;
    private Context context;
    /**
     * Shared by every row's logo: the full screen width wide and half as tall, for example
     * 1080×540px on a 1080px screen.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;
    private int type;
    /**
     * Horizontal margin for type 1 bubbles, copied from NoticeAdapter when this adapter is
     * created. A later setMargin call reaches it only through a newly built adapter.
     */
    private int margin;
    private LinearLayoutManager layoutManager;

    public WinningAdapter(List<WinningInfo> winnings, Context context, int margin, int type) {
        this.winnings = winnings;
        this.context = context;
        // The cast requires an Activity context.
        int width = SystemUtils.getScreenWidth((Activity) context);
        this.itemLayoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 0.5));
        this.type = type;
        this.margin = margin;
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    // 11位号码隐藏中间四位
    private String maskPhone(String phone) {
        // Keeps the first three and the last four characters; for example, "12345678901" becomes
        // "123****8901". Strings of any other length, empty strings and null are returned
        // unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        } else {
            return phone;
        }
    }

    /**
     * Only types 1 and 2 restyle the bubble; other types leave the inflated layout untouched. Type
     * 1 takes its side margins from the constructor's margin, and type 2 from a fixed 10dp
     * dimension.
     */
    private void applyStyle(int type, WinningViewHolder viewHolder) {
        switch (type) {
            case 1: {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.bubble.getLayoutParams();
                params.leftMargin = margin;
                params.rightMargin = margin;
                viewHolder.bubble.setLayoutParams(params);
                viewHolder.bubbleView.setBackgroundResource(R.drawable.game_bubble_bg_first);
                viewHolder.nameLabel.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.contentLabel.setTextColor(Color.parseColor("#ffffff"));
                break;
            }
            case 2: {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.bubble.getLayoutParams();
                params.leftMargin = (int) context.getResources().getDimension(R.dimen.yh_width_10dp);
                params.rightMargin = (int) context.getResources().getDimension(R.dimen.yh_width_10dp);
                viewHolder.bubble.setLayoutParams(params);
                viewHolder.bubbleView.setBackgroundResource(R.drawable.game_bubble_bg);
                viewHolder.nameLabel.setTextColor(Color.parseColor("#666666"));
                viewHolder.contentLabel.setTextColor(Color.parseColor("#666666"));
                break;
            }
        }
    }

    private void loadHeaderImages(LinearLayout layout, String[] headerImages) {
        // Cleared first because the layout belongs to a recycled row and would otherwise keep the
        // previous row's avatars as well.
        layout.removeAllViews();
        int s = (int) context.getResources().getDimension(R.dimen.dp_30);
        // One params object is shared by every avatar in the row: a dp_30 square with a right
        // margin that spaces the avatars apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(s, s);
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.padding_search_bar);
        for (int i = 0; i < headerImages.length; i++) {
            RoundImageView imageView = new RoundImageView(context);
            imageView.setLayoutParams(params);
            // Empty or null entries still get an avatar view, loaded from a fixed bundled drawable
            // URI instead of the network. The number of avatars therefore matches the array
            // length.
            if (TextUtils.isEmpty(headerImages[i])) {
                ImageLoader.getInstance().displayImage("drawable://2130837932",
                        imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.default_avatar));
            } else {
                ImageLoader.getInstance().displayImage(headerImages[i], imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.default_avatar));
            }
            layout.addView(imageView);
        }
    }

    private void bindWinning(WinningViewHolder viewHolder, WinningInfo winning) {
        // An empty logo URL shows a default square image directly, without going through
        // ImageLoader.
        if (TextUtils.isEmpty(winning.getLogo_img())) {
            viewHolder.logo.setImageResource(R.drawable.default_square_image);
        } else {
            ImageLoader.getInstance().displayImage(winning.getLogo_img(), viewHolder.logo,
                    ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));
        }
        viewHolder.note.setText(winning.getNote());
        viewHolder.title.setText(winning.getTitle());

        String[] headerimgs = winning.getHeaderimg();
        // The header avatars and their caption appear together, and only when the array has at
        // least one entry.
        if (headerimgs != null && headerimgs.length > 0) {
            viewHolder.headerImages.setVisibility(View.VISIBLE);
            viewHolder.headerLabel.setVisibility(View.VISIBLE);
            loadHeaderImages(viewHolder.headerImages, headerimgs);
        } else {
            viewHolder.headerImages.setVisibility(View.GONE);
            viewHolder.headerLabel.setVisibility(View.GONE);
        }

        // Reapplied on each bind so that every logo uses the shared full-width size.
        viewHolder.logo.setLayoutParams(itemLayoutParams);
    }

    @Override
    public int getCount() {
        return winnings == null ? 0 : winnings.size();
    }

    @Override
    public Object getItem(int position) {
        return winnings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WinningViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new WinningViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.yh_game_gamenotice_winning_notify_item, parent, false);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.item_winning_avatar);
            viewHolder.nameLabel = (TextView) convertView.findViewById(R.id.item_winning_sender_name);
            viewHolder.contentLabel = (TextView) convertView.findViewById(R.id.item_winning_content);
            viewHolder.giftContainer = (RelativeLayout) convertView.findViewById(R.id.item_winning_gift_container);
            viewHolder.placeholder = (ImageView) convertView.findViewById(R.id.item_winning_position_picker);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_winning_title);
            viewHolder.note = (TextView) convertView.findViewById(R.id.item_winning_intro);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.item_winning_logo);
            viewHolder.headerImages = (LinearLayout) convertView.findViewById(R.id.item_winning_header_images);
            viewHolder.rewardLayout = (LinearLayout) convertView.findViewById(R.id.item_winning_reward_wrapper);
            viewHolder.headerLabel = (TextView) convertView.findViewById(R.id.item_winning_congratulation_text);
            viewHolder.rewardLabel = (TextView) convertView.findViewById(R.id.item_winning_you_got);
            viewHolder.bubble = (RelativeLayout) convertView.findViewById(R.id.item_winning_bubble);
            viewHolder.bubbleView = (TextView) convertView.findViewById(R.id.item_winning_bubble_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WinningViewHolder) convertView.getTag();
        }
        // msg_type must be numeric, since Integer.parseInt throws NumberFormatException on null or
        // other text. A value of 1 shows the reward section and hides the gift container; any
        // other value does the reverse.
        int msgType = Integer.parseInt(winnings.get(position).getMsg_type());
        // The placeholder is made invisible rather than gone, so it still takes up space in the
        // layout.
        viewHolder.placeholder.setVisibility(View.INVISIBLE);
        viewHolder.rewardLayout.setVisibility(msgType == 1 ? View.VISIBLE : View.GONE);
        viewHolder.rewardLabel.setVisibility(msgType == 1 ? View.VISIBLE : View.GONE);
        viewHolder.giftContainer.setVisibility(msgType == 1 ? View.GONE : View.VISIBLE);
        bindWinning(viewHolder, winnings.get(position));
        viewHolder.nameLabel.setText(maskPhone(winnings.get(position).getUser_name()));
        if (TextUtils.isEmpty(winnings.get(position).getUser_img())) {
            // Cancelling first stops an image load started for the row's previous item from
            // landing on this recycled avatar after the default has been set.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatar);
            viewHolder.avatar.setImageDrawable(null);
            viewHolder.avatar.setBackgroundResource(R.drawable.default_avatar);
        } else {
            ImageLoader.getInstance().displayImage(winnings.get(position).getUser_img(),
                    viewHolder.avatar,
                    ImageLoaderConfig.buildCircleOptions());
        }
        viewHolder.contentLabel.setText(winnings.get(position).getGift_content());
        applyStyle(type, viewHolder);
        return convertView;
    }
}
