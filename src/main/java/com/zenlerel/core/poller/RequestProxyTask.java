package com.zenlerel.core.poller;

import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.http.QueryResult;

import java.util.Map;

/**
 * Runs a BaseRequest query from doInBackground. The callback's runtime type picks which startQuery
 * overload is used.
 */
public class RequestProxyTask<E extends BaseBean> extends AsyncTask {

	private BaseRequest<E> mRequest;
	private QueryResult mCall;
	private Class<E> mClass;
	private Map<String, String> mParams; 
	
	private int method;
	
	/**
	 * @param request 
	 * @param call QueryResult
	 * @param clazz E
	 */
	public RequestProxyTask(BaseRequest<E> request, BaseRequest.QueryResultCallBack<E> call, Class<E> clazz) {
		this(request, call, clazz, null);
	}
	
	/**
	 * @param request BaseRequest<E>
	 * @param call  ResultCall
	 * @param clazz Class<E>
	 * @param params Map<String, String>
	 */
	public RequestProxyTask(BaseRequest<E> request, BaseRequest.QueryResultCallBack<E> call, Class<E> clazz, Map<String, String> params) {
		// Method 0 selects the startQuery overloads that take no method argument.
		this(request, 0, call, clazz, params);
	}
	
	/**
	 * @param request BaseRequest<E>
	 * @param method int
	 * @param call QueryResult
	 * @param clazz Class<E>
	 * @param params Map<String,String>
	 */
	public RequestProxyTask(BaseRequest<E> request, int method, BaseRequest.QueryResultCallBack<E> call, Class<E> clazz, Map<String, String> params) {
		mRequest = request;
		this.method = method;
		mCall = call;
		mClass = clazz;
		mParams = params;
	}
	
	
	/**
	 * @param request 
	 * @param call QueryResult
	 * @param clazz E
	 */
	public RequestProxyTask(BaseRequest<E> request, BaseRequest.QueryArrayResultCallBack<E> call, Class<E> clazz) {
		this(request, call, clazz, null);
	}
	
	/**
	 * @param request BaseRequest<E>
	 * @param call  ResultCall
	 * @param clazz Class<E>
	 * @param params Map<String, String>
	 */
	public RequestProxyTask(BaseRequest<E> request, BaseRequest.QueryArrayResultCallBack<E> call, Class<E> clazz, Map<String, String> params) {
		this(request, 0, call, clazz, params);
	}
	
	/**
	 * @param request BaseRequest<E>
	 * @param method int
	 * @param call QueryResult
	 * @param clazz Class<E>
	 * @param params Map<String,String>
	 */
	public RequestProxyTask(BaseRequest<E> request, int method, BaseRequest.QueryArrayResultCallBack<E> call, Class<E> clazz, Map<String, String> params) {
		mRequest = request;
		this.method = method;
		mCall = call;
		mClass = clazz;
		mParams = params;
	}

	@Override
	protected void doInBackground() {
		// Arguments are checked only when the task runs, so bad input fails then, not at
		// construction.
		if (mRequest == null) {
			throw new IllegalArgumentException("requestProxyTask error! request is null ");
		}
		
		// The bean class may be null only when there is no callback.
		if ( mCall != null && mClass == null) {
			throw new IllegalArgumentException("requestProxyTask error! beanClass is null ");
		}
		
		if ( method == 0 ) {
			// A null callback matches neither branch, so no query starts.
			if ( mCall instanceof BaseRequest.QueryResultCallBack<?> )  {
				// instanceof cannot check E, so this cast is unchecked.
				BaseRequest.QueryResultCallBack<E> call = (BaseRequest.QueryResultCallBack<E>)mCall;
				if ( mParams == null ) {
					mRequest.startQuery(call, mClass);
				} else {
					mRequest.startQuery(call, mClass, mParams);
				}
			} else if ( mCall instanceof BaseRequest.QueryArrayResultCallBack<?> )  {
				BaseRequest.QueryArrayResultCallBack<E> call = (BaseRequest.QueryArrayResultCallBack<E>)mCall;
				if ( mParams == null ) {
					mRequest.startQuery(call, mClass);
				} else {
					mRequest.startQuery(call, mClass, mParams);
				}
			}
			
		} else {
			if ( mCall instanceof BaseRequest.QueryResultCallBack<?> )  {
				BaseRequest.QueryResultCallBack<E> call = ( BaseRequest.QueryResultCallBack<E>)mCall;
				// For non-zero methods, params go through setParams, null included, instead of
				// being passed to startQuery.
				mRequest.setParams( mParams );
				mRequest.startQuery(method, call, mClass);
			} else if ( mCall instanceof BaseRequest.QueryArrayResultCallBack<?> )  {
				BaseRequest.QueryArrayResultCallBack<E> call = (BaseRequest.QueryArrayResultCallBack<E>)mCall;
				mRequest.setParams( mParams );
				mRequest.startQuery(method, call, mClass);
			}
		}
		
	}

	
	
	
	
}
