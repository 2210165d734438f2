package com.zenlerel.core.activity;

/**
 * Activity接口,设置一些Activity小的规则
 */
public interface BaseActivityWrapper {


}
