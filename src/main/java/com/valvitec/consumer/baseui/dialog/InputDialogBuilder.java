/*
 * Builds a centred dialog with an optional message, an edit field and up to two buttons. Calls
 * must run in order, starting with the constructor. Next comes build, which inflates the layout
 * and hides every view, then the setters, which touch those views and raise flags. Last is show,
 * which lets updateViews turn the flags into visibility and backgrounds before the dialog appears.
 * A setter called before build fails because the views are still null.
 */
package com.valvitec.consumer.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;

public class InputDialogBuilder {
    private Context context;
    private Display display;
    private boolean hasMessage;
    private boolean hasInput;
    private boolean hasPositive;
    private boolean hasNegative;
    private LinearLayout contentLayout;
    private TextView messageView;
    /**
     * Package-private so InputConfirmListener can read its text; inputText and dialog are shared
     * with the listeners the same way.
     */
    EditText inputField;
    /**
     * Bound to the btn_neg view in build.
     */
    private Button positiveButton;
    private ImageView iconView;
    /**
     * Bound to the btn_pos view in build.
     */
    private Button negativeButton;
    Dialog dialog;
    String inputText;

    public InputDialogBuilder (Context context) {
        this.hasMessage = false;
        this.hasInput = false;
        this.hasPositive = false;
        this.hasNegative = false;

        this.context = context;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        this.display = wm.getDefaultDisplay();
    }

    /**
     * Runs only from show. With neither the message flag nor the input flag, the message view is
     * shown with its text cleared. setPositiveButton raises hasNegative and setNegativeButton
     * raises hasPositive, so in each single-button case the button whose setter was called is the
     * one shown. With neither flag, negativeButton becomes a close button; with both, the two
     * buttons get left and right backgrounds and the divider image appears.
     */
    private void updateViews() {
        if (!this.hasMessage && !this.hasInput) {
            this.messageView.setText("");
            this.messageView.setVisibility(View.VISIBLE);
        }

        if (this.hasMessage) {
            this.messageView.setVisibility(View.VISIBLE);
        }

        // The edit field's visibility comes from setInputVisible, which changes it directly;
        // hasInput is only assigned false in the constructor.
        if (this.hasInput) {
            this.inputField.setVisibility(View.VISIBLE);
        }

        if (!this.hasPositive && !this.hasNegative) {
            this.negativeButton.setText("");
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeButton.setBackgroundResource(R.drawable.alert_dialog_bg);
            this.negativeButton.setOnClickListener(new CancelClickListener(this));
        }

        if (this.hasPositive && this.hasNegative) {
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeButton.setBackgroundResource(R.drawable.alert_dialog_cell_bg_left);
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveButton.setBackgroundResource(R.drawable.alert_dialog_cell_bg_right);
            this.iconView.setVisibility(View.VISIBLE);
        }

        if (this.hasPositive && !this.hasNegative) {
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeButton.setBackgroundResource(R.drawable.alert_dialog_bg);
        }

        if (!this.hasPositive && this.hasNegative) {
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveButton.setBackgroundResource(R.drawable.alert_dialog_bg);
        }

    }

    public InputDialogBuilder build() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.input_dialog, null);

        this.contentLayout = (LinearLayout)view.findViewById(R.id.lLayout_content);
        this.messageView = (TextView)view.findViewById(R.id.txt_title);
        this.messageView.setVisibility(View.GONE);
        this.inputField = (EditText)view.findViewById(R.id.txt_msg);
        this.inputField.setVisibility(View.GONE);
        this.positiveButton = (Button)view.findViewById(R.id.btn_neg);
        this.positiveButton.setVisibility(View.GONE);
        this.negativeButton = (Button)view.findViewById(R.id.btn_pos);
        this.negativeButton.setVisibility(View.GONE);
        this.iconView = (ImageView)view.findViewById(R.id.img_line);
        this.iconView.setVisibility(View.GONE);

        this.dialog = new Dialog(this.context, R.style.dialogExit);
        this.dialog.setContentView(view);
        DisplayMetrics dm = new DisplayMetrics();
        this.display.getMetrics(dm);
        // Width is 85% of the display width and height wraps content (-2); a 720 px display gives
        // 612 px.
        this.contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int)((double)dm.widthPixels * 0.85D), -2));
        return this;
    }

    public InputDialogBuilder setMessage(String msg) {
        this.hasMessage = true;
        if ("".equals(msg)) {
            this.messageView.setVisibility(View.GONE);
        } else {
            this.messageView.setText(msg);
        }

        return this;
    }

    /**
     * Raises hasNegative, which updateViews reads to show this button. The listener must be
     * non-null, since DismissingClickListener calls it before dismissing.
     */
    public InputDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        this.hasNegative = true;
        if ("".equals(text)) {
            this.positiveButton.setText("");
        } else {
            this.positiveButton.setText(text);
        }

        this.positiveButton.setOnClickListener(new DismissingClickListener(this, listener));
        return this;
    }

    /**
     * With null text only hasPositive is raised and no listener is attached. The callback may be
     * null, in which case confirming just stores the text and closes.
     */
    public InputDialogBuilder setNegativeButton(String text, InputCallback callback) {
        this.hasPositive = true;
        if (text != null) {
            if ("".equals(text)) {
                this.negativeButton.setText("");
            } else {
                this.negativeButton.setText(text);
            }

            this.negativeButton.setOnClickListener(new InputConfirmListener(this, callback));
        }

        return this;
    }

    /**
     * Must be called after build; the change is immediate rather than deferred to show.
     */
    public InputDialogBuilder setInputVisible(boolean visible) {
        if (!visible) {
            this.inputField.setVisibility(View.GONE);
        } else {
            this.inputField.setVisibility(View.VISIBLE);
        }

        return this;
    }

    /**
     * updateViews must run first so the flags raised by the setters decide what is visible.
     */
    public void show() {
        this.updateViews();
        this.dialog.show();
    }

}
