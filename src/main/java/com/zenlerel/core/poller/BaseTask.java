package com.zenlerel.core.poller;

import java.util.TimerTask;

/**
 * 轮询任务基类，由 PollersManager 按 delay/period 分配到 TaskPoller 上周期执行
 * 取消使用 TimerTask.cancel()
 */
public abstract class BaseTask extends TimerTask {

	protected String mTaskName;// 任务名称

	public String getTaskName() {
		return mTaskName;
	}

	public void setTaskName(String taskName) {
		this.mTaskName = taskName;
	}
}
