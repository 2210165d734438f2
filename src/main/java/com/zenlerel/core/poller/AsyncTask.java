/*
 * run only calls doInBackground on the timer thread and returns no result.
 */
package com.zenlerel.core.poller;

/**
 * 在轮询线程上发起后台工作，结果由工作自身的回调返回（如请求回调）
 */
public abstract class AsyncTask extends BaseTask {

	// 后台任务
	protected abstract void doInBackground();

	@Override
	public void run() {
		doInBackground();
	}
}
