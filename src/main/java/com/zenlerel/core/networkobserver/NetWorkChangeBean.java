/*
 * Wraps the broadcast Intent. The field is transient, so a serialized and restored bean returns
 * null from getIntent.
 */
package com.zenlerel.core.networkobserver;

import android.content.Intent;

import com.zenlerel.core.http.BaseBean;

/**
 * 网络变化通知，携带系统的连接变化广播
 */
public class NetWorkChangeBean extends BaseBean {

	private transient Intent mIntent;

	public NetWorkChangeBean(Intent intent) {
		this.mIntent = intent;
	}

	public Intent getIntent() {
		return mIntent;
	}
}
