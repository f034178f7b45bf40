/*
 * Binds system messages to rows showing a date, a title, a wide logo image and an optional note.
 * The logo size is worked out once in the constructor from the screen width. getView applies that
 * size to each row and reuses recycled rows through a SystemMessageViewHolder kept in the row's
 * tag.
 */
package com.valvitec.consumer.my.messages.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.messages.bean.SystemMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表适配器
 *
 */

public class SystemMessageAdapter extends BaseAdapter {

	private List<SystemMessageInfo> messages = new ArrayList<SystemMessageInfo>();
	/**
	 * Reassigned in each getView call to the holder of the row being bound.
	 */
	SystemMessageViewHolder holder = null;
	private Context context;
	/**
	 * Logo width in pixels: the screen width minus the dp_40 dimension; the logo height is 60
	 * percent of it.
	 */
	private int logoWidth;

	public SystemMessageAdapter(Context context) {
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		logoWidth = SystemUtils
				.getScreenWidth((Activity) this.context);
		logoWidth = (int) (logoWidth - context.getResources().getDimension(
				R.dimen.dp_40));
	}

	public void setMessages(List<SystemMessageInfo> messages) {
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
			holder = new SystemMessageViewHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.yh_my_message_systemmessage_item, parent, false);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_message_title_textview);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.item_message_subtitle_textview);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.systemmessage_logo_imageview);
			holder.badgeView = (ImageView) convertView
					.findViewById(R.id.unread_badge);
			holder.noteView = (TextView) convertView
					.findViewById(R.id.item_systemmessage_note_textview);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_systemmessage_time_textview);
			convertView.setTag(holder);

		} else {
			holder = (SystemMessageViewHolder) convertView.getTag();
		}

		SystemMessageInfo message = messages.get(position);

		if (message.getCreatetime() != null) {
			// Style 3 is formatted three times, and characters 0–3, 5–6 and 8–9 are joined with
			// hyphens, so the formatted text must be at least ten characters long.
			holder.titleView
					.setText(DateUtils2.formatTimestampByStyle(
							message.getCreatetime(),
							3).substring(0,
							4)
							+ "-"
							+ DateUtils2.formatTimestampByStyle(
									message.getCreatetime(),
									3)
									.substring(5, 7)
							+ "-"
							+ DateUtils2.formatTimestampByStyle(
									message.getCreatetime(),
									3)
									.substring(8, 10));
		} else {
			// A single space clears a date left over from the recycled row's earlier message.
			holder.titleView.setText(" ");
		}

		holder.subtitleView.setText(message.getTitle());
		// The logo's parent must be a LinearLayout for this cast. For example, a 1080 px screen
		// with the dimension at 120 px gives a 960 × 576 px logo.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.logoView
				.getLayoutParams();
		params.width = logoWidth;
		params.height = (int) (logoWidth * 0.6);
		holder.logoView.setLayoutParams(params);

		final String logo = message.getLogo_img();
		// Only http or https URLs go through ImageLoader; null or other values show the default
		// square image.
		if (logo != null && (logo.startsWith("http://") || logo.startsWith("https://"))) {
			ImageLoader.getInstance()
					.displayImage(logo, holder.logoView,
							ImageLoaderConfig
									.buildSquareOptions(R.drawable.default_square_image));
		} else {
			holder.logoView.setImageResource(R.drawable.default_square_image);
		}

		final String note = message.getNote() == null ? null : message.getNote().toString();
		// Visibility is set in both branches, since a recycled row may have hidden the note
		// earlier.
		if (TextUtils.isEmpty(note)) {
			holder.noteView.setVisibility(View.GONE);
		} else {
			holder.noteView.setVisibility(View.VISIBLE);
			holder.noteView.setText(note);
		}

		return convertView;
	}

}
