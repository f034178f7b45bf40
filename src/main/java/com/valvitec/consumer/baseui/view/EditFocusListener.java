/*
 * Stores each focus change of XEditTextView in its focused field, then refreshes its display and
 * hint so both reflect the new focus state.
 */
package com.valvitec.consumer.baseui.view;

import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {
	final XEditTextView editText;

	EditFocusListener(XEditTextView editText) {
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		editText.focused = hasFocus;
		editText.updateDisplay();
		editText.updateHint();
	}
}
