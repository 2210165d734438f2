/*
 * Base for tasks whose work finishes later: runTask only starts onRunTask. The subclass must
 * itself call mTasksQueue.taskCompletedCallBack when done, as RequestTask does, checking
 * isNeedCallBack first.
 */
package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.orderlytasks.bean.TaskResultBean;

public abstract class AsyncTask<T extends TaskResultBean> implements BaseTask 
{

	protected T mResultBean; 
	protected TasksQueue mTasksQueue;
	/**
	 * When true, the queue goes on to the next pending task after this one completes; when false,
	 * it stops and reports success.
	 */
	protected boolean isNeed = true;
	protected boolean isNeedCallBack = true;
	protected int mTaskId;
	
	public AsyncTask(TasksQueue tasksQueue) 
	{
		super();
		this.mTasksQueue = tasksQueue;
	}

	@Override
	public void runTask() 
	{
		onRunTask();
	}
	
	public abstract void onRunTask();

	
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
