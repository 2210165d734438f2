/*
 * Serializable position record with a sentence index that defaults to -1, an offset and a target
 * index.
 */
package com.telvolia.bookreader.bean;

import java.io.Serializable;

public class Gotopage implements Serializable {
	private static final long serialVersionUID = 1L;
	public int sentenceindex = -1;
	public int offset = 0;
	public int targetIndex = 0; // 到达页面(可能是下一页,上一页)之后，要滚动到屏幕的哪个文字
}
