package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 分组输入框（默认按手机号3-4-4分组）：输入到一组的末尾时自动加分隔符，删到分隔符时一并删去；
 * 有焦点且有内容时右侧显示清除图标，点击清空；有焦点时不显示提示文字
 */
public class XEditTextView extends EditText {

	boolean focused;
	int currentLength;
	int previousLength;
	/** true时不限长度（最大长度跟随当前长度） */
	boolean lengthLimited;
	int maxLength;
	/** 每组的位数 */
	int[] groups = { 3, 4, 4 };
	/** 每组结束（插入分隔符）的位置 */
	int[] groupLengths;
	String separator = " ";
	EditTextWatcher watcher;
	OnTextChangeListener textListener;

	private final CharSequence m_Hint;
	private final Drawable m_ClearDrawable;

	public XEditTextView(Context context) {
		this(context, null);
	}

	public XEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Hint = getHint();
		m_ClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		m_ClearDrawable.setBounds(0, 0, m_ClearDrawable.getIntrinsicWidth(), m_ClearDrawable.getIntrinsicHeight());
		groupLengths = new int[groups.length];
		int length = 0;
		for (int i = 0; i < groups.length; i++) {
			length += groups[i];
			groupLengths[i] = length;
			length += separator.length();
		}
		maxLength = groupLengths[groups.length - 1];
		watcher = new EditTextWatcher(this);
		addTextChangedListener(watcher);
		setOnFocusChangeListener(new EditFocusListener(this));
		updateDisplay();
	}

	public void setOnTextChangeListener(OnTextChangeListener listener) {
		textListener = listener;
	}

	/** 有焦点且有内容时显示清除图标 */
	void updateDisplay() {
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = focused && length() > 0 ? m_ClearDrawable : null;
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}

	/** 有焦点时隐藏提示文字 */
	void updateHint() {
		setHint(focused ? null : m_Hint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable right = getCompoundDrawables()[2];
		if (right != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	public interface OnTextChangeListener {
		void beforeTextChanged(CharSequence s, int start, int count, int after);

		void onTextChanged(CharSequence s, int start, int count, int after);

		void onAfterTextChanged(Editable s);
	}
}
