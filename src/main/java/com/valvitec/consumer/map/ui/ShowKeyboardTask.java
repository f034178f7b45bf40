/*
 * A TimerTask that asks the InputMethodManager to show the soft keyboard for the given EditText.
 * The activity is only kept as a field.
 */
package com.valvitec.consumer.map.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final SearchNewLocActivity activity;
    final Context context;
    final EditText inputText;

    ShowKeyboardTask(SearchNewLocActivity activity, Context context, EditText inputText) {
        this.activity = activity;
        this.context = context;
        this.inputText = inputText;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without forcing it. This runs on the timer's thread, not
        // the UI thread.
        inputManager.showSoftInput(inputText, 0);
    }
}
