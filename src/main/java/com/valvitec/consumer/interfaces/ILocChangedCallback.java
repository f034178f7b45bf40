/*
 * Single-method callback that takes a location object and returns a boolean.
 */
package com.valvitec.consumer.interfaces;

/**
 * 定位更改后的回掉
 */
public interface ILocChangedCallback {

	public boolean locChanged(Object obj);
}
