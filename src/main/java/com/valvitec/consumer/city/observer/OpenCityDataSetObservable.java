/*
 * Broadcasts a change to each registered OpenCityObserver, passing the same argument array to
 * every observer.
 */
package com.valvitec.consumer.city.observer;

import android.database.Observable;

public class OpenCityDataSetObservable extends Observable<OpenCityObserver> {
	public OpenCityDataSetObservable() {
	}

	public void notifyChanged(Object... arg) {
		synchronized (mObservers) {
			for (OpenCityObserver observer : mObservers) {
				observer.update(arg);
			}
		}
	}
}
