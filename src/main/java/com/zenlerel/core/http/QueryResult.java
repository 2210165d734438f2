package com.zenlerel.core.http;

/**
 * 请求结果回调的公共接口，具体回调见 BaseRequest.QueryResultCallBack 与
 * BaseRequest.QueryArrayResultCallBack
 */
public interface QueryResult<E extends BaseBean> {

}
