/*
 * Single-method callback that receives the task's ResultMessage.
 */
package com.zenlerel.core.poller;

/**
 * SyncTask 执行结果回调，在轮询线程上调用
 */
public interface ResultCallBack {

	public void callBack(ResultMessage resultMessage);
}
