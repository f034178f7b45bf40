/*
 * Callback pair for when a WheelView's scrolling starts and finishes.
 */
package com.valvitec.consumer.view;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
