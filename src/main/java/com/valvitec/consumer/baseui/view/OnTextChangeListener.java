/*
 * Mirrors the platform TextWatcher callbacks, which EditTextWatcher forwards from XEditTextView,
 * so users can observe the text while the watcher handles separators.
 */
package com.valvitec.consumer.baseui.view;

import android.text.Editable;

/**
 * 文本改变监听器
 * 
 */
public interface OnTextChangeListener {
	public void onTextChanged(CharSequence s, int start, int before, int count);

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after);

	public void onAfterTextChanged(Editable s);
}
