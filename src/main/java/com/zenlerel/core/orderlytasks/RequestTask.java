/*
 * Runs one request as a queued task. onFillParameters copies the request, method, callback, result
 * class and parameters from a RequestTaskParamsBean. onRunTask then starts the query with a
 * callback of its own that stores the reply and reports completion to the queue. Every path
 * through onRunTask, including invalid setup and a refused query, ends in onResult, so the queue
 * always hears back unless callbacks were turned off.
 */
package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.http.QueryResult;
import com.zenlerel.core.orderlytasks.bean.ParameterBean;
import com.zenlerel.core.orderlytasks.bean.RequestTaskParamsBean;
import com.zenlerel.core.orderlytasks.bean.RequestTaskResultArrayBean;
import com.zenlerel.core.orderlytasks.bean.RequestTaskResultBean;
import com.zenlerel.core.utils.DebugLog;

import java.util.ArrayList;
import java.util.Map;

public  class RequestTask extends AsyncTask
{
	
	protected BaseRequest mRequest;
	protected int method = 0;
	protected QueryResult mCall;
	protected QueryResult mPrivateCall;
	protected Class mClass;
	protected Map<String, String> mParams;
	
	public RequestTask(TasksQueue tasksQueue) {
		super(tasksQueue);
	}

	@Override
	public void onRunTask() {
		
		// mCall is used here and below only to choose between the single-bean and list callback
		// shapes; this class never calls it.
		if(mRequest == null || mCall == null || (!(mCall instanceof BaseRequest.QueryResultCallBack || mCall instanceof BaseRequest.QueryArrayResultCallBack)) || mClass == null)
		{
			DebugLog.e("order task "+" error ! RequestTask startQuery fail ; mRequest :"+mRequest+", mCall :"+mCall+" , mClass :"+mClass);
			onResult();
			return;
		}
		
		if(mCall instanceof	BaseRequest.QueryResultCallBack)
		{
			mPrivateCall = 
				new BaseRequest.QueryResultCallBack() {
					@Override
					public void result(int status, BaseBean bean) {
						// A null bean leaves mResultBean as it was, so the queue passes on that
						// earlier value, which is null for a fresh task.
						if(bean != null)onPackResult(status,bean);
						onResult();
					}
				};
		}
		else if(mCall instanceof BaseRequest.QueryArrayResultCallBack)
		{
			mPrivateCall = 
					new BaseRequest.QueryArrayResultCallBack() {
						@Override
						public void result(int status, ArrayList list) {
							if(list != null)onPackArrayResult(status,list);
							onResult();
						}
					};
		}
		
		if(!mRequest.startQuery(method, mPrivateCall, mClass, mParams))
		{
			DebugLog.e("order task "+" error ! RequestTask startQuery fail");
			onResult();
		}
	}

	protected void onResult()
	{
		// resetQueue turns isNeedCallBack off, so a reply that arrives after a reset is dropped
		// here instead of advancing a queue that was cleared.
		if(isNeedCallBack)mTasksQueue.taskCompletedCallBack(this);
	}
	
	protected void onPackResult(int status ,BaseBean bean)
	{
		RequestTaskResultBean<BaseBean> result = new RequestTaskResultBean<>();
		result.setResult(bean);
		result.setStatusCode(status);
		mResultBean = result;
	}
	
	protected void onPackArrayResult(int status ,ArrayList list)
	{
		RequestTaskResultArrayBean result = new RequestTaskResultArrayBean<>();
		result.setResult(list);
		result.setStatusCode(status);
		mResultBean = result;
	}

	@Override
	public void onFillParameters(ParameterBean parameter) {
		if(parameter == null || !(parameter instanceof RequestTaskParamsBean))return;
		RequestTaskParamsBean newParams = (RequestTaskParamsBean)parameter;
		mRequest = newParams.getRequest();
		method = newParams.getMethod();
		mCall = newParams.getCallback();
		mClass = newParams.getClazz();
		mParams = newParams.getParams();
	}

	/**
	 * Left empty, so a result handed on from the previous task is ignored and only the filled
	 * parameters are used.
	 */
	@Override
	public void onNewParameters(ParameterBean result) {
		
	}
}
