/*
 * Shows a list of appointment entries, each row giving the shop name, appointment date, arrival
 * time, party size and a status label. Rows are reused through a holder kept in the view tag, and
 * every bind resets the text colors: gray when the overdue flag is "0", black otherwise. The date
 * and time come from getStrTime, which turns a seconds timestamp into a formatted string; getView
 * then cuts fixed character positions out of that string.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.YuyueBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class YuyueListAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list so getCount works before setData; setData later replaces it with the
	 * caller's list.
	 */
	private List<YuyueBean> yuyue = new ArrayList<YuyueBean>();
	private Context context;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public YuyueListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return yuyue.size();
	}

	@Override
	public Object getItem(int position) {
		return yuyue.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_yuyuelist_item,
					null);
			holder.tvname = (TextView) convertView.findViewById(R.id.tvname);
			holder.tvRen = (TextView) convertView.findViewById(R.id.tvRen);
			holder.tvXiang = (TextView) convertView.findViewById(R.id.tvXiang);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.time_litle = (TextView) convertView
					.findViewById(R.id.time_litle);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YuyueBean bean = yuyue.get(position);

		/**
		 * 判断预约订单是否过期，过期就把字体置灰
		 */
		if ("0".equals(bean.getOverdue())) {
			// All five colors are set in both branches, so a reused row never keeps the previous
			// entry's color.
			holder.tvname.setTextColor(Color.GRAY);
			holder.time.setTextColor(Color.GRAY);
			holder.time_litle.setTextColor(Color.GRAY);
			holder.tvRen.setTextColor(Color.GRAY);
			holder.tvXiang.setTextColor(Color.GRAY);

		} else {
			holder.tvname.setTextColor(Color.BLACK);
			holder.time.setTextColor(Color.BLACK);
			holder.time_litle.setTextColor(Color.BLACK);
			holder.tvRen.setTextColor(Color.BLACK);
			holder.tvXiang.setTextColor(Color.BLACK);

		}

		if (!TextUtils.isEmpty(bean.getBusshopname())) {
			holder.tvname.setText(bean.getBusshopname());
		} else {
			holder.tvname.setText("");
		}
		// In the string from getStrTime the year is at characters 0-3, the month at 5-6 and the
		// day at 8-9, each followed by a one-character unit, so these substrings rebuild the date
		// joined by hyphens; the conversion runs again for each piece.
		holder.time.setText(getStrTime(bean.getAppoint_time()).substring(0, 4)
				+ "-"
				+ getStrTime(bean.getAppoint_time()).substring(5, 7)
				+ "-"
				+ getStrTime(bean.getAppoint_time()).substring(8, 10));
		// The hour is at characters 11-12 and the minute at 14-15 of the same string, giving an
		// HH:mm time followed by the arrival word.
		holder.time_litle.setText(getStrTime(bean.getAppoint_time())
				.substring(11, 13)
				+ ":"
				+ getStrTime(bean.getAppoint_time()).substring(14, 16)
				+ "到店");
		holder.tvRen.setText(bean.getPeoplenum() + "人");
		// 0:等待响应;1:同意预约;2:到店排号;3:电话联系;4:拒绝预约;5:客户爽约;6:取消订单

		int statu = Integer.parseInt(bean.getAnswer_status());
		// The status string must hold a whole number or parseInt above throws; values outside 0 to
		// 6 match no case and leave the label text as it was.
		switch (statu) {
		case 0:
			// 等待响应
			holder.tvXiang.setText("等待响应");
			break;

		case 1:
			// 同意预约
			holder.tvXiang.setText("同意预约");
			break;

		case 2:
			// 到店排号
			holder.tvXiang.setText("到店排号");
			break;

		case 3:
			// 电话联系
			holder.tvXiang.setText("电话联系");
			break;
		case 4:
			// 拒绝预约
			holder.tvXiang.setText("拒绝预约");
			break;

		case 5:
			// 客户爽约
			holder.tvXiang.setText("客户爽约");
			break;

		case 6:
			// 取消订单
			holder.tvXiang.setText("取消订单");
			break;
		}
		return convertView;

	}

	public static String getStrTime(String timeStamp) {

		// The timestamp is read as whole seconds since the epoch and multiplied by 1000 below
		// because Date takes milliseconds; a non-numeric string makes valueOf throw.
		long ltime = Long.valueOf(timeStamp);
		// 设置时区
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		// Three y letters still print the full year, so a four-digit year keeps the character
		// positions that getView slices.
		SimpleDateFormat sdf = new SimpleDateFormat("yyy年MM月dd日HH时mm分ss秒");
		// The zone is set on this formatter only, so the process-wide default time zone is left
		// as it is.
		sdf.setTimeZone(tz);
		return sdf.format(new Date(ltime * 1000));
	}

	/**
	 * Keeps the caller's list by reference; no change notification is sent from here.
	 */
	public void setData(List<YuyueBean> yuyue) {
		this.yuyue = yuyue;
	}

	class ViewHolder {
		TextView tvname;
		TextView tvXiang;
		TextView tvRen;
		TextView time;
		TextView time_litle;
	}

}
