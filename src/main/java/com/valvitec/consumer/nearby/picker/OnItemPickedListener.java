/*
 * A callback that receives the picked TextWithIcon and its position in the picker's list.
 */
package com.valvitec.consumer.nearby.picker;

import com.valvitec.consumer.baseui.style.TextWithIcon;

public interface OnItemPickedListener {

	public void onItemPicked(TextWithIcon picked, int location);
}
