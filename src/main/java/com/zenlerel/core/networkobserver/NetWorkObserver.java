/*
 * Adapts BaseObserver to network events by unwrapping the Intent from each NetWorkChangeBean. A
 * null bean is passed on as a null Intent, and a null class skips setObserverName.
 */
package com.zenlerel.core.networkobserver;

import android.content.Intent;

import com.zenlerel.core.baseobserver.BaseObserver;

/**
 * 网络变化观察者，以传入类的类名为观察者名
 */
public abstract class NetWorkObserver extends BaseObserver<NetWorkChangeBean> {

	public NetWorkObserver(Class clazz) {
		super();
		if (clazz != null) {
			setObserverName(clazz.getName());
		}
	}

	@Override
	protected void Change(NetWorkChangeBean bean) {
		netWorkChange(bean != null ? bean.getIntent() : null);
	}

	/**
	 * 网络变化时回调，默认在主线程
	 */
	public abstract void netWorkChange(Intent intent);
}
