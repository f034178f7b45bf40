/*
 * Callback contract for open-city data changes, receiving any number of untyped arguments.
 */
package com.valvitec.consumer.city.observer;

public interface OpenCityObserver {
	public void update(Object... arg);
}
