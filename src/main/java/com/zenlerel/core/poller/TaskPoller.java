package com.zenlerel.core.poller;

import java.util.Timer;

/**
 * 轮询器：一个命名的定时线程，按 delay/period 周期执行 BaseTask
 */
public class TaskPoller extends Timer {

	/**
	 * @param pollerName 线程名
	 */
	public TaskPoller(String pollerName) {
		super(pollerName);
	}

	/**
	 * @param pollerName 线程名
	 * @param isDaemon 是否为守护线程
	 */
	public TaskPoller(String pollerName, boolean isDaemon) {
		super(pollerName, isDaemon);
	}
}
