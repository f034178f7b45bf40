package com.pay.wechatpay;

import android.database.Observable;

/**
 * Extension of {@link Observable} that passes arbitrary values to its
 * {@link Observer}s.
 */
public class DataSetObservable extends Observable<Observer> {

    /**
     * Invokes {@link Observer#update} on each registered observer with the given values.
     */
    public void notifyChanged(Object...objs) {
        synchronized(mObservers) {
            for (Observer observer : mObservers) {
                observer.update(objs);
            }
        }
    }
}
