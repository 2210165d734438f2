/*
 * Holds the inputs of one request task as plain mutable fields: a BaseRequest typed to the bean
 * class E, an int method code, a QueryResult callback, the Class<E> for results, and a string
 * parameter map. Getters and setters only store and return them.
 */
package com.zenlerel.core.orderlytasks.bean;

import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.http.QueryResult;

import java.util.Map;

public class RequestTaskParamsBean<E extends BaseBean> extends ParameterBean {

	private BaseRequest<E> request;
	/**
	 * Stays 0 until setMethod is called.
	 */
	private int method = 0 ;
	private QueryResult callback;
	private Class<E> clazz;
	private Map<String, String> params;
	
	
	
	public BaseRequest<E> getRequest() {
		return request;
	}
	public void setRequest(BaseRequest<E> request) {
		this.request = request;
	}
	public int getMethod() {
		return method;
	}
	public void setMethod(int method) {
		this.method = method;
	}
	public QueryResult getCallback() {
		return callback;
	}
	public void setCallback(QueryResult callback) {
		this.callback = callback;
	}
	public Class<E> getClazz() {
		return clazz;
	}
	public void setClazz(Class<E> clazz) {
		this.clazz = clazz;
	}
	public Map<String, String> getParams() {
		return params;
	}
	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	@Override
	public String toString() {
		// String concatenation prints any unset field as "null".
		return "RequestTaskParamsBean{request=" + request + ", method="
				+ method + ", callback=" + callback + ", clazz=" + clazz
				+ ", params=" + params + "}";
	}
	
	
}
