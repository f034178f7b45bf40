/*
 * Lists the messages published by one merchant. Each row shows the title, a time line made of
 * "发布于：" plus the first 16 characters of SystemMessageAdapter.getStrTime (a single space when
 * createtime is null), and the content, falling back to the note when the content is empty. Row
 * views are reused through a ListItemView stored in each view's tag.
 */
package com.valvitec.consumer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.messages.bean.SystemMessageInfo;

import java.util.List;

/**
 * 商户消息列表（某一商户发布的消息）
 */
public class ShopMessageDetailAdapter extends BaseAdapter {
	private Context context;
	private List<SystemMessageInfo> messages;
	/**
	 * Kept as a field but overwritten on every getView, so it only refers to the row being bound
	 * during that call.
	 */
	ListItemView m_listview = null;

	public ShopMessageDetailAdapter(List<SystemMessageInfo> messages, Context context) {
		this.messages = messages;
		this.context = context;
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

	public final class ListItemView {
		public TextView tvTitle;
		public TextView tvTime;
		public TextView tvContent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			m_listview = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.yh_my_message_shopmessage_detail, parent, false);
			m_listview.tvTitle = (TextView) convertView.findViewById(R.id.item_shopmessage_title_textview);
			m_listview.tvTime = (TextView) convertView.findViewById(R.id.item_shopmessage_time_textview);
			m_listview.tvContent = (TextView) convertView.findViewById(R.id.item_shopmessage_note_textview);
			convertView.setTag(m_listview);
		} else {
			m_listview = (ListItemView) convertView.getTag();
		}
		// The list is the caller's own, held by reference, so changes the caller makes appear
		// after notifyDataSetChanged; substring(0, 16) throws if getStrTime returns fewer
		// characters.
		SystemMessageInfo bean = messages.get(position);
		m_listview.tvTitle.setText(bean.getTitle());
		// 发布时间：秒级时间戳转为日期
		m_listview.tvTime.setText(bean.getCreatetime() == null ? " "
				: "发布于：" + SystemMessageAdapter.getStrTime(bean.getCreatetime()).substring(0, 16));
		// TextUtils.isEmpty treats null and "" alike, so either one falls back to the note.
		m_listview.tvContent.setText(TextUtils.isEmpty(bean.getContent()) ? bean.getNote() : bean.getContent());
		return convertView;
	}
}
