/*
 * Each run calls doInBackground, stores the ResultMessage it returns, then passes it to the
 * callback. run and onPostExecute execute on the same thread.
 */
package com.zenlerel.core.poller;

/**
 * 执行后台任务并通过回调返回结果
 */
public abstract class SyncTask extends BaseTask{

	protected ResultMessage mResultMessage;// 结果实体类
	protected ResultCallBack mResultCallBack;// 回调接口

	public void setResultCallBack(ResultCallBack mResultCallBack) {
		this.mResultCallBack = mResultCallBack;
	}

	// 后台任务
	protected abstract ResultMessage doInBackground();

	@Override
	public void run() {
		mResultMessage = doInBackground();
		onPostExecute();
	}

	// 结果处理
	protected void onPostExecute() {
		// Without a callback the result stays only in mResultMessage.
		if (mResultCallBack != null) {
			mResultCallBack.callBack(mResultMessage);
		}
	}

}
