package com.zenlerel.core.orderlytasks.bean;

/**
 * 任务结果基类；任务串联时上一任务的结果作为下一任务的 onNewParameters 参数
 */
public class TaskResultBean extends ParameterBean {

}
