/*
 * When the share popup closes, deletes the file set through setShareFile if it is a regular file,
 * and logs its path whether or not deletion succeeds.
 */
package com.valvitec.consumer.baseui.view;

import android.widget.PopupWindow;
import com.valvitec.log.Logger;

class SharePopupDismissListener implements PopupWindow.OnDismissListener {
    final SharePopupWindow popup;

    SharePopupDismissListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        // A null file or a path that is not a regular file is left untouched.
        if (popup.shareFile != null && popup.shareFile.isFile()) {
            if (popup.shareFile.delete()) {
                Logger.info("" + popup.shareFile.getAbsolutePath() + "");
            } else {
                Logger.info("" + popup.shareFile.getAbsolutePath() + "");
            }
        }
    }
}
