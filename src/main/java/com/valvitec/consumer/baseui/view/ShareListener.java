/*
 * Callback that SharePopupWindow calls with an integer share type from 0 to 3 when a share button
 * is pressed.
 */
package com.valvitec.consumer.baseui.view;

public interface ShareListener {
    public void share(int type);
}
