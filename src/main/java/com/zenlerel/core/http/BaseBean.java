package com.zenlerel.core.http;

import java.io.Serializable;

/**
 * 数据实体基类，请求解析、观察者通知与有序任务的结果都以它为类型
 */
public class BaseBean implements Serializable {

}
