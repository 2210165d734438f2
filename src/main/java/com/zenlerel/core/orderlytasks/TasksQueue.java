/*
 * Runs a chain of tasks one after another and reports the outcome to a TaskCallBack. Pending
 * entries form a singly linked list of TaskShuckBean through nextShuckBean, headed by mTaskShucks.
 * startRun builds and runs the head task, and each task's call to taskCompletedCallBack builds the
 * next one, hands it the previous result and runs it. A run ends with one callback: SUCCESS when a
 * task stops the chain or none remain, FAIL when no task can be built, ERROR on reflection
 * failures or a null task, and NO_TASK when the list was empty.
 */
package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.orderlytasks.bean.TaskResultBean;

import java.lang.reflect.InvocationTargetException;

public class TasksQueue {

	protected boolean isRunning;
	protected int mQueueId;
	protected TaskFactory mTaskFactory;
	protected BaseTask mBaseTask;
	protected TaskCallBack mTaskCallBack;
	protected TaskShuckBean mTaskShucks;

	public TasksQueue() {
	}
	
	public TasksQueue(int queueId) {
		super();
		this.mQueueId = queueId;
	}

	public void addTask(TaskShuckBean task)
	{
		// Entries without a class are dropped, since isHasTask treats a head with a null class as
		// an empty queue.
		if(task == null || task.clazz == null)return;
		
		if(isHasTask())
		{
			TaskShuckBean head = mTaskShucks;
			while(head.nextShuckBean != null)head = head.nextShuckBean;
			head.nextShuckBean = task;
		}
		else
		{
			mTaskShucks = task;
		}
	}
	
	public boolean isHasTask()
	{
		return mTaskShucks == null ? false :mTaskShucks.clazz == null ? false :true;
	}
	
	public void clearTasks()
	{
		if(mTaskShucks != null)
		{		
			TaskShuckBean head = mTaskShucks;
			mTaskShucks = null;
			// Cuts every link so the dropped entries no longer reference one another.
			while(head.nextShuckBean != null)
			{
				TaskShuckBean temp = head.nextShuckBean;
				head.nextShuckBean = null;
				head = temp;
			}			
		}
	}
	
	/**
	 * Precondition: the list is not empty; callers check isHasTask or have just built a task from
	 * the head.
	 */
	private void removeFirstTask()
	{
		TaskShuckBean next = mTaskShucks.nextShuckBean;
		mTaskShucks.nextShuckBean = null;
		mTaskShucks = next;
	}
	
	public synchronized void startRun()
	{
		mBaseTask = null;
		if(isHasTask())
		{
			isRunning = true;
			if(mTaskFactory == null)createDefaultFactory();
			try {
					mBaseTask = mTaskFactory.createTask(mTaskShucks);
					if(mBaseTask != null)
					{
						// The head is removed only after its task was built, so after a failure or
						// exception the entry stays at the head.
						removeFirstTask();
						mBaseTask.runTask();
					}
					else
					{
						// mBaseTask is null here, so the callback carries task id 0 and no result.
						executeCallBack(TaskCallBack.RESULT_CODE_FAIL, mBaseTask);
					}
						
			} 
			catch (IllegalAccessException e) {
				e.printStackTrace();
				executeCallBack(TaskCallBack.RESULT_CODE_ERROR, mBaseTask);
			} catch (InstantiationException e) {
				e.printStackTrace();
				executeCallBack(TaskCallBack.RESULT_CODE_ERROR, mBaseTask);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				executeCallBack(TaskCallBack.RESULT_CODE_ERROR, mBaseTask);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				executeCallBack(TaskCallBack.RESULT_CODE_ERROR, mBaseTask);
			}
		}
		else
		{
			executeCallBack(TaskCallBack.RESULT_CODE_NO_TASK, mBaseTask);
		}
	}
	
	protected void taskCompletedCallBack(BaseTask task)
	{
		if(task != null)
		{
			if(task.isNeedRunNext() && isHasTask())
			{
				if(mTaskFactory != null)
				{
					try {
							mBaseTask = mTaskFactory.createTask(mTaskShucks);
							if(mBaseTask != null)
							{
								// The finished task's result becomes input to the next task before
								// that task runs; the finished task is released only after the
								// next runTask returns.
								mBaseTask.onNewParameters(task.getResult());
								removeFirstTask();
								mBaseTask.runTask();
								task.release();
							}
							else
							{
								executeCallBack(TaskCallBack.RESULT_CODE_FAIL, task);
							}
					} 
					catch (IllegalAccessException e) {
						e.printStackTrace();
						executeCallBack(TaskCallBack.RESULT_CODE_ERROR, task);
					} catch (InstantiationException e) {
						e.printStackTrace();
						executeCallBack(TaskCallBack.RESULT_CODE_ERROR, task);
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
						executeCallBack(TaskCallBack.RESULT_CODE_ERROR, task);
					} catch (InvocationTargetException e) {
						e.printStackTrace();
						executeCallBack(TaskCallBack.RESULT_CODE_ERROR, task);
					}
				}
				else
				{
					executeCallBack(TaskCallBack.RESULT_CODE_FAIL, task);
				}
			}
			else
			{
				executeCallBack(TaskCallBack.RESULT_CODE_SUCCESS, task);
			}
		}
		else
		{
			executeCallBack(TaskCallBack.RESULT_CODE_ERROR, task);
		}
	}
	
	private void executeCallBack(int resultCode, BaseTask task)
	{
		isRunning = false;	
		TaskResultBean result = null;
		if(task != null)
		{
			result = task.getResult();
			task.release();
		}
		executeCallBack(resultCode, task != null ? task.getTaskId() : 0, result);
	}
	
	private void executeCallBack(int resultCode,int taskId, TaskResultBean result)
	{
		mBaseTask = null;
		if(mTaskCallBack != null)mTaskCallBack.TaskResult(mQueueId , resultCode, taskId, result);
	}
	
	private void createDefaultFactory()
	{
		// This factory never supplies a task itself, so every task is built through the reflective
		// constructor.
		mTaskFactory = new TaskFactory(this) {
			@Override
			protected BaseTask onCreateTask(TasksQueue tasksQueue, TaskShuckBean shuckBean) {
				return null;
			}		
		};
	}
	
	
	public void resetQueue()
	{
		clearTasks();
		// Muting the running task keeps its later completion from starting the next task or firing
		// the result callback.
		if(mBaseTask != null)mBaseTask.setNeedCallBack(false);
		mBaseTask = null;
		isRunning = false;
	}
	public void	release()
	{
		clearTasks();
		if(mTaskFactory != null)
		{
			mTaskFactory.release();
			mTaskFactory = null;
		}
	}
	
	public TaskFactory getTaskFactory() {
		return mTaskFactory;
	}
	public void setTaskFactory(TaskFactory taskFactory) {
		this.mTaskFactory = taskFactory;
	}
	public boolean isRunning() {
		return isRunning;
	}
	public TaskCallBack getTaskCallBack() {
		return mTaskCallBack;
	}
	

	public void setTaskCallBack(TaskCallBack taskCallBack) {
		this.mTaskCallBack = taskCallBack;
	}

}
