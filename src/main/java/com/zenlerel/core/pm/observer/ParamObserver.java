/*
 * Callback contract; onDataChange receives the ParamSubject that sent the notification.
 */
package com.zenlerel.core.pm.observer;

/**
 * 参数变化观察者，参数数据库变化时由 ParamSubject 通知
 */
public interface ParamObserver {

	public void onDataChange(ParamSubject subject);
}
