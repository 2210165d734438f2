package com.zenlerel.core.poller;

/**
 * SyncTask 结果实体基类，具体任务以子类携带结果数据
 */
public class ResultMessage {

}
