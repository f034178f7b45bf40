/*
 * Notified by CouponDismissListener each time the red packet dialog is dismissed.
 */
package com.valvitec.consumer.baseui.dialog;

public interface DismissCallback {
    void onDismissed();
}
