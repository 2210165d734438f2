/*
 * Parameter backend that reads, writes and deletes string values through a ContentResolver and
 * ProviderHelper.Params. isSupport returns true for every key, so if backends are asked in order,
 * any processor listed after this one is never consulted.
 */
package com.zenlerel.core.pm.iml;

import android.content.ContentResolver;
import android.content.Context;

import com.zenlerel.core.pm.architec.PropProcessor;

/**
 * 参数数据库处理器，通过 ProviderHelper.Params.CONTENT_URI 读写键值，支持所有键
 */
public class DBProcessor implements PropProcessor {

	private ContentResolver mContentResolver;

	public DBProcessor(Context context) {
		mContentResolver = context.getContentResolver();
	}

	@Override
	public boolean isSupport(String property) {
		return true;
	}

	@Override
	public String getProp(String property) {
		return ProviderHelper.Params.getString(mContentResolver, ProviderHelper.Params.CONTENT_URI, property);
	}

	@Override
	public boolean setProp(String property, String value) {
		return ProviderHelper.Params.putString(mContentResolver, ProviderHelper.Params.CONTENT_URI, property, value);
	}

	/**
	 * 删除键值，有记录被删除时返回true
	 */
	public boolean delete(String property) {
		return ProviderHelper.Params.delString(mContentResolver, ProviderHelper.Params.CONTENT_URI, property);
	}
}
