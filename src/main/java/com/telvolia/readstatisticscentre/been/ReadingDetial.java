/*
 * Holds a reading-detail result: one Stat block with a reading date, a book count and reading
 * minutes, all kept as strings, plus the list of books read. Both nested types are plain holders
 * with getters, setters and a toString for logging. Nothing in the class computes or checks
 * values.
 */
package com.telvolia.readstatisticscentre.been;

import java.io.Serializable;
import java.util.List;

/***************************************** 
* functrion:书单阅读详情---实体类---readtingDetial
******************************************/
public class ReadingDetial implements Serializable {

	private Stat stat;
	private List<Books> books;

	public ReadingDetial(Stat stat, List<Books> books) {
		this.stat = stat;
		this.books = books;
	}

	public Stat getStat() {
		return stat;
	}

	public void setStat(Stat stat) {
		this.stat = stat;
	}

	public List<Books> getBooks() {
		return books;
	}

	public void setBooks(List<Books> books) {
		this.books = books;
	}

	/**
	 * Stat and Books are non-static inner classes, so an instance can only be built through an
	 * enclosing ReadingDetial, as in detail.new Stat(...).
	 */
	public class Stat {

		private String reading_date;
		/**
		 * Book count and minutes are strings, not numbers, so callers must parse them before any
		 * arithmetic.
		 */
		private String bknums;
		private String rdmins;

		public Stat(String reading_date, String bknums, String rdmins) {
			this.reading_date = reading_date;
			this.bknums = bknums;
			this.rdmins = rdmins;
		}

		public String getReading_date() {
			return reading_date;
		}

		public void setReading_date(String reading_date) {
			this.reading_date = reading_date;
		}

		public String getBknums() {
			return bknums;
		}

		public void setBknums(String bknums) {
			this.bknums = bknums;
		}

		public String getRdmins() {
			return rdmins;
		}

		public void setRdmins(String rdmins) {
			this.rdmins = rdmins;
		}

		@Override
		public String toString() {
			return "Stat{" + "reading_date='" + reading_date + '\'' + ", bknums="
					+ bknums + ", rdmins='" + rdmins + '\'' + '}';
		}
	}

	public class Books{
		
		private String book_cover_uri;
		/**
		 * Unlike BookListReport.Books, the book id here is a String, so the two Books types cannot
		 * be used in place of each other.
		 */
		private String book_id;
		private String book_name;
		public Books(String book_cover_uri, String book_id, String book_name) {
			this.book_cover_uri = book_cover_uri;
			this.book_id = book_id;
			this.book_name = book_name;
		}
		public String getBook_cover_uri() {
			return book_cover_uri;
		}
		public void setBook_cover_uri(String book_cover_uri) {
			this.book_cover_uri = book_cover_uri;
		}
		public String getBook_id() {
			return book_id;
		}
		public void setBook_id(String book_id) {
			this.book_id = book_id;
		}
		public String getBook_name() {
			return book_name;
		}
		public void setBook_name(String book_name) {
			this.book_name = book_name;
		}
		@Override
		public String toString() {
			return "Books{" + "book_cover_uri='" + book_cover_uri + '\'' + ", book_id="
					+ book_id + ", book_name='" + book_name + '\'' + '}';
		}
	}
}
