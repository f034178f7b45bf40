/*
 * Gives subclasses of android.widget.AdapterView, such as HListView, a long-click listener that
 * they trigger themselves through performItemLongClick. The nested interface takes this class's
 * AdapterView as its parent and is separate from the framework's listener of the same name.
 */
package com.valvitec.consumer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

/**
 * 自定义列表（如HListView）的基类，长按列表项通知OnItemLongClickListener
 */
public abstract class AdapterView<T extends Adapter> extends android.widget.AdapterView<T> {

	private OnItemLongClickListener m_OnItemLongClickListener;

	public AdapterView(Context context) {
		super(context);
	}

	public AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		if (!isLongClickable()) {
			setLongClickable(true);
		}
		m_OnItemLongClickListener = listener;
	}

	/**
	 * 长按position处的列表项，监听者处理了返回true
	 */
	protected boolean performItemLongClick(View view, int position, long id) {
		if (m_OnItemLongClickListener == null) {
			// With no listener set, the long press is reported as not handled.
			return false;
		}
		return m_OnItemLongClickListener.onItemLongClick(this, view, position, id);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
	}
}
