/*
 * Lists users with an avatar, a gender icon and a nickname. setUserInfos stores the list and
 * triggers a redraw. getView reuses rows through a UserViewHolder kept as the row tag and rebinds
 * all three views for each position. Remote avatars are loaded through the image loader, with a
 * bundled drawable as the fallback.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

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
import com.valvitec.consumer.nearby.shopdetail.bean.UserInfo;

import java.util.List;

public class UserInfoAdapter extends BaseAdapter {

    private List<UserInfo> userInfos;
    private Context context;
    private LayoutInflater inflater;

    public UserInfoAdapter(Context context) {
        this.context = context;
        // Fetching the inflater as a system service gives the same LayoutInflater that
        // LayoutInflater.from returns.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list is allowed and yields zero rows.
     */
    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userInfos == null ? 0 : userInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return userInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder = null;


        if (convertView == null) {
            holder = new UserViewHolder(this);
            convertView = inflater.inflate(R.layout.item_user_info, parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.store_detail_user_head_iv);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.store_detail_user_sex_iv);
            holder.nickName = (TextView) convertView.findViewById(R.id.store_detail_user_nick_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        UserInfo info = userInfos.get(position);
        if (info.getImg().startsWith("http://") || info.getImg().startsWith("https://")) {
            ImageLoader.getInstance().displayImage(info.getImg(), holder.avatar, ImageLoaderConfig.buildCircleOptions());
        } else {
            // Setting the fallback explicitly also replaces an avatar left over in a recycled row.
            holder.avatar.setImageResource(R.drawable.ic_small_avatar);
        }

        // getSex() must hold a decimal integer, otherwise parseInt throws. 1 selects the male icon
        // and 2 the female icon. Other numbers clear the icon.
        switch (Integer.parseInt(info.getSex())) {
            case 1:
                holder.sexIcon.setImageResource(R.drawable.ic_sex_male);
                break;
            case 2:
                holder.sexIcon.setImageResource(R.drawable.ic_sex_female);
                break;
            default:
                holder.sexIcon.setImageDrawable(null);
                break;
        }

        holder.nickName.setText(info.getNick_name());

        return convertView;

    }
}
