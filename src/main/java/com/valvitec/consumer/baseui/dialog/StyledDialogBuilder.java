/*
 * Builds a centred alert with a title, a message and up to two buttons, each hidden until
 * requested. The constructor only stores the context and display. build inflates the layout, hides
 * every view and creates the dialog, so every setter and setCancelable must come after it. Setters
 * write text and listeners and raise flags. show runs updateViews, which turns the flags into
 * visibility and backgrounds, before showing.
 */
package com.valvitec.consumer.baseui.dialog;

import android.util.TypedValue;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;

public class StyledDialogBuilder {
    private Context context;
    private Display display;
    private boolean hasTitle;
    private boolean hasMessage;
    private boolean hasPositive;
    private boolean hasNegative;
    private LinearLayout contentLayout;
    private LinearLayout buttonLayout;
    private TextView titleView;
    /**
     * Public so callers can style the message directly after build.
     */
    public TextView messageView;
    private Button positiveButton;
    private ImageView iconView;
    private Button negativeButton;
    private CheckBox checkBox;
    /**
     * Package-private so the click listeners can dismiss it.
     */
    Dialog dialog;

    public StyledDialogBuilder(Context context) {
        this.hasTitle = false;
        this.hasMessage = false;
        this.hasPositive = false;
        this.hasNegative = false;
        this.context = context;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        this.display = wm.getDefaultDisplay();
    }

    /**
     * Runs only from show. With neither title nor message the title view is shown empty. Each
     * button flag maps onto its own button. No flag gives a single positive close button, and both
     * give positive on the left and negative on the right with the divider image. One flag gives
     * that button alone with the single-button background.
     */
    private void updateViews() {
        if (!this.hasTitle && !this.hasMessage) {
            this.titleView.setText("");
            this.titleView.setVisibility(View.VISIBLE);
        }

        if (this.hasTitle) {
            this.titleView.setVisibility(View.VISIBLE);
        }

        if (this.hasMessage) {
            this.messageView.setVisibility(View.VISIBLE);
        }

        if (!this.hasPositive && !this.hasNegative) {
            this.positiveButton.setText("");
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveButton.setBackgroundResource(R.drawable.alert_dialog_bg);
            this.positiveButton.setOnClickListener(new StyledCancelClickListener(this));
        }

        if (this.hasPositive && this.hasNegative) {
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveButton.setBackgroundResource(R.drawable.alert_dialog_cell_bg_left);
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeButton.setBackgroundResource(R.drawable.alert_dialog_cell_bg_right);
            this.iconView.setVisibility(View.VISIBLE);
        }

        if (this.hasPositive && !this.hasNegative) {
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveButton.setBackgroundResource(R.drawable.alert_dialog_bg);
        }

        if (!this.hasPositive && this.hasNegative) {
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeButton.setBackgroundResource(R.drawable.alert_dialog_bg);
        }

    }

    public StyledDialogBuilder build() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_style, null);
        this.contentLayout = (LinearLayout)view.findViewById(R.id.lLayout_content);
        this.buttonLayout = (LinearLayout)view.findViewById(R.id.lLayout_bg);
        this.titleView = (TextView)view.findViewById(R.id.txt_title);
        this.titleView.setVisibility(View.GONE);
        this.messageView = (TextView)view.findViewById(R.id.txt_msg);
        this.messageView.setVisibility(View.GONE);
        this.negativeButton = (Button)view.findViewById(R.id.btn_neg);
        this.negativeButton.setVisibility(View.GONE);
        this.positiveButton = (Button)view.findViewById(R.id.btn_pos);
        this.positiveButton.setVisibility(View.GONE);
        this.iconView = (ImageView)view.findViewById(R.id.img_line);
        this.iconView.setVisibility(View.GONE);
        this.checkBox = (CheckBox)view.findViewById(R.id.chkb_no_noti);
        this.checkBox.setVisibility(View.GONE);
        this.dialog = new Dialog(this.context, R.style.dialogExit);
        this.dialog.setContentView(view);
        DisplayMetrics dm = new DisplayMetrics();
        this.display.getMetrics(dm);
        // Content is 85% of the display width and wraps its height (-2); a 1440 px display gives
        // 1224 px.
        this.contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int)((double)dm.widthPixels * 0.85D), -2));
        return this;
    }

    public StyledDialogBuilder setPositiveTextColor(int color) {
        this.positiveButton.setTextColor(color);
        return this;
    }

    /**
     * Raises hasTitle so that updateViews shows the title view.
     */
    public StyledDialogBuilder setTitle(String title) {
        this.hasTitle = true;
        if ("".equals(title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(title);
        }

        return this;
    }

    /**
     * With null text only hasPositive is raised and no listener is attached. The listener must be
     * non-null, since StyledPositiveClickListener calls it before dismissing.
     */
    public StyledDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        this.hasPositive = true;
        if (text != null) {
            if ("".equals(text)) {
                this.positiveButton.setText("");
            } else {
                this.positiveButton.setText(text);
            }

            this.positiveButton.setOnClickListener(new StyledPositiveClickListener(this, listener));
        }

        return this;
    }

    public StyledDialogBuilder setNegativeTextColor(int color) {
        this.negativeButton.setTextColor(color);
        return this;
    }

    /**
     * A null message raises hasMessage but leaves the text as it is.
     */
    public StyledDialogBuilder setMessage(String msg) {
        this.hasMessage = true;
        if (msg != null) {
            if ("".equals(msg)) {
                this.messageView.setText("");
            } else {
                this.messageView.setText(msg);
            }
        }

        return this;
    }

    /**
     * Unlike setPositiveButton there is no null check on text; the listener must be non-null.
     */
    public StyledDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        this.hasNegative = true;
        if ("".equals(text)) {
            this.negativeButton.setText("");
        } else {
            this.negativeButton.setText(text);
        }

        this.negativeButton.setOnClickListener(new StyledNegativeClickListener(this, listener));
        return this;
    }

    /**
     * Needs the dialog from build; false stops the back key from closing it.
     */
    public StyledDialogBuilder setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * updateViews must run before the dialog appears so the flags decide what is visible.
     */
    public void show() {
        this.updateViews();
        this.dialog.show();
    }


    public StyledDialogBuilder setMessageGravityLeft() {
        this.messageView.setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * Size is in scaled pixels, so 16 gives 16sp and follows the user's font scale.
     */
    public StyledDialogBuilder setMessageTextSize(int size) {
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)size);
        return this;
    }

    /**
     * Applies at once, but show's updateViews sets the button visible again when hasNegative is
     * raised. Hiding therefore only lasts while setNegativeButton has not been called.
     */
    public StyledDialogBuilder setNegativeVisible(boolean negativeVisible) {
        this.negativeButton.setVisibility(negativeVisible?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * Likewise, show makes a hidden message visible again when setMessage has raised hasMessage.
     */
    public StyledDialogBuilder setMessageVisible(boolean messageVisible) {
        if (!messageVisible) {
            this.messageView.setVisibility(View.GONE);
        } else {
            this.messageView.setVisibility(View.VISIBLE);
        }

        return this;
    }

}
