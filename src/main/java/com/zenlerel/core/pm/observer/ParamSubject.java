/*
 * Broadcasts a parameter change to every registered ParamObserver, passing itself as the source.
 * Registration comes from android.database.Observable.
 */
package com.zenlerel.core.pm.observer;

import android.database.Observable;

public class ParamSubject extends Observable<ParamObserver> {

	/**
	 * 在锁内复制观察者列表，锁外逐个通知
	 */
	public void notifyObservers() {
		int size;
		ParamObserver[] arrayLocal;
		synchronized (mObservers) {
			size = mObservers.size();
			arrayLocal = new ParamObserver[size];
			mObservers.toArray(arrayLocal);
		}
		for ( int i = 0; i < size; i++ ) {
			// Observers added or removed during this loop do not affect the current pass.
			arrayLocal[i].onDataChange(this);
		}
	}
}
