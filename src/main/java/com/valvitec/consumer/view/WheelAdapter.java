/*
 * Supplies wheel item strings by index, their count and maximum length.
 */
package com.valvitec.consumer.view;

public interface WheelAdapter {
    String getItem(int index);
    int getItemsCount();
    int getMaximumLength();
}
