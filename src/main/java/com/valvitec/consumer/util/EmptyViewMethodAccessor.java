/*
 * Declares two methods that each take the View to use as an empty view.
 */
package com.valvitec.consumer.util;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyViewInternal(View emptyView);
	public void setEmptyView(View emptyView);
}
