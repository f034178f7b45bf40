/*
 * Caches one row's label view so recycled rows skip findViewById.
 */
package com.valvitec.consumer.baseui.dialog;

import android.widget.TextView;

public final class PhoneItemHolder {
    public TextView label;
    final PhoneListDialog dialog;

    public PhoneItemHolder(PhoneListDialog owner) {
        super();
        this.dialog = owner;
    }
}
