/*
 * Reports its own height changes to one listener: a shrink counts as the keyboard shown and a
 * growth as hidden. Any height change counts, whatever caused it.
 */
package com.valvitec.consumer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局：高度因软键盘弹出变小、收起变大时通知监听者
 */
public class ResizeLayout extends LinearLayout {

	/** 软键盘弹出 */
	public static final int KEYBOARD_STATE_SHOW = -3;
	/** 软键盘收起 */
	public static final int KEYBOARD_STATE_HIDE = -2;

	/**
	 * Only one listener is held, and a later set replaces it.
	 */
	private IOnKeyboardStateChangedListener m_Listener;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
		m_Listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 第一次布局（oldh为0）和高度不变时不通知
		if (m_Listener == null || oldh == 0 || h == oldh) {
			return;
		}
		// A change from 1800 to 1100 gives KEYBOARD_STATE_SHOW, and 1100 back to 1800 gives
		// KEYBOARD_STATE_HIDE.
		m_Listener.onKeyboardStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
	}

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}
}
