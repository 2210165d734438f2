/*
 * Forwards each received broadcast to the NetWorkObservable singleton, wrapped in a
 * NetWorkChangeBean, without checking its action, so which broadcasts arrive depends on how the
 * receiver is registered.
 */
package com.zenlerel.core.networkobserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlerel.core.utils.DebugLog;

/**
 * 接收系统网络连接变化广播，转给 NetWorkObservable 通知观察者
 */
public class NetWorkBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.i("network change :" + intent);
		NetWorkObservable.getInstance().notifyObservers(new NetWorkChangeBean(intent));
	}
}
