/*
 * Single-method callback that takes an int and returns true when the touch has been consumed.
 */
package com.valvitec.consumer.baseui.view;

/**
 * 点击GridView空白处（没有条目的位置）时的回调，返回值表示是否消费该事件
 */
public interface OnTouchInvalidPositionListener {

    boolean onTouchInvalidPosition(int motionEvent);

}
