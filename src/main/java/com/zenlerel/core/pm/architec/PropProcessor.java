/*
 * Contract for one key-value parameter backend: isSupport claims a key, then getProp and setProp
 * read and write it as strings.
 */
package com.zenlerel.core.pm.architec;

/**
 * 参数处理器：ParameterManager 按顺序询问各处理器，第一个支持该键的处理器负责读写
 */
public interface PropProcessor {

	public boolean isSupport(String property);

	public String getProp(String property);

	public boolean setProp(String property, String value);
}
