/*
 * Builds a progress dialog once, in the constructor, from a layout that holds a message and an
 * indeterminate animated spinner, and places it near the top of the window. show and dismiss act
 * only when the visibility actually changes. Back-key presses go to LoadingDialogKeyListener,
 * which dismisses the dialog.
 */
package com.valvitec.consumer.nearby.qrcord.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvitec.consumer.R;

public class LoadingDialog {

    private Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.loadingDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_dialog_loading, null);
        TextView msgTv = (TextView) view.findViewById(R.id.loading_tv);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        msgTv.setText("正在处理...");
        msgTv.setTextColor(context.getResources().getColor(R.color.loading_dialog_txt));
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading_dialog_progress_animation));

        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.TOP;
        // The int cast binds to getDimension before the multiplication, so a fractional dimension
        // is truncated first: 10.5px becomes 10, giving y = 180 pixels below the top edge.
        params.y = (int) context.getResources().getDimension(R.dimen.loading_dialog_y) * 18;
        win.setAttributes(params);

        dialog.setContentView(view);
        // Touches outside the dialog are ignored, but it stays cancelable, so the back key can
        // still close it as well as dismiss().
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new LoadingDialogKeyListener(this));
    }

    public void show() {
        // The guards make show and dismiss idempotent: a second show while visible, or a dismiss
        // while hidden, does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
