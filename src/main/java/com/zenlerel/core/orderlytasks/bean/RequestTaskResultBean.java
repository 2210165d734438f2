/*
 * Single-entity counterpart of RequestTaskResultArrayBean with the same defaults: statusCode 0 and
 * result null until set.
 */
package com.zenlerel.core.orderlytasks.bean;

import com.zenlerel.core.http.BaseBean;

/**
 * 请求任务结果：请求返回码与解析出的实体
 */
public class RequestTaskResultBean<E extends BaseBean> extends TaskResultBean {

	private int statusCode;
	private E result;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public E getResult() {
		return result;
	}

	public void setResult(E result) {
		this.result = result;
	}
}
