/*
 * Dismisses the dialog it is attached to when the back key arrives, and returns false so the event
 * is not consumed and the dialog's normal key handling still runs.
 */
package com.valvitec.consumer.nearby.qrcord.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 加载对话框  拦截手机返回键
 */
class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {

    final LoadingDialog loadingDialog;

    LoadingDialogKeyListener(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dialog.dismiss();
                break;
        }
        return false;
    }
}
