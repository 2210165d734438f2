/*
 * Holds one note: its book, page and time identifiers, a sync tag that starts as create, a
 * timestamp that starts at 0, and its drawing payload in unidata. The copy constructor builds a
 * new NoteUnitData, so the copy's payload can be edited without touching the source's.
 */
package com.telvolia.bookreader.note;

public class NoteData {

	public Long bookId;

	public Long createdTime;

	public String orginalId;

	public String pageId;

	public Long modyTime;

	public String userType;

	public Integer pageIndex; //阅读进度

	public String sync_tag = NoteConst.NOTEDBOS_CREATE;

	public Long timestamp = 0l;


	public NoteUnitData unidata;


	public NoteData() {

	}

	public NoteData(NoteData src) {
		this.createdTime = src.createdTime;
		this.bookId = src.bookId;
		this.orginalId = src.orginalId;
		this.pageId = src.pageId;

		this.modyTime = src.modyTime;

		this.userType = src.userType;
		this.sync_tag = src.sync_tag;
		this.timestamp = src.timestamp;
		this.pageIndex =src.pageIndex;

		// src.unidata must be non-null or this throws NullPointerException; localpath is not
		// copied and stays null.
		unidata = new NoteUnitData();
		unidata.type = src.unidata.type;
		unidata.rect = src.unidata.rect;
		unidata.text = src.unidata.text;
		unidata.filepath = src.unidata.filepath;
		unidata.alpha = src.unidata.alpha;
		unidata.color = src.unidata.color;
		unidata.width = src.unidata.width;
		unidata.points = src.unidata.points;

	}
}
