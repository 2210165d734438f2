/*
 * Holds one entry of a book-list reading report: the list's time stamp, the ids of users who have
 * not finished it, its books and an effective flag. BookListReportFragment keeps a list of these
 * entries. It passes bltime and unfinishedUids on when an entry is tapped, uses bltime as both the
 * paging cursor and the cancel key, and checks isEffective to decide whether a cancelled entry is
 * removed from the list.
 */
package com.telvolia.readstatisticscentre.been;

import java.io.Serializable;
import java.util.List;

/***************************************** 
* functrion:书单阅读报告----实体类----bookListReport
******************************************/
public class BookListReport implements Serializable{
	
	/**
	 * Time stamp of this book list; the fragment sends the last entry's value to fetch the next
	 * page and sends it again to cancel the list.
	 */
	private String bltime;
	/**
	 * Ids of users who have not finished the list, handed unchanged to the completion screen when
	 * the entry is tapped.
	 */
	private int[] unfinishedUids;
	private List<Books> books;
	//是否预约模型
	private boolean effective;
	
	public BookListReport(String bltime, int[] unfinishedUids,
			List<Books> books,boolean effective) {
		this.bltime = bltime;
		this.unfinishedUids = unfinishedUids;
		this.books = books;
		this.effective = effective;
	}
	
	public boolean isEffective() {
		return effective;
	}

	public void setEffective(boolean effective) {
		this.effective = effective;
	}

	public String getBltime() {
		return bltime;
	}
	public void setBltime(String bltime) {
		this.bltime = bltime;
	}
	public int[] getUnfinishedUids() {
		return unfinishedUids;
	}
	public void setUnfinishedUids(int[] unfinishedUids) {
		this.unfinishedUids = unfinishedUids;
	}
	public List<Books> getBooks() {
		return books;
	}

	public void setBooks(List<Books> books) {
		this.books = books;
	}

	/**
	 * Non-static inner class, so each instance holds a reference to an enclosing BookListReport
	 * and must be created through one, as in report.new Books(...).
	 */
	public class Books{
		
		private String book_cover_uri;
		private int book_id;
		private String book_name;
		private int finished;
		public Books(String book_cover_uri, int book_id, String book_name,
				int finished) {
			this.book_cover_uri = book_cover_uri;
			this.book_id = book_id;
			this.book_name = book_name;
			this.finished = finished;
		}
		public String getBook_cover_uri() {
			return book_cover_uri;
		}
		public void setBook_cover_uri(String book_cover_uri) {
			this.book_cover_uri = book_cover_uri;
		}
		
		public int getBook_id() {
			return book_id;
		}

		public void setBook_id(int book_id) {
			this.book_id = book_id;
		}

		public String getBook_name() {
			return book_name;
		}
		public void setBook_name(String book_name) {
			this.book_name = book_name;
		}
		public int getFinished() {
			return finished;
		}
		public void setFinished(int finished) {
			this.finished = finished;
		}
		@Override
		public String toString() {
			return "Books{" + "book_cover_uri='" + book_cover_uri + '\'' + ", book_id="
					+ book_id + ", book_name='" + book_name + '\'' + ", finished="
					+ finished + '}';
		}
	}
}
