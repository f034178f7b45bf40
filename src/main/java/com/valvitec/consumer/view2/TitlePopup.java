/*
 * Shows a dark drop-down menu whose rows are built in code from a list of ActionItem entries.
 * Callers add items with addAction, pick which row shows the cart count and which shows a red dot,
 * register a listener, then call show with an anchor view. The inner adapter reads the shared list
 * and the two position fields each time a row is drawn, so changes take effect on the next
 * refresh. A row tap closes the popup first and then hands the listener the item at that index.
 */
package com.valvitec.consumer.view2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitec.consumer.bean2.ActionItem;
import com.valvitec.consumer.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右上角弹出菜单：图标+文字列表，可在一项上显示购物车数量、在一项上显示红点
 */
public class TitlePopup extends PopupWindow {
	private Context mContext;
	/**
	 * Backs both the adapter and the click lookup; a row's position is its index in this list.
	 */
	private List<ActionItem> mActions = new ArrayList<ActionItem>();
	private OnItemOnClickListener mItemOnClickListener;
	/** 显示购物车数量的位置，-1为不显示 */
	private int mCartNumPosition = -1;
	/** 显示红点的位置，-1为不显示 */
	private int mMarkPosition = -1;
	private BaseAdapter mAdapter;

	/** 菜单项点击监听 */
	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}

	public TitlePopup(Context context, int width, int height) {
		super(context);
		mContext = context;
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, with the background drawable set below, so a touch
		// outside the window closes it.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF424242")));
		ListView list = new ListView(context);
		mAdapter = new ActionAdapter();
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The menu closes before the listener is told; with no listener set, a tap only
				// closes it.
				dismiss();
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick(mActions.get(position), position);
				}
			}
		});
		setContentView(list);
	}

	public void addAction(ActionItem action) {
		if (action != null) {
			mActions.add(action);
			mAdapter.notifyDataSetChanged();
		}
	}

	public ActionItem getAction(int position) {
		// Out-of-range positions, including -1, give null instead of throwing.
		if (position < 0 || position >= mActions.size()) {
			return null;
		}
		return mActions.get(position);
	}

	public void setItemOnClickListener(OnItemOnClickListener listener) {
		mItemOnClickListener = listener;
	}

	public void setCartNumPosition(int position) {
		mCartNumPosition = position;
	}

	public void setMarkPosition(int position) {
		mMarkPosition = position;
	}

	/** 在view下方弹出 */
	public void show(View view) {
		// Rows are redrawn before showing because getView reads the static Constant.cartNum
		// directly, so the badge shows the current count.
		mAdapter.notifyDataSetChanged();
		// Anchors below the view, aligned to its end edge, with no offset.
		showAsDropDown(view, 0, 0, Gravity.END);
	}

	private class ActionAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mActions.size();
		}

		@Override
		public Object getItem(int position) {
			return mActions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// Padding values are raw pixels, not density-scaled.
			row.setPadding(24, 20, 24, 20);
			ActionItem item = mActions.get(position);
			TextView title = new TextView(mContext);
			title.setTextColor(Color.WHITE);
			title.setText(item.mTitle);
			title.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
			title.setCompoundDrawablePadding(12);
			row.addView(title);
			TextView badge = new TextView(mContext);
			badge.setTextColor(Color.WHITE);
			badge.setBackgroundColor(Color.parseColor("#FFE53935"));
			badge.setPadding(8, 0, 8, 0);
			// The cart count wins over the red dot. For example, with both positions at 0 and
			// cartNum 3 the row shows "3", while cartNum 0 falls through to the mark check and
			// shows a blank red badge. With both positions at -1 no badge is added.
			if (position == mCartNumPosition && Constant.cartNum > 0) {
				badge.setText(String.valueOf(Constant.cartNum));
				row.addView(badge);
			} else if (position == mMarkPosition) {
				badge.setText(" ");
				row.addView(badge);
			}
			return row;
		}
	}
}
