/*
 * Extends ActionMode.Callback with a callback for each item whose checked state changes, for API
 * level 11 and up.
 */
package com.valvitec.consumer.util;

import android.annotation.TargetApi;
import android.view.ActionMode;

@TargetApi(11)
public interface MultiChoiceModeListener extends ActionMode.Callback {
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
