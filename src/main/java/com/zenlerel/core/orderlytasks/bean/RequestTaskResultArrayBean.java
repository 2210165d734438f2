/*
 * Result carrier for a request task that yields a list, and as a TaskResultBean it is also a
 * ParameterBean. statusCode defaults to 0 and result to null until the setters run.
 */
package com.zenlerel.core.orderlytasks.bean;

import com.zenlerel.core.http.BaseBean;

import java.util.ArrayList;

/**
 * 请求任务结果：请求返回码与解析出的实体列表
 */
public class RequestTaskResultArrayBean<E extends BaseBean> extends TaskResultBean {

	private int statusCode;
	private ArrayList<E> result;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public ArrayList<E> getResult() {
		return result;
	}

	public void setResult(ArrayList<E> result) {
		this.result = result;
	}
}
