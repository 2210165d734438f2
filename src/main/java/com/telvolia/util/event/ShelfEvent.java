/*
 * Serializable event carrying an int type code, named by the constants below, and an optional
 * JSONObject payload that the constructor does not set.
 */
package com.telvolia.util.event;

import java.io.Serializable;

import org.json.JSONObject;

public class ShelfEvent implements Serializable{

    /** 返回json格式的数据 */
	public  static final int resultOther = 0x13;
	
	public static final int refreshShelf=0x9;
	//	跳转到书城和精彩
	public static final int setCodeBooklib=0x8;
	public static final int refreshAllPageAndData=0x6;
	
	public static final int refreshHome = 0x0B;
	// 支付成功_开通包月 刷新书城
	public static final int payrefreshShelf=0x4;
	//  提醒更新 退出再次刷新书城
	public static final int payrefreshSetting = 0x3;
	public static final int toWebView = 0x0A;
	
	/** 过滤请求参数，向服务器重新请求 */
    public static final int requestBasis = 0x19;
    /** 退出登录账号 */
    public static final int loginAccountSDK = 0x1D;
    public static final int reFreseMineForSwitchUser = 0x1C;

	public int eventType;

	/**
	 * Left null by the constructor, so callers assign it after creating the event.
	 */
	public JSONObject jsonObject;

    public ShelfEvent(int eventType){
        this.eventType = eventType;
    }
}
