/*
 * Formats XEditTextView input in groups. While typing, it appends the separator when the length
 * reaches one of the group lengths. When a deletion reaches a group length, it also removes the
 * character before it. Text longer than maxLength is trimmed. beforeTextChanged stores the
 * previous length, which onTextChanged compares with the current length to tell typing from
 * deleting, and each callback is also forwarded to the view's optional textListener.
 */
package com.valvitec.consumer.baseui.view;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {
	final XEditTextView editText;

	EditTextWatcher(XEditTextView editText) {
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// 记录输入长度
		editText.currentLength = s.length();
		// With lengthLimited set, maxLength follows the current length, so the trimming branch
		// below never fires.
		if (editText.lengthLimited) {
			editText.maxLength = editText.currentLength;
		}
		editText.updateDisplay();
		// Deleting the last character makes this watcher run again with the shorter text, and only
		// that second call is forwarded to textListener.
		if (editText.currentLength > editText.maxLength) {
			editText.getText().delete(editText.currentLength - 1,
					editText.currentLength);
		} else {
			for (int i = 0; i < editText.groups.length; i++) {
				if (editText.currentLength == editText.groupLengths[i]) {
					if (editText.currentLength > editText.previousLength) {
						if (editText.currentLength < editText.maxLength) {
							// The watcher is detached before the edit so the insertion does not
							// run this method again; a new instance is attached below. With group
							// length 3, typing a third character appends the separator, giving
							// length 4.
							editText.removeTextChangedListener(editText.watcher);
							editText.watcher = null;
							editText.getText().insert(editText.currentLength,
									editText.separator);
						}
					} else {
						// With group length 3, deleting from length 4 down to 3 also removes the
						// third character, leaving length 2.
						if (editText.previousLength <= editText.maxLength) {
							editText.removeTextChangedListener(editText.watcher);
							editText.watcher = null;
							editText.getText().delete(
									editText.currentLength - 1,
									editText.currentLength);
						}
					}
					// Reattaches only when this branch detached the watcher; the break stops at
					// the first matching group length.
					if (editText.watcher == null) {
						editText.watcher = new EditTextWatcher(editText);
						editText.addTextChangedListener(editText.watcher);
					}
					break;
				}
			}
			if (editText.textListener != null) {
				editText.textListener.onTextChanged(s, start, count, after);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		editText.previousLength = s.length();
		if (editText.textListener != null) {
			editText.textListener.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (editText.textListener != null) {
			editText.textListener.onAfterTextChanged(s);
		}
	}
}
