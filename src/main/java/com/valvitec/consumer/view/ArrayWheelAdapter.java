/*
 * Adapts an array to WheelAdapter and shows each element through String.valueOf.
 */
package com.valvitec.consumer.view;

import android.content.Context;

/**
 * 以数组为数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private final T[] m_items;

	public ArrayWheelAdapter(Context context, T[] items) {
		m_items = items;
	}

	public ArrayWheelAdapter(T[] items) {
		m_items = items;
	}

	@Override
	public String getItem(int index) {
		// An out-of-range index gives null, and a null element gives the text "null".
		return index >= 0 && index < m_items.length ? String.valueOf(m_items[index]) : null;
	}

	@Override
	public int getItemsCount() {
		return m_items.length;
	}

	@Override
	public int getMaximumLength() {
		// Returns the longest text length among the elements, or 0 for an empty array.
		int max = 0;
		for (T item : m_items) {
			max = Math.max(max, String.valueOf(item).length());
		}
		return max;
	}
}
