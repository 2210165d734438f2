/*
 * A singleton that schedules BaseTask objects on named TaskPoller instances kept in one map.
 * Unnamed tasks share the lazily created default poller "Toil_Poller" and are tracked in a list,
 * which the lookup and count methods search. Each named poller is created for exactly one task.
 * The map holds at most three pollers, the default one included. Removing the last default-poller
 * task cancels that poller and drops it, and the next unnamed addTask creates a new one.
 */
package com.zenlerel.core.poller;

import android.text.TextUtils;

import com.zenlerel.core.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务管理器、可添加BaseTask
 * period:任务执行周期；delay：执行任务前的在等待时间
 * 初次使用请先调用getInstance()，在加载自定义Poller以及BaseTask，否则建议添加Task到默认Poller——Toil_Poller
 * 按需使用，减少资源浪费。保证按时完成业务执行。
 */
public class PollersManager {

	private static PollersManager mPollersManager;

	/**
	 * Holds the default poller and the named pollers together. When Toil_Poller exists, only two
	 * named pollers can be added.
	 */
	private Map<String,TaskPoller> mPollerMap=new HashMap<String,TaskPoller>();
	/**
	 * Tracks tasks on the default poller only, so getTaskSize and isExistedTask never see tasks on
	 * named pollers.
	 */
	private List<BaseTask> mToilPollerAllTask = new ArrayList<BaseTask>();
	
	private final int DEFAULT_POLLERS_SIZE = 3;
	private final String DEFAULT_POLLER_NAME = "Toil_Poller";
	
	private PollersManager() {
		
	}
	
	public static PollersManager getInstance(){
		synchronized (PollersManager.class) {
			if (mPollersManager==null) {
				mPollersManager=new PollersManager();
			}
		}
		return mPollersManager;
	}
	
	/**
	 * 添加Task，建议使用默认Poller增加TASK
	 * @param taskName
	 * @param task
	 * @param delay
	 * @param period
	 */
	public boolean addTask(String taskName,BaseTask task,long delay,long period){
		return addTask(null,taskName,task,delay,period);
	}
	
	/**
	 * 添加Task 
	 * 若pollerName为null，则默认赋值给默认TimerTask——Toil_Poller（建议使用）
	 * 若pollerName有确切值， 则分配独立任务线程 执行相关任务
	 * @param pollerName
	 * @param taskName
	 * @param task
	 * @param delay
	 * @param period
	 */
	public boolean addTask(String pollerName,String taskName,BaseTask task,long delay,long period){
		// A delay of 0 is allowed, but the period must be above 0; any invalid argument returns
		// false and schedules nothing.
		if (TextUtils.isEmpty(taskName) || task == null || delay < 0 ||  period <= 0) {
			DebugLog.e("insert task error ! param error taskName:" + taskName + " , task :" + task+ ", delay :" + delay+ ", period :" + period);
			return false;
		}
		
		// The name is set before the duplicate check, even when the add then fails.
		task.setTaskName(taskName);
		if (TextUtils.isEmpty(pollerName)) {	
			if (mToilPollerAllTask.contains(task)) {
				DebugLog.e("insert error ! poller has this task:" + task.getTaskName());
				return false;
			}
			getToilPoller().schedule(task, delay, period);
			mToilPollerAllTask.add(task);
		} else {
			
			// A named poller carries a single task, so reusing a pollerName returns false.
			if (mPollerMap.get(pollerName) != null) {
				DebugLog.d("error ! poller :" + pollerName + " is exist");
				return false;
			}
			
			// Three pollers in the map, default included, block any further named poller.
			if (mPollerMap.size() >=  DEFAULT_POLLERS_SIZE) {
				DebugLog.d("error ! poller size is max :" + DEFAULT_POLLERS_SIZE);
				return false;
			}
			
			TaskPoller poller = new TaskPoller(pollerName, true);
			mPollerMap.put(pollerName, poller);	
			poller.schedule(task, delay, period);
		}
		return true;
	}
	
	/**
	 * 获取默认Poller与默认一定执行不耗时的任务
	 */
	private TaskPoller getToilPoller(){
		// Double-checked creation under the class lock, so only one default poller is put in the
		// map.
		TaskPoller poller = mPollerMap.get(DEFAULT_POLLER_NAME);
		if (poller==null) {
			synchronized (PollersManager.class) {
				poller = mPollerMap.get(DEFAULT_POLLER_NAME);
				if (poller==null) {
					poller=new TaskPoller(DEFAULT_POLLER_NAME);
					mPollerMap.put(DEFAULT_POLLER_NAME,poller);
				}
			}
		}
		return poller;
	}

	/**
	 * 不建议使用
	 * 若Task 分配到自身的Poller上，删除BaseTask后请同步移除相应的Poller
	 * 若Task分配到公共的TaskPoller上， 删除BaseTask后，请将该BaseTask标记为----不可取消状态、让Task自行执行完成
	 * 若Task 分配到自身的Poller上，想快速从队列移除TimerTask， 请记得调用 cancel()与 remove()
	 */
	public void remove(BaseTask task) {
		remove(null, task);
	}

	public void remove(String pollerName, BaseTask task) {
		if (TextUtils.isEmpty(pollerName)) {	
			task.cancel();
			mToilPollerAllTask.remove(task);
			// getToilPoller creates the default poller if it is missing, and the check below then
			// cancels and removes it when no task remains.
			getToilPoller().purge();
			if (mToilPollerAllTask.size()==0) {
				mPollerMap.get(DEFAULT_POLLER_NAME).cancel();
				mPollerMap.remove(DEFAULT_POLLER_NAME);
			}			
		} else {
			// In the named case the whole poller is purged, cancelled and removed along with the
			// task.
			task.cancel();
			TaskPoller poller = mPollerMap.get(pollerName);
			if (poller!=null) {
				poller.purge();
				poller.cancel();
				mPollerMap.remove(pollerName);
			}
		}
	}
	
	/** 根据任务名称来删除任务
	 * @param taskName
	 */
	public void remove(String taskName) {
		if (TextUtils.isEmpty(taskName)) {
			return;
		}
		BaseTask baseTask = null;
		// Scans a copy of the default-poller list, and the first task whose name matches wins.
		if (mToilPollerAllTask != null && mToilPollerAllTask.size() > 0) {
			int size = mToilPollerAllTask.size();
			BaseTask[] arrayLocal = new BaseTask[size];
			mToilPollerAllTask.toArray(arrayLocal);
			for (int i = 0; i < size; i++) {
				if (taskName.equals(arrayLocal[i].getTaskName())) {
					baseTask = arrayLocal[i];
					break;
				}
			}
		}

		if (baseTask != null) {
			// Removes the task from the default poller only; tasks on named pollers are never
			// found by name.
			remove(baseTask);
		}
	}
	
	/**
	 * 获取当前默认Poller——Toil_Poller下面任务数量
	 * @return
	 */
	public int getTaskSize(){
		return mToilPollerAllTask.size();
	}

	/**
	 * 判断默认Poller中是否包含指定的任务
	 * @param task
	 * @return true 含有 false 不含有
	 */
	public boolean isExistedTask(BaseTask task){
		return mToilPollerAllTask.contains(task);
	}
	 
	
	/**
	 * 判断默认Poller中是否包含指定任务名
	 * @param taskName
	 * @return
	 */
	public boolean isExistedTask(String taskName) {
		if (TextUtils.isEmpty(taskName)) {
			return false;
		}
		if (mToilPollerAllTask != null && mToilPollerAllTask.size() > 0) {
			int size = mToilPollerAllTask.size();
			BaseTask[] arrayLocal = new BaseTask[size];
			mToilPollerAllTask.toArray(arrayLocal);
			for (int i = 0; i < size; i++) {
				if (taskName.equals(arrayLocal[i].getTaskName())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * @param pollerName
	 * @return
	 */
	public boolean isExistedPoller(String pollerName) {
		return mPollerMap.containsKey(pollerName);
	}
	
	/**
	 * 获取Poller的个数
	 * @return
	 */
	public int getPollerSize(){
		return mPollerMap.size();
	}
	
	/** 是否能使用独立的poller
	 * @return
	 */
	public boolean isCanUseSpecialPoller(){
		// True while fewer than three pollers exist, for example with Toil_Poller plus one named
		// poller.
		return getPollerSize() < DEFAULT_POLLERS_SIZE;
	}
}
