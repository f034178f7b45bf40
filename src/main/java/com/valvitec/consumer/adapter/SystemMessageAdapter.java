/*
 * Binds system messages to recycled rows. Each row shows a title, a note, a date trimmed to
 * year-month-day, and a logo image set to the row width with a height of 0.6 of that width. The
 * constructor reads the screen width through an Activity cast, so the context must be an Activity.
 * It subtracts the dp_40 dimension once, and getView reuses that width for every row.
 */
package com.valvitec.consumer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.messages.bean.SystemMessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SystemMessageAdapter extends BaseAdapter{  
	private Context context;
	private List<SystemMessageInfo> shops = new ArrayList<SystemMessageInfo>();
	/**
	 * Holds the holder of the most recently bound row and is reassigned on every getView call.
	 */
	ListItemView m_listview = null;
	private Boolean flag;
	private int width;
	
	public SystemMessageAdapter(Context context,Boolean flag) {
		this.flag = flag;
		this.context = context;
		width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		// Example: a 1080-pixel screen with dp_40 resolving to 120 pixels leaves 960, so each
		// image becomes 960 by 576.
		width = (int)(width - context.getResources().getDimension(R.dimen.dp_40));
	}
	
	public void setData(List<SystemMessageInfo> systemb){
		shops = systemb;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public final class ListItemView {
		public ImageView ivSystemImg;
		public TextView tvReadAll;
		public TextView tvSystemTitle;
		public TextView tvSystemContent;
		public TextView tvCreateTime;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			m_listview = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_system_message_lv, null);
			m_listview.ivSystemImg = (ImageView) convertView.findViewById(R.id.iv_system_img);
			m_listview.tvSystemTitle = (TextView) convertView.findViewById(R.id.tv_system_title);
			m_listview.tvSystemContent = (TextView) convertView.findViewById(R.id.tv_system_content);
			m_listview.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_system_time);
			m_listview.tvReadAll = (TextView) convertView.findViewById(R.id.tv_read_all);
			convertView.setTag(m_listview);
		} else {
			m_listview = (ListItemView)convertView.getTag();
		}
		final SystemMessageInfo bean = shops.get(position);
		// Keeps characters 0-3, 5-6 and 8-9 of the formatted text and joins them with dashes. For
		// input "0" in the Shanghai zone the full text is "1970-01-01 08:00:00", and the row shows
		// "1970-01-01". The conversion runs three times per row. A null time leaves a single
		// space.
		if(bean.getCreatetime() != null){
			m_listview.tvCreateTime.setText(new StringBuilder(getStrTime(bean.getCreatetime()).substring(0, 4)).append("-")
					.append(getStrTime(bean.getCreatetime()).substring(5, 7)).append("-")
					.append(getStrTime(bean.getCreatetime()).substring(8, 10)).toString());
		}else{
			m_listview.tvCreateTime.setText(" ");
		}
		m_listview.tvSystemTitle.setText(bean.getTitle());
		m_listview.tvSystemContent.setText(bean.getNote());
		// image fills the row width with a 5:3 aspect ratio
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)m_listview.ivSystemImg.getLayoutParams();
		params.width = width;
		params.height = (int)(width * 0.6);
		m_listview.ivSystemImg.setLayoutParams(params);
		MyApplication.getImageLoader(context).displayImage(bean.getLogo_img(), m_listview.ivSystemImg,MyApplication.getInstance().getOptionsBySquare());
		return convertView;
	}
	/**
	 * 时间戳转字符串
	 * @param time
	 * @return
	 */
	public static String getStrTime(String time) {
		// The formatter below is given the Asia/Shanghai zone directly, so the process-wide
		// default time zone is left as it is.
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");     
		SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(tz);
		// Seconds are multiplied by 1000 for Date. A non-numeric or null string makes Long.valueOf
		// throw.
		long ltime = Long.valueOf(time);
		String re_StrTime = sdf.format(new Date(ltime * 1000));
		return re_StrTime;
	}
}
