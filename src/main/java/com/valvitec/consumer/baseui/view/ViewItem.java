package com.valvitec.consumer.baseui.view;

import android.view.View;

/**
 * 一页内容：McoySnapPageLayout 的上下两页
 */
public interface ViewItem {
	View getView();

	boolean isVisible();

	boolean isChecked();
}
