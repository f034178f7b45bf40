/*
 * Runs whenever the filter popup closes. It unchecks the anchor radio and discards the toggles
 * unless the last button was confirm. It then notifies any callback, calling onCancel first only
 * when result equals resultCancel.
 */
package com.valvitec.consumer.searchshops.ui.filter;

import android.widget.PopupWindow;

class FilterDialogDismissListener implements PopupWindow.OnDismissListener {
    final FilterDialog dialog;

    FilterDialogDismissListener(FilterDialog filterdialog) {
        dialog = filterdialog;
    }

    public void onDismiss() {
        dialog.anchorRadio.setChecked(false);
        if (dialog.result != dialog.resultComplete) {
            dialog.resetFilters();
        }
        if (dialog.callback != null) {
            if (dialog.result == dialog.resultCancel) {
                dialog.callback.onCancel();
            }
            dialog.callback.onDismiss();
        }
    }
}
