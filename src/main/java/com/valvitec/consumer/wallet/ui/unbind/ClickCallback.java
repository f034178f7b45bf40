/*
 * Receives the view clicked in UnbindDialog's confirm, callback or submit area.
 */
package com.valvitec.consumer.wallet.ui.unbind;

import android.view.View;

public interface ClickCallback{
    void onClick(View view);
}
