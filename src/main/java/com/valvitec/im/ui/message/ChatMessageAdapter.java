/*
 * Feeds a chat ListView from a list of string-keyed maps, one map per message. Each row is drawn
 * with one of two layouts: received messages with the sender's avatar, and sent messages with the
 * signed-in user's avatar from ChatManager. getItemViewType reads the talk_type entry, and getView
 * uses that type both to inflate or reuse a row and to bind it, keeping the row's views in a
 * holder stored as the view tag. Timestamps arrive as strings of seconds, and formatTime turns
 * them into display text. getView also records the height of the row it bound last, for callers
 * outside the list.
 */
package com.valvitec.im.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.im.ChatManager;
import com.valvitec.im.lib.util.DateUtils;
import com.valvitec.consumer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息适配
 * 
 */
public class ChatMessageAdapter extends BaseAdapter {
    /** context */
    private Context context;
    
    /** list */
    private List<HashMap<String, Object>> messageList;
    
    /** TYPE_LEFT */
    private final int TYPE_LEFT = 0;
    
    /** TYPE_RIGHT */
    private final int TYPE_RIGHT = 1;
    
    /** the height of list item */
    private int itemHeight;
    
    /** inflater */
    private LayoutInflater inflater;
    
    /**
     * 构造方法
     * @param context context
     * @param messages list
     */
    public ChatMessageAdapter(Context context, List<HashMap<String, Object>> messages) {
        // The context is kept both for the inflater and for DateUtils formatting in formatTime.
        this.context = context;
        messageList = messages;
        inflater = LayoutInflater.from(this.context);
        
        // A null list becomes an empty one, so getCount and isEmpty can call size and isEmpty
        // without a null check.
        if (messageList == null) {
            messageList = new ArrayList<HashMap<String, Object>>();
        }
    }
    
    /**
     * 获取消息时间戳
     * @param time time
     */
    private String formatTime(String time) {
        // Returns null when time is null. Otherwise time is taken as whole seconds and turned into
        // milliseconds by appending three zeros, so "1500000000" becomes 1500000000000 ms for the
        // Date. A non-numeric string makes Long.parseLong throw NumberFormatException.
        String timestamp = null;
        if (time!=null) {
            StringBuilder builder = new StringBuilder(time).append("000");
            timestamp = DateUtils.getTimestampString(new Date(Long.parseLong(builder.toString())), context);
        }
        return timestamp;
    }
    
    /**
     * 获取最近一次绘制的item高度 用于在外部检测item高度
     * @return item height
     */
    public int getItemHeight() {
        // Holds the height read at the end of the latest getView call that bound a row, taken from
        // that view's last layout. It stays 0 until such a call.
        return itemHeight;
    }
    
    /**
     * 获取ListView在Postition处的元素
     * @param position position
     * @return map
     */
    public Map<String, Object> getMapItem(int position) {
        // Indexes the list directly, so a position outside 0 to getCount()-1 throws
        // IndexOutOfBoundsException.
        return messageList.get(position);
    }
    
    /**
     * 信息队列赋值
     * @param newChatMessageList list
     */
    public void setMessageList(List<HashMap<String, Object>> newChatMessageList) {
        // newChatMessageList must not be null, because getCount and isEmpty use it without the
        // constructor's guard. The ListView only redraws after notifyDataSetChanged is called on
        // this adapter.
        messageList = newChatMessageList;
    }
    
    @Override
    public int getCount() {
        return messageList.size();
    }
    
    @Override
    public Object getItem(int position) {
        return getMapItem(position);
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    /**
     * 获取类型 0-从群或用户收到的消息 1-自己发送的消息
     */
    @Override
    public int getItemViewType(int position) {
        // Negative positions and positions beyond getCount() return 0, the received type, without
        // touching the list.
        if (position < 0 || position > getCount()) {
            return 0;
        }
        
        Map<String, Object> data = messageList.get(position);
        
        if (data == null) {
            return TYPE_LEFT;
        }
        // talk_type is stored as a String and its parsed value is returned as the view type. It
        // has to be "0" (received, TYPE_LEFT) or "1" (sent, TYPE_RIGHT) to stay within
        // getViewTypeCount. A missing or non-numeric value throws NumberFormatException.
        int taklType = Integer.parseInt((String) data.get("talk_type"));
        
        return taklType;
    }
    
    @Override
    public int getViewTypeCount() {
        // Two types give the ListView separate recycle pools, so the convertView handed to getView
        // was built for the same type and the holder cast on its tag matches.
        return 2;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReceivedViewHolder receivedHolder = null;
        SentViewHolder sentHolder = null;
        
        Map<String, Object> data = getMapItem(position);
        
        // A null map skips all binding and returns convertView as it was passed in.
        if (data != null) {
            int taklType = getItemViewType(position);
            Log.d("db", "getView taklType = " + taklType);
            Log.d("db", "getView data.get(CONTENT) = " + data.get("content"));
            // A new row is inflated against parent without being attached. Its findViewById
            // lookups run only here and are saved in the tag for later reuse.
            if (convertView == null) {
                switch (taklType) {
                    case TYPE_LEFT: {
                        convertView = inflater.inflate(R.layout.chat_received_message_item, parent, false);
                        receivedHolder = new ReceivedViewHolder();
                        receivedHolder.timeView = (TextView) convertView.findViewById(R.id.chat_received_time);
                        receivedHolder.contentView = (TextView) convertView.findViewById(R.id.chat_received_content);
                        receivedHolder.headImage = (ImageView) convertView.findViewById(R.id.chat_received_img);
                        convertView.setTag(receivedHolder);
                    }
                        break;
                        
                    case TYPE_RIGHT: {
                        convertView = inflater.inflate(R.layout.chat_sent_message_item, parent, false);
                        sentHolder = new SentViewHolder();
                        sentHolder.timeView = (TextView) convertView.findViewById(R.id.chat_sent_time);
                        sentHolder.contentView = (TextView) convertView.findViewById(R.id.chat_sent_content);
                        sentHolder.headImage = (ImageView) convertView.findViewById(R.id.chat_sent_img);
                        convertView.setTag(sentHolder);
                    }
                        break;
                        
                    default:
                        break;
                }
            } else {
                // A recycled row already carries the holder that matches this type (see
                // getViewTypeCount), so only the tag is read.
                switch (taklType) {
                    case TYPE_LEFT: {
                        receivedHolder = (ReceivedViewHolder) convertView.getTag();
                    }
                        break;
                        
                    case TYPE_RIGHT: {
                        sentHolder = (SentViewHolder) convertView.getTag();
                    }
                        break;
                        
                    default:
                        break;
                }
            }
            
            switch (taklType) {
                case TYPE_LEFT: {
                    String headUrl = data.get("head_url").toString();
                    if (!TextUtils.isEmpty(headUrl) && (headUrl.startsWith("http://") || headUrl.startsWith("https://"))) {
                        ImageLoader.getInstance().displayImage(headUrl, receivedHolder.headImage,
                                ImageLoaderConfig.buildRoundedOptions(R.drawable.default_portrait_round));
                    } else {
                        receivedHolder.headImage.setImageResource(R.drawable.default_portrait_round);
                    }
                    
                    // String.valueOf turns a missing content entry into the text "null" instead of
                    // throwing.
                    receivedHolder.contentView.setText((String.valueOf(data.get("content"))));
                    
                    // create_time must be present; it goes through formatTime as seconds.
                    String time = data.get("create_time").toString();
                    receivedHolder.timeView.setText(formatTime(time));
                }
                    break;
                    
                case TYPE_RIGHT: {
                    sentHolder.contentView.setText((String.valueOf(data.get("content"))));
                    
                    String time = data.get("create_time").toString();
                    sentHolder.timeView.setText(formatTime(time));
                    
                    // Sent rows show the signed-in user's avatar from ChatManager rather than a
                    // per-message URL. Any non-empty value is loaded, without the http check used
                    // for received rows.
                    String headimgUrl = ChatManager.getInstance().getHeadImageUrl();
                    if (!TextUtils.isEmpty(headimgUrl)) {
                        ImageLoader.getInstance().displayImage(headimgUrl, sentHolder.headImage,
                                ImageLoaderConfig.buildRoundedOptions(R.drawable.default_portrait_round));
                    } else {
                        sentHolder.headImage.setImageResource(R.drawable.default_portrait_round);
                    }
                }
                    break;
                    
                default:
                    break;
            }
            
            // Reads the height from this view's last layout, which getItemHeight then returns.
            itemHeight = convertView.getHeight();
        }
        
        return convertView;
        
    }
    
    @Override
    public boolean isEmpty() {
        return messageList.isEmpty();
    }
    
}
