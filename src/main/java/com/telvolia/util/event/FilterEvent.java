/*
 * Serializable event holding a filter item's id, name, key and checked state, plus a type code.
 */
package com.telvolia.util.event;

import java.io.Serializable;

public class FilterEvent implements Serializable{
	public String id;
	public boolean ischecked;
	public String name;
	public String key;
	
	//设置过滤选择状态
	public static final int filtercheced = 0x01;
	
	public int eventType;

	public FilterEvent(int eventType) {
		this.eventType = eventType;
	}

}
