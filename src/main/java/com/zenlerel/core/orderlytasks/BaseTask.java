/*
 * Contract that TasksQueue and TaskFactory drive for each task: setTaskId and onFillParameters at
 * creation, onNewParameters with the previous task's result, then runTask, and release once the
 * queue is done with it.
 */
package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.orderlytasks.bean.ParameterBean;
import com.zenlerel.core.orderlytasks.bean.TaskResultBean;

public interface BaseTask<T extends TaskResultBean> {

	public void runTask();
	public void setTaskQueue(TasksQueue tasksQueue);
	public void setTaskId(int taskId);
	public int getTaskId();
	public boolean isNeedRunNext();
	public void setNeedCallBack(boolean isCallBack);
	public T getResult();
	public void onFillParameters(ParameterBean parameter);
	public void onNewParameters(ParameterBean result);
	public void release();
	
}
