/*
 * Builds and shows an unbind dialog anchored to the bottom of the screen, and wires its clickable
 * areas to four small listener classes in this package. show() creates the Dialog, sizes its
 * window, shows it, then finds the views, hides the parts it does not use and attaches the
 * listeners. The listeners read the package-private dialog and listener fields when a click
 * happens, not when they are built. A ClickCallback set through setListener receives confirm,
 * callback and submit clicks; cancel only dismisses.
 */
package com.valvitec.consumer.wallet.ui.unbind;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;

public class UnbindDialog{

    private Activity activity;
    /**
     * Package-private so the click listeners can dismiss it; it is null until show() runs, and
     * each call to show() replaces it with a new Dialog.
     */
    Dialog dialog;

    /**
     * The listeners read this on every click, so setListener works whether it is called before or
     * after show(); if it is null, confirm and submit only dismiss.
     */
    ClickCallback listener;

    private LinearLayout callbackLayout;
    private LinearLayout confirmLayout;
    private LinearLayout submitLayout;

    private TextView headerText;
    private TextView unbindText;
    private TextView tipText;
    private TextView extraText;
    private TextView cancelText;
    private TextView noteText;

    public UnbindDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        dialog = new Dialog(activity, R.style.dialog);
        View addImageView = activity.getLayoutInflater().inflate(R.layout.dialog_screenshot_notify, null);
        dialog.setContentView(addImageView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_animation1);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 95% of the screen width and the height is the usable height divided by 2.5,
        // both truncated to int; for example, a 1080 px width gives 1026, and 1920 px of usable
        // height gives 768.
        lp.width = (int)(SystemUtils.getScreenWidth(activity) * 0.95);
        lp.height = (int)(SystemUtils.getUsableScreenHeight(activity) / 2.5);
        dialog.getWindow().setAttributes(lp);

        dialog.show();

        // The lookups run after dialog.show(), on the inflated view already set as the content, so
        // the references point at the views the user sees.
        headerText = (TextView) addImageView.findViewById(R.id.screenshot_txt_header);
        unbindText = (TextView) addImageView.findViewById(R.id.screenshot_txt_submit);
        tipText = (TextView) addImageView.findViewById(R.id.screenshot_txt_tip);
        extraText = (TextView) addImageView.findViewById(R.id.screenshot_txt_extra);
        cancelText = (TextView) addImageView.findViewById(R.id.screenshot_txt_cancel);
        noteText = (TextView) addImageView.findViewById(R.id.frag_text_note);

        confirmLayout = (LinearLayout) addImageView.findViewById(R.id.screenshot_layout_confirm);
        callbackLayout = (LinearLayout) addImageView.findViewById(R.id.screenshot_layout_callback);
        submitLayout = (LinearLayout) addImageView.findViewById(R.id.screenshot_layout_submit);

        headerText.setVisibility(View.GONE);
        unbindText.setText("解除绑定");
        noteText.setVisibility(View.GONE);

        // The callback and submit areas are hidden, which leaves confirm and the cancel text as
        // the visible actions, although all three areas still get listeners below.
        callbackLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);

        confirmLayout.setOnClickListener(new ConfirmClickListener(this));
        callbackLayout.setOnClickListener(new CallbackClickListener(this));
        submitLayout.setOnClickListener(new SubmitClickListener(this));
        cancelText.setOnClickListener(new DismissClickListener(this));
    }

    public void setListener(ClickCallback listener) {
        this.listener = listener;
    }
}
