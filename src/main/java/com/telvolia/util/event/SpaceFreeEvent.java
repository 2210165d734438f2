/*
 * Serializable event holding a checked state, key, name, id, a Books item and a type code.
 */
package com.telvolia.util.event;

import com.telvolia.bean.Books;

import java.io.Serializable;

public class SpaceFreeEvent implements Serializable{

	public boolean ischecked;
	public String key;
    public String name;
    public Books book;
    public String id;

	/**
	 * These are instance fields, not static, so each needs an event object to be read.
	 */
	public int deleteOk = 1;
    public int hasUnChecked = 2;
    public int hasChecked = 3;

	public int eventType;

    public SpaceFreeEvent(){}

	public SpaceFreeEvent(int eventType) {
		this.eventType = eventType;
	}

}
