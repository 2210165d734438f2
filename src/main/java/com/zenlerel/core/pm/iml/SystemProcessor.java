/*
 * Claims a fixed list of keys and answers them with nothing: reads return null and writes return
 * false, so ParameterManager stops routing those keys here.
 */
package com.zenlerel.core.pm.iml;

import com.zenlerel.core.pm.architec.PropProcessor;
import com.zenlerel.core.utils.SWUtil;

public class SystemProcessor implements PropProcessor{

	/**
	 * 平台不支持的参数
	 * 列举出来不处理
	 */
	private final String[] params = {
			"TvSourcePreList"
	};

	@Override
	public boolean isSupport(String property) {
		return SWUtil.contain(params, property);
	}

	@Override
	public String getProp(String property) {
		return null;
	}

	@Override
	public boolean setProp(String property, String value) {
		return false;
	}
	
	
}
