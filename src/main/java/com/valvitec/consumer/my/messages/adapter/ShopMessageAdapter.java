/*
 * Binds shop messages to rows with a title, a publish time and an optional content note, reusing
 * recycled rows through a ShopMessageViewHolder stored in each row's tag. setMessages replaces the
 * list and redraws.
 */
package com.valvitec.consumer.my.messages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.datetime.DateUtils2;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.messages.bean.ShopMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的adapter
 * 
 */
public class ShopMessageAdapter extends BaseAdapter {

    /**
     * Starts empty; a null list set later gives zero rows in getCount.
     */
    private List<ShopMessageInfo>    messages = new ArrayList<ShopMessageInfo>();

    /**
     * Reassigned in every getView call to the holder of the row being bound.
     */
    ShopMessageViewHolder holder   = null;
    private Context            context;

    public ShopMessageAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<ShopMessageInfo> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ShopMessageViewHolder(this);

            // Rows are inflated from the message detail layout once and then recycled.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.yh_my_message_shopmessage_detail, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_shopmessage_title_textview);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_shopmessage_time_textview);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_shopmessage_note_textview);
            convertView.setTag(holder);

        } else {
            holder = (ShopMessageViewHolder) convertView.getTag();
        }

        ShopMessageInfo message = messages.get(position);
        holder.titleView.setText(message.getTitle());

        if (message.getCreatetime() != null) {
            // The creation time is formatted with style 1 of DateUtils2 and shown after the "发布于："
            // label.
            final String time = DateUtils2.formatTimestampByStyle(
                    message.getCreatetime(), 1);
            holder.timeView.setText("发布于：" + time);

        } else {
            // A single space replaces any time left over from the row's previous message.
            holder.timeView.setText(" ");
        }

        // Content is turned into a string only when present; a null or empty note hides the view,
        // and both branches set visibility because a recycled row may have hidden it earlier.
        final String note = message.getContent() == null ? null : message.getContent().toString();
        if (TextUtils.isEmpty(note)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(note);
        }
        return convertView;
    }

}
