/*
 * Lists the picker popup's items, reading the item list, context and badge count directly from the
 * owning PickerPopup. Each row shows the item's text and icon. The row whose text matches the
 * message string resource also shows a badge, refreshed from the popup each time that row is
 * bound.
 */
package com.valvitec.consumer.nearby.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.style.TextWithIcon;
import com.valvitec.consumer.config.ConsumerPrefs;

/***
 * 导航列表适配器
 */
class PickerAdapter extends BaseAdapter {
	final PickerPopup popup;

	PickerAdapter(PickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public int getCount() {
		return popup.items.size();
	}

	@Override
	public Object getItem(int position) {
		return popup.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no holder is kept.
		View rootView = View.inflate(popup.context, R.layout.act_main_nav_list_item, null);
		TextView menuName = (TextView) rootView.findViewById(R.id.main_nearby_navigation_item_text);
		TextView badge = (TextView) rootView.findViewById(R.id.main_nav_item_badge);
		ImageView menuIcon = (ImageView) rootView.findViewById(R.id.main_nearby_navigation_item_icon);
		ImageView marketIcon = (ImageView) rootView.findViewById(R.id.main_nav_item_market_paper);
		TextWithIcon item = popup.items.get(position);
		// The messages row is found by comparing its text with the string resource, so the item's
		// text must match that resource exactly. Counts above 99 read "99+": 150 shows "99+" and 7
		// shows "7".
		if (popup.context.getString(R.string.main_activity_message).equals(item.text)) {
			// 消息中心
			// 此处更新badge
			popup.updateBadgeCount();
			if (popup.badgeCount == 0) {
				badge.setVisibility(View.INVISIBLE);
			} else {
				badge.setVisibility(View.VISIBLE);
				badge.setText(popup.badgeCount > 99 ? "99+" : popup.badgeCount + "");
			}
		} else {
			badge.setVisibility(View.INVISIBLE);
		}
		if (popup.context.getString(R.string.ActMarket).equals(item.text)) {
			if (!ConsumerPrefs.getInstance().isMarketClicked()) {
				marketIcon.setVisibility(View.GONE);
			} else {
				marketIcon.setVisibility(View.GONE);
			}
		} else {
			marketIcon.setVisibility(View.GONE);
		}

		menuName.setText(item.text);
		menuIcon.setImageDrawable(item.icon);
		return rootView;
	}
}
