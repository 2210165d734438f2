/*
 * Reads and writes string-keyed parameters by routing each key to the first processor that claims
 * it, checking SystemProcessor before DBProcessor. Typed helpers store ints and floats as decimal
 * text and parse them back on read. A ContentObserver on the params provider URI turns any
 * database change into a notification to every registered ParamObserver. startUp must run before
 * getInstance, which otherwise returns null, and onDestroy releases both kinds of observer.
 */
package com.zenlerel.core.pm;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.pm.architec.PropProcessor;
import com.zenlerel.core.pm.iml.DBProcessor;
import com.zenlerel.core.pm.iml.ProviderHelper;
import com.zenlerel.core.pm.iml.SystemProcessor;
import com.zenlerel.core.pm.observer.ParamObserver;
import com.zenlerel.core.pm.observer.ParamSubject;
import com.zenlerel.core.utils.DebugLog;

import java.util.ArrayList;

/**
 * 参数管理
 * 
 * ==============================================
 * 举例：
 * 首先定义常量，不可重复，若有重复，则覆盖
 * ==============================================
 * public class TVPattern {
 * 		public final static String KEY_TV_MODE = "key_tv_mode";
 * }
 * 
 * ====================================================
 * 然后使用电视模式接口，保存到数据库，默认值 1 是小尺寸模式
 * ====================================================
 * ParameterManager.getInstance().putInt(key, 1);
 * 
 * ===========================
 * 获取电视模式（设置默认的）
 * ===========================
 * int mode = ParameterManager.getInstance().getInt(key, 1);
 */
public class ParameterManager {

	/**
	 * Assigned only by startUp, so getInstance returns null before startUp is called.
	 */
	private static ParameterManager mSingleton;
	
	private ParamSubject mParamSubject = new ParamSubject();
	
	/**
	 * Order matters: a key claimed by SystemProcessor never reaches the database processor.
	 */
	private ArrayList<PropProcessor> mProcessors = new ArrayList<>();
	
	private DBProcessor mDatabase;
	
	private ContentResolver mContentResolver;
	private ContentObserver mContentObserver;
	
	/**
	 * The content observer is registered through BaseApplication.getContext(), not through the
	 * context passed in here.
	 */
	private ParameterManager(Context context) {
		mDatabase = new DBProcessor(context);
		mProcessors.add( new SystemProcessor() );
		mProcessors.add( mDatabase );
		registerContentObserver();
	}
	
	/**
	 * 
	 * @param context 建议使用applicationContext
	 */
	public static void startUp(Context context) {
		if ( mSingleton == null ) {
			synchronized ( ParameterManager.class) {
				mSingleton = new ParameterManager(context);
			}
		}
	}
	
	public static ParameterManager getInstance() {
		return mSingleton;
	}
	
	/**
	 * 注册观察者
	 * @param paramObserver
	 */
	public void registerObserver(ParamObserver paramObserver) {
		mParamSubject.registerObserver(paramObserver);
	}
	
	/**
	 * 注销观察者
	 * @param paramObserver
	 */
	public void unregisterObserver(ParamObserver paramObserver) {
		mParamSubject.unregisterObserver(paramObserver);
	}
	
	/**  
	 * 注销所有观察者<br> 
	 */
	private void unregisterAll() {
		mParamSubject.unregisterAll();
		mContentResolver.unregisterContentObserver(mContentObserver);
	}
	
	/**
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		// The first processor whose isSupport accepts the key answers it. If no processor accepts
		// the key, the initial "" is kept.
		int size = mProcessors.size();
		String value = "";
		for (int i = 0; i < size; i++) {
			if ( mProcessors.get(i).isSupport(key)) {
				value = mProcessors.get(i).getProp(key);
				break;
			}
		}
		// Turns null and empty into "", so callers never get null; for example, "TvSourcePreList"
		// is claimed by SystemProcessor, whose null answer becomes "".
		if (TextUtils.isEmpty(value)) {
			value = "";
		}
		DebugLog.i( "===get===" + key + "==" + value);
		return value;
	}
	
	/**
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean putString(String key, String value) {
		int size = mProcessors.size();
		boolean ret = false;
		// Returns false when no processor accepts the key, and always false for keys that
		// SystemProcessor claims.
		for (int i = 0; i < size; i++) {
			if ( mProcessors.get(i).isSupport(key)) {
				ret = mProcessors.get(i).setProp(key, value);
				break;
			}
		}
		DebugLog.i( "===set=== " + key + "==ret=" + ret);
		return ret;
	}
	
	/**
	 * 删除键值
	 * @param key
	 */
	public boolean delete(String key) {
		// Goes straight to the database and skips the processor routing used by get and put.
		return mDatabase.delete(key);
	}
	
	/**
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getString(String key, String defaultValue) {
		String value = getString(key);
		if ( value != null && !"".equals(value)) {
			return value;
		}
		
		return defaultValue;
	}
	
	/**
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public int getInt(String key, int defaultValue) {
		String value = getString(key);
		if ( value != null && !"".equals(value)) {
			// Integer.parseInt throws NumberFormatException on non-integer text: putFloat(key, 1f)
			// stores "1.0", so getInt(key, 0) then throws.
			return Integer.parseInt(value);
		}
		return defaultValue;
	}
	
	/**
	 * 获取float数据
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public float getFloatValue(String key, int defaultValue){
		// The int default is widened to float on return, for example 3 becomes 3.0f.
		String value =  getString(key);
		if(TextUtils.isEmpty(value)){
			return defaultValue;
		}
		return Float.parseFloat(value);
	}
	
	/**
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean putInt(String key, int value) {
		// Stored as decimal text, so putInt(key, 1) writes "1" and getInt reads it back.
		return putString(key, String.valueOf(value));
	}
	
	/**
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean putFloat(String key, float value) {
		return putString(key, String.valueOf(value));
	}
	
	public void onDestroy() {
		unregisterAll();
	}
	
	/**
	 * 监听参数数据库的变换
	 */
	private void registerContentObserver() {
		// new Handler() binds to the Looper of the thread running the constructor, so that thread
		// must have a Looper, and onChange runs on it.
		mContentObserver = new ContentObserver(new Handler()) {
			
			@Override
			public void onChange(boolean selfChange, Uri uri) {
				DebugLog.i("..onChange.." + uri);
				// The URI is not passed on; observers learn only that something changed and must
				// re-read the values they need.
				mParamSubject.notifyObservers();
			}
		};
		
		mContentResolver = BaseApplication.getContext().getContentResolver();
		// With notifyForDescendants set to true, changes to child URIs such as param/<name> also
		// trigger onChange.
		mContentResolver.registerContentObserver(ProviderHelper.Params.CONTENT_URI, true, mContentObserver);
	}
}
