/*
 * Builds the task for a queue entry. A subclass may return its own task from onCreateTask; when it
 * returns null, the factory builds the entry's class by reflection. Either way the new task then
 * gets the entry's id and its parameters, and reflection errors are thrown on to the queue.
 */
package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.utils.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class TaskFactory {

	protected TasksQueue mTasksQueue;
	
	public TaskFactory(TasksQueue tasksQueue) {
		super();
		this.mTasksQueue = tasksQueue;
	}

	public final BaseTask createTask(TaskShuckBean shuckBean) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
	{
		if(shuckBean == null || shuckBean.clazz == null)
		{
			DebugLog.e("error ! TaskFactory create task shuckBean is invalid ,shuckBean :"+shuckBean);
			return null;
		}
		
		BaseTask task = null;
		
		task = onCreateTask(mTasksQueue, shuckBean);
		if(task == null)task = defaultCreate(shuckBean);
		if(task != null)
		{
			task.setTaskId(shuckBean.id);
			task.onFillParameters(shuckBean.parameter);
		}
		return task;
	}
	
	protected BaseTask defaultCreate(TaskShuckBean nextShuck) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
	{
		// getConstructor finds only a public constructor taking exactly one TasksQueue, so task
		// classes built this way need one.
		Constructor constructor = nextShuck.clazz.getConstructor(TasksQueue.class);
		return (BaseTask) constructor.newInstance(mTasksQueue);
	}
	
	protected abstract BaseTask onCreateTask(TasksQueue tasksQueue, TaskShuckBean shuckBean);
	
	public void release()
	{
		this.mTasksQueue = null;
	}	
}
