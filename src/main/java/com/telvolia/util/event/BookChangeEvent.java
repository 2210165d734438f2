/*
 * Serializable event describing one book change: the book id, an added flag and an index. The
 * fields are private and are set through the three-argument constructor or the setters. The
 * no-argument constructor leaves them at zero and false.
 */
package com.telvolia.util.event;

import java.io.Serializable;

public class BookChangeEvent implements Serializable {

	private long bookId;
	private boolean added;
	private int index;

	public BookChangeEvent(){}

	public BookChangeEvent(long bookId, boolean added, int index){
		this.bookId = bookId;
		this.added = added;
		this.index = index;
	}

	public long getBookId() {
		return bookId;
	}

	public void setBookId(long bookId) {
		this.bookId = bookId;
	}

	public boolean isAdded() {
		return added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
