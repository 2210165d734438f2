/*
 * Base for tasks that finish inside runTask: it stores the value onRunTask returns as the result
 * and at once reports completion to the queue.
 */
package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.orderlytasks.bean.TaskResultBean;

public abstract class SyncTask<T extends TaskResultBean> implements BaseTask
{

	protected T mResultBean; 
	protected TasksQueue mTasksQueue;
	protected boolean isNeed = true;
	protected boolean isNeedCallBack = true;
	protected int mTaskId;
	
	
	public SyncTask(TasksQueue tasksQueue) {
		super();
		this.mTasksQueue = tasksQueue;
	}

	@Override
	public void runTask() 
	{
		mResultBean = onRunTask();
		// Because this callback runs on the same call stack, the queue creates and runs the next
		// task before this runTask returns, so a chain of sync tasks nests one call per task.
		if(isNeedCallBack)mTasksQueue.taskCompletedCallBack(this);
	}
	
	public abstract T onRunTask();
	
	@Override
	public T getResult()
	{
		return mResultBean;
	}

	@Override
	public void setTaskQueue(TasksQueue tasksQueue) {
		this.mTasksQueue = tasksQueue;
	}

	@Override
	public boolean isNeedRunNext() {
		return isNeed;
	}
	
	@Override
	public void setNeedCallBack(boolean isCallBack) {
		isNeedCallBack = isCallBack;
	}

	@Override
	public void setTaskId(int taskId) {
		mTaskId = taskId;
	}

	@Override
	public int getTaskId() {
		return mTaskId;
	}

	@Override
	public void release() {
		mTasksQueue = null;
	}
	
}
