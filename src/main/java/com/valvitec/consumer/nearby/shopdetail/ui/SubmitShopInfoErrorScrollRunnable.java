/*
 * Delayed step of the focus listener: scrolls the content scroll view fully down (130 is
 * View.FOCUS_DOWN) and then gives focus back to the field, because fullScroll can move focus
 * elsewhere.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.widget.EditText;

class SubmitShopInfoErrorScrollRunnable implements Runnable {

    SubmitShopInfoErrorScrollRunnable(SubmitShopInfoErrorFocusListener submitshopinfoerrorfocuslistener, EditText edittext) {
        owner = submitshopinfoerrorfocuslistener;
        editText = edittext;
    }

    @Override
    public void run() {
        owner.activity.contentScroll.fullScroll(130);
        editText.requestFocus();
    }

    final SubmitShopInfoErrorFocusListener owner;
    final EditText editText;
}
