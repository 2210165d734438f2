package com.zenlerel.core.orderlytasks.bean;

/**
 * 任务参数基类，由 TaskFactory 交给 BaseTask.onFillParameters
 */
public class ParameterBean {

}
