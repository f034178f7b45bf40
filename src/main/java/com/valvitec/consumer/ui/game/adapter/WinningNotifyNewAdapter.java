/*
 * Shows one row per GameNoticeBean: a formatted date header above a non-scrolling list of that
 * entry's WinningInfo users. Each bind creates a new WinningNotifyAdapter for the entry's users
 * and passes on fromType and the left margin, so both levels share one style. It also installs a
 * click listener that opens a detail page for linked notice rows. setProperties restyles the date
 * header for fromType 1 or 2 on every bind, and setLeft must run before rows are bound.
 */
package com.valvitec.consumer.ui.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.berserk.ui.GrouponGraphicDetailsActivity;
import com.valvitec.consumer.R;
import com.valvitec.game.bean.GameNoticeBean;
import com.valvitec.game.bean.WinningInfo;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class WinningNotifyNewAdapter extends BaseAdapter {
	/**
	 * Must be non-null, because getCount calls size() on it directly.
	 */
	private List<GameNoticeBean> list;
	private Context context;
	/**
	 * Holds only the most recently created child adapter; each bind replaces it.
	 */
	private WinningNotifyAdapter winningUserAdapter;

	public WinningNotifyNewAdapter(
			List<GameNoticeBean> list, Context context, int fromType) {
		super();
		this.list = list;
		this.context = context;
		this.fromType = fromType;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.adapter_winning_notify_new, null);
			mHolder.listView_winuser = (ListViewNoScroll) convertView
					.findViewById(R.id.nl_winning_winuser);
			mHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_winning_date1);
			mHolder.tv_line1 = (TextView) convertView
					.findViewById(R.id.tv_winning_line1);
			mHolder.rl_Root = (RelativeLayout) convertView
					.findViewById(R.id.rl_winning_bottom1);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Reapplied on each bind because recycled rows keep their earlier margins and colours.
		setProperties(fromType, mHolder);
		GameNoticeBean wNewRespon = list.get(position);
		// This local list shadows the field and holds only the users of this one entry.
		final List<WinningInfo> list = wNewRespon.getUserlist();
		mHolder.tv_date.setText(getFormat(wNewRespon.getDatevalue()));
		// The child adapter is rebuilt on each bind with isset false, so its date flag starts
		// fresh for each entry. setLeft is copied before setAdapter so the child's margins use
		// this adapter's left.
		winningUserAdapter = new WinningNotifyAdapter(
				list, context, wNewRespon.getDatevalue(), false, fromType);
		winningUserAdapter.setLeft(left);
		mHolder.listView_winuser.setAdapter(winningUserAdapter);
		mHolder.listView_winuser
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(
							AdapterView<?> parent,
							View view, int position,
							long id) {
						WinningInfo wRespon = (WinningInfo) parent
								.getItemAtPosition(position);
						// Only notice rows (msg_type "1") with a non-empty link navigate, passing
						// the URL to GrouponGraphicDetailsActivity under the "url" extra; clicks
						// on other rows are ignored.
						if ("1".equals(wRespon.getMsg_type())
								&& !TextUtils.isEmpty(wRespon.getLink_url())) {
							Intent intent = new Intent(context,
									GrouponGraphicDetailsActivity.class);
							intent.putExtra("url",
									wRespon.getLink_url());
							context.startActivity(intent);
						}

					}
				});
		return convertView;
	}

	/**
	 * 将时间转换成yyyy.MM.dd的格式
	 * 
	 * @param time
	 * @return
	 */
	private String getFormat(String time) {
		// The formatter is given the Asia/Shanghai zone directly, so dates come out in
		// Asia/Shanghai time and the process-wide default zone is left as it is.
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		// The value is read as seconds and scaled to milliseconds for Date; a null or non-numeric
		// string makes parseLong throw NumberFormatException.
		Long timestamp = Long.parseLong(time) * 1000;
		// A fresh formatter is built on each call, so no SimpleDateFormat instance is shared
		// between calls.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		sdf.setTimeZone(tz);
		String date = sdf.format(new Date(timestamp));
		return date;
	}

	class ViewHolder {
		private ListViewNoScroll listView_winuser;
		private TextView tv_date, tv_line1;
		private RelativeLayout rl_Root;

	}

	/**
	 * 配置详细的UI样式
	 * 
	 * @param fromType
	 * @param mHolder
	 */
	private void setProperties(int fromType, ViewHolder mHolder) {
		// Case 1 sets both date-header margins to left plus the kuangjiangyoubiankuandu dimension,
		// with a transparent background, white divider and white date text. Case 2 zeroes the
		// margins and uses a light grey background with dark text, and other values change
		// nothing. The cast requires rl_Root to sit inside a RelativeLayout.
		switch (fromType) {
		case 1:
			RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mHolder.rl_Root
					.getLayoutParams();
			mParams.leftMargin = (int) (left + context.getResources()
					.getDimension(R.dimen.kuangjiangyoubiankuandu));
			mParams.rightMargin = (int) (left + context.getResources()
					.getDimension(R.dimen.kuangjiangyoubiankuandu));
			mHolder.rl_Root.setLayoutParams(mParams);
			mHolder.rl_Root.setBackgroundColor(Color
					.parseColor("#00000000"));// 底部控件透明色值
			mHolder.tv_line1
					.setBackgroundResource(R.drawable.iv_winning_line_white);
			mHolder.tv_date.setTextColor(Color.parseColor("#ffffff"));
			break;
		case 2:
			RelativeLayout.LayoutParams mParams1 = (RelativeLayout.LayoutParams) mHolder.rl_Root
					.getLayoutParams();
			mParams1.leftMargin = 0;
			mParams1.rightMargin = 0;
			mHolder.rl_Root.setLayoutParams(mParams1);
			mHolder.rl_Root.setBackgroundColor(Color.parseColor("#ededed"));
			mHolder.tv_line1
					.setBackgroundResource(R.drawable.iv_winning_line);
			mHolder.tv_date.setTextColor(Color.parseColor("#2b2b2b"));
			break;

		default:
			break;
		}
	}

	private int fromType;
	/**
	 * Passed down to every child WinningNotifyAdapter; stays 0 until setLeft is called.
	 */
	private int left;

	public void setLeft(int left) {
		this.left = left;
	}
}
