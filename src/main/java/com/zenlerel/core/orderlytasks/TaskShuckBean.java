/*
 * Mutable node of a singly linked task chain with public fields; toString leaves out
 * nextShuckBean, so printing one node does not walk the chain.
 */
package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.orderlytasks.bean.ParameterBean;

/**
 * 任务外壳：要创建的任务类、任务id、任务参数，以及链上的下一个外壳
 */
public class TaskShuckBean {

	public Class clazz;
	public int id;
	public ParameterBean parameter;
	public TaskShuckBean nextShuckBean;

	@Override
	public String toString() {
		return "TaskShuckBean{clazz=" + clazz + ", id=" + id + ", parameter=" + parameter + "}";
	}
}
