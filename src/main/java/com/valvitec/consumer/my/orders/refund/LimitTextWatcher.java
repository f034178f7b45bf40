/*
 * Caps the refund description at 200 characters. Over the limit, it warns, removes one character
 * before the cursor and puts the text back; otherwise it shows how many characters remain.
 */
package com.valvitec.consumer.my.orders.refund;

import android.widget.Toast;
import android.text.Editable;
import android.text.TextWatcher;

import com.valvitec.consumer.baseutils.ToastHelper;

class LimitTextWatcher implements TextWatcher
{
	final OrderRefundActivity activity;
	private int selectionStart;
	private int selectionEnd;

	LimitTextWatcher(OrderRefundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		selectionStart = activity.descEdit.getSelectionStart();
		selectionEnd = activity.descEdit.getSelectionEnd();
		final int maxLength = 200;
		if (s.length() > maxLength)
		{
			ToastHelper.showToast(activity, "最多只能输入" + maxLength + "字", Toast.LENGTH_SHORT);
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			// Calling setText runs this watcher again on the shortened text.
			activity.descEdit.setText(s);
			activity.descEdit.setSelection(tempSelection);
		}
		else
		{
			// For example, 37 typed characters leave 200 − 37 = 163 shown.
			activity.wordCountTxt.setText(maxLength - s.length() + "");
		}
	}
}
