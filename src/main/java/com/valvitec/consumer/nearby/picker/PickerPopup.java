/*
 * A focusable popup that lists TextWithIcon items beside an anchor view. addItem collects items
 * and marks the list dirty; showAtView sets a fresh PickerAdapter only when the list is dirty,
 * then shows the window. A tap on the content outside a row dismisses it, and a tap on a row
 * dismisses it and reports the item to the OnItemPickedListener. The helpers read items, context,
 * listener and badgeCount directly.
 */
package com.valvitec.consumer.nearby.picker;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.style.TextWithIcon;
import com.valvitec.consumer.nearby.NearbyNavigator;

import java.util.ArrayList;

/**
 * 导航列表弹出窗口
 */
public class PickerPopup extends PopupWindow {
	/**
	 * addItem sets this and bindAdapter clears it, so the adapter is rebuilt only after the items
	 * change.
	 */
	private boolean dirty;
	OnItemPickedListener listener;
	private ListView listView;
	private Rect bounds = new Rect();
	private final int[] location = new int[2];
	private int gravity = 0;
	private int screenWidth;
	public int screenHeight;
	int badgeCount = 0;
	ArrayList<TextWithIcon> items = new ArrayList<TextWithIcon>();
	Context context;

	/***
	 * 构造器
	 */
	public PickerPopup(Context context, int width, int height) {
		super();
		this.context = context;
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
		this.setWidth(width);
		this.setHeight(height);
		// A transparent background is set because, on older platform versions, PopupWindow needs a
		// background drawable to handle outside touches.
		setBackgroundDrawable(new ColorDrawable(0));
		View view = LayoutInflater.from(this.context).inflate(R.layout.view_picker, null);
		setContentView(view);
		initViews();
	}

	/***
	 * 取得未读消息数量
	 */
	final void updateBadgeCount() {
		this.badgeCount = NearbyNavigator.getInstance().getCartCount();
	}

	/***
	 * 导航列表
	 */
	private void initViews() {
		listView = (ListView) this.getContentView().findViewById(R.id.picker_item_list);
		listView.setOnItemClickListener(new PickerItemClickListener(this));
		getContentView().setOnClickListener(new PickerDismissListener(this));
	}

	/***
	 * 绑定Adapter
	 */
	private void bindAdapter() {
		this.dirty = false;
		listView.setAdapter(new PickerAdapter(this));
	}

	public TextWithIcon getItem(int location) {
		if (location >= 0 && location < items.size()) {
			return items.get(location);
		}
		return null;
	}

	public void showAtView(View atView) {
		atView.getLocationOnScreen(location);
		if (this.dirty) {
			bindAdapter();
		}
		// Gravity 0 places the popup's top-left corner at the anchor's bottom-right corner: an
		// anchor at (100, 200) that is 50 by 40 puts the popup at (150, 240).
		this.showAtLocation(atView, gravity, location[0] + atView.getWidth(), location[1] + atView.getHeight());
		
	}

	public void addItem(TextWithIcon item) {
		if (item != null) {
			items.add(item);
			dirty = true;
		}
	}

	public void setListener(OnItemPickedListener listener) {
		this.listener = listener;
	}
}
