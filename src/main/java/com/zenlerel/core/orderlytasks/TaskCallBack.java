/*
 * Receives the final outcome of a TasksQueue run as one of four result codes, together with the
 * queue id, the reporting task's id (or 0 when there is none) and its result.
 */
package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.orderlytasks.bean.TaskResultBean;

public interface TaskCallBack<T extends BaseBean> {

	public static final int RESULT_CODE_SUCCESS = 1;
	public static final int RESULT_CODE_ERROR = 2;
	public static final int RESULT_CODE_FAIL = 3;
	public static final int RESULT_CODE_NO_TASK = 4;
	
	public abstract void TaskResult(int queueId,int resultCode, int taskId, TaskResultBean result);
}
