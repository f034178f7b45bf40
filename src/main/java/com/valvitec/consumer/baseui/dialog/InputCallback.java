/*
 * Receives the edit field's text when the input dialog is confirmed.
 */
package com.valvitec.consumer.baseui.dialog;

public interface InputCallback {
    void onConfirm(String text);
}
