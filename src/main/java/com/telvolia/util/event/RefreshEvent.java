/*
 * Serializable event whose single public field names a class.
 */
package com.telvolia.util.event;

import java.io.Serializable;

public class RefreshEvent implements Serializable{
	/** 类 */
	public String className;

}
