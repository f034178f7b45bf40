/*
 * Feeds the recent-conversations ListView from a list of string-keyed maps, one map per
 * conversation. getView inflates a row once and keeps its five views in a UserViewHolder stored as
 * the row tag. It then fills the nickname, last message, formatted time, avatar and unread badge
 * from the map's entries. Timestamps are strings of seconds that formatTime turns into display
 * text. getCount and getMapItem also write a debug log through MyLog on every call.
 */
package com.valvitec.im.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.im.lib.util.DateUtils;
import com.valvitec.im.lib.util.MyLog;
import com.valvitec.consumer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 最近联系人列表
 *
 *
 */
public class UserListAdapter extends BaseAdapter {
    
    /** list */
    private List<Map<String, Object>> userList;
    
    /** context */
    private Context context;
    
    /** inflater */
    private LayoutInflater inflater;
    
    /**
     * the constructor method
     * @param context context
     * @param data list
     */
    public UserListAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        userList = data;
        inflater = LayoutInflater.from(this.context);
        
        // A null list becomes an empty one, so the size and isEmpty calls need no null check.
        if (userList == null) {
            userList = new ArrayList<Map<String, Object>>();
        }

        MyLog.d("db", "UserListAdapter mList = " + userList);
    }
    
    /**
     * 将String timestamp 转换为显示用的时间字符串
     * @param time time
     * @param context context
     * @return time为null时返回null
     */
    private String formatTime(String time, Context context) {
        String timestamp = null;
        if (time!=null) {
            // Appending "000" turns seconds into milliseconds, e.g. "1600000000" becomes
            // 1600000000000; a null time returns null and a non-numeric one throws
            // NumberFormatException.
            StringBuilder builder = new StringBuilder(time).append("000");
            timestamp = DateUtils.getTimestampString(new Date(Long.parseLong(builder.toString())), context);
        }
        return timestamp;
    }
    
    /**
     * 获取ListView在Postition处的元素
     * @param position position
     * @return map
     */
    public Map<String, Object> getMapItem(int position) {
        // Logs the entry before returning it; a position outside the list throws
        // IndexOutOfBoundsException at this first get.
        MyLog.d("db", "getItem() mList.get(position)= " + String.valueOf(userList.get(position)));
        return userList.get(position);
    }
    
    @Override
    public int getCount() {
        MyLog.d("db", "getCount() mList.size() = " + userList.size());
        return userList.size();
    }
    
    @Override
    public Object getItem(int position) {
        return getMapItem(position);
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder = null;
        Map<String, Object> data = getMapItem(position);
        // Inflation and view lookups happen only for a new row, and a recycled row reuses the
        // holder from its tag. With the single default view type, every recycled row has this
        // layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.msg_user_list_item, parent, false);
            holder = new UserViewHolder();
            holder.nicknameView = (TextView) convertView.findViewById(R.id.msg_user_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.msg_user_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
            holder.unreadBadge = (ImageView) convertView.findViewById(R.id.msg_icon_count);
            holder.headImage = (ImageView) convertView.findViewById(R.id.msg_user_image);
            convertView.setTag(holder);
            
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        
        // recv_nikename, create_time, unread_count, head_url and recv_type must all be present,
        // since toString or parsing is applied to each. content is cast to String instead, so it
        // may be missing but must not be another type.
        holder.nicknameView.setText(data.get("recv_nikename").toString());
        holder.contentView.setText((String) data.get("content"));
        
        String time = data.get("create_time").toString();
        holder.timeView.setText(formatTime(time, context));
        
        String unreadCount = data.get("unread_count").toString();
        
        String headUrl = data.get("head_url").toString();
        if (!TextUtils.isEmpty(headUrl) && (headUrl.startsWith("http://") || headUrl.startsWith("https://"))) {
            ImageLoader.getInstance().displayImage(headUrl, holder.headImage, ImageLoaderConfig.buildRoundedOptions(R.drawable.default_portrait_round));
        } else {
            holder.headImage.setImageResource(R.drawable.default_portrait_round);
        }
        
        int recvType = Integer.parseInt(data.get("recv_type").toString());
        
        // The badge is hidden only when unread_count is exactly "0"; any other text, such as "3"
        // or "00", shows it. INVISIBLE keeps the badge's space, so the row layout does not shift.
        if ("0".equals(unreadCount)) {
            holder.unreadBadge.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadBadge.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
    
    @Override
    public boolean isEmpty() {
        return userList.isEmpty();
    }
    
}
