/*
 * Shows a full-screen, top-anchored dialog that reuses the scan activity layout with its title set
 * to a fixed payment label. Its header back area closes it through PaymentDialogClickListener,
 * which reads the package-visible dialog field directly. An optional dismiss listener from the
 * caller runs whenever the dialog closes.
 */
package com.valvitec.consumer.nearby.qrcord.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;

public class PaymentDialog {

    //对话框对象
    Dialog dialog;

    public PaymentDialog(Context context, DialogInterface.OnDismissListener
                         listener) {
        // The view is inflated with the caller's context before the Dialog exists, so the
        // context's theme, not the dialog style, applies during inflation.
        View view = View.inflate(context, R.layout.activity_qr_scan, null);
        dialog = new Dialog(context, R.style.paymentDialogStyle);
        RelativeLayout backLayout = (RelativeLayout) view.findViewById(R.id.baseback_txtL);
        TextView titleText = (TextView) view.findViewById(R.id.baseback_titletxt);
        titleText.setText("付款");
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        //返回按钮
        backLayout.setOnClickListener(new PaymentDialogClickListener(this));
        // A null listener is allowed and simply leaves no dismiss callback installed.
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
