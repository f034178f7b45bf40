/*
 * Callback that receives the horizontal and vertical touch offsets whenever they change.
 */
package com.valvitec.consumer.baseui.view;

public interface OnOffsetChangeListener {
	public void onOffsetChanged(float touchOffsetX, float touchOffsetY);
}
